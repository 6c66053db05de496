/*
 * Stand-in for the web service that receives the Sniffer's feed (each passive scan as JSON by HTTP PUT): a JDK
 * HttpServer on 127.0.0.1 that keeps the last document put to each path and answers GET with it.
 */
package com.torlanix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class SnifferReceiver {
    private final Map<String, byte[]> docs = new HashMap<>();
    private final HttpServer server;

    public SnifferReceiver() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address of a path on this server. */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The last document put to the path, waiting up to ms for one; null if none came. */
    public synchronized String await(String path, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!docs.containsKey(path) && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return docs.containsKey(path) ? new String(docs.get(path), StandardCharsets.UTF_8) : null;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        byte[] body = null;
        if (x.getRequestMethod().equals("PUT")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = x.getRequestBody()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            body = out.toByteArray();
            synchronized (this) {
                docs.put(path, body);
                notifyAll();
            }
        } else if (x.getRequestMethod().equals("GET")) {
            synchronized (this) {
                body = docs.get(path);
            }
        }
        if (body == null) {
            x.sendResponseHeaders(x.getRequestMethod().equals("GET") ? 404 : 405, -1);
        } else {
            x.getResponseHeaders().set("Content-Type", "application/json");
            x.sendResponseHeaders(200, body.length);
            try (OutputStream os = x.getResponseBody()) {
                os.write(body);
            }
        }
        x.close();
    }
}
