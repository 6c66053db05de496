/*
 * Stand-in for the customer's FTP server: Apache FtpServer (the served package) on 127.0.0.1, with one user,
 * its password and its home directory made for the run (under the build directory), and the upload directory
 * that the user enters in the app's settings made in that home.
 */
package com.torlanix.stubs;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Collections;

public final class FtpStandIn {
    public final String user = "fieldtech";
    public final String password = Long.toString(new SecureRandom().nextLong() & Long.MAX_VALUE, 36);
    /** The upload directory, relative to the user's home. */
    public final String directory;
    public final File home;
    private final FtpServer server;
    private final int port;

    public static FtpStandIn start(String directory) {
        return new FtpStandIn(directory);
    }

    private FtpStandIn(String directory) {
        this.directory = directory;
        try {
            File build = new File(FtpStandIn.class.getResource("/data").getPath()).getParentFile().getParentFile();
            home = Files.createTempDirectory(build.toPath(), "ftp-home-").toFile();
            new File(home, directory).mkdirs();
            FtpServerFactory factory = new FtpServerFactory();
            ListenerFactory listener = new ListenerFactory();
            listener.setServerAddress("127.0.0.1");
            listener.setPort(0);
            factory.addListener("default", listener.createListener());
            BaseUser account = new BaseUser();
            account.setName(user);
            account.setPassword(password);
            account.setHomeDirectory(home.getPath());
            account.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
            factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
            factory.getUserManager().save(account);
            server = factory.createServer();
            server.start();
            port = ((Listener) factory.getListener("default")).getPort();
        } catch (IOException | FtpException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return port;
    }

    /** A file the server holds in the upload directory. */
    public File file(String name) {
        return new File(new File(home, directory), name);
    }

    public void stop() {
        server.stop();
    }
}
