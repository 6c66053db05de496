/*
 * Stand-in for the StrataSync cloud, an HTTPS REST service with an OAuth (implicit grant) log-in, on 127.0.0.1:
 * its authorize page issues a bearer token for the account signed in (stubs/data/stratasync.json) and redirects
 * with #access_token=..&state=..; the API checks that token, keeps the assets and the artifacts it is sent
 * (multipart, gzip) and answers from them, and lists as pending the FIRMWARE of the data file that an asset has
 * not taken yet, served from /files/. The run makes a self-signed certificate for 127.0.0.1 (keytool, into the
 * build directory) that the JVM trusts.
 */
package com.torlanix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class StrataSyncStandIn {
    private static final Pattern ASSET = Pattern.compile("/api/v1/assets/?([^/]*)(/pendingartifacts|/artifacts)?/?([^/]*)");
    private static final char[] PASS = "stand-in".toCharArray();
    private static KeyStore keys;

    /** An artifact uploaded to an asset: its metadata part and its file part. */
    public static final class Artifact {
        public final String assetId;
        public final JSONObject metadata;
        public final String name;
        public final byte[] body;

        Artifact(String assetId, JSONObject metadata, String name, byte[] body) {
            this.assetId = assetId;
            this.metadata = metadata;
            this.name = name;
            this.body = body;
        }
    }

    private final JSONObject data;
    private final HttpsServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, JSONObject> assets = new LinkedHashMap<>();
    private final List<Artifact> artifacts = new ArrayList<>();
    private final Set<String> dismissed = new HashSet<>();
    private final List<String> calls = new ArrayList<>();

    public static StrataSyncStandIn start() {
        return new StrataSyncStandIn();
    }

    private StrataSyncStandIn() {
        try {
            data = new JSONObject(DeviceStandIn.readData("stratasync.json"));
            SSLContext tls = SSLContext.getInstance("TLS");
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys(), PASS);
            tls.init(kmf.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            trust();
        } catch (JSONException | GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "StrataSyncStandIn");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    /** The server's address as a user types it: 127.0.0.1:port. */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<JSONObject> assets() {
        return new ArrayList<>(assets.values());
    }

    public synchronized List<Artifact> artifacts() {
        return new ArrayList<>(artifacts);
    }

    /** The API calls received so far ("GET /api/v1/users/myuser"), in order, with their answer's status. */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    /** The tokens issued so far run out (the account signs out elsewhere). */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    // ---- the certificate ----

    /** A key and self-signed certificate for 127.0.0.1, made once per run by keytool in the build directory. */
    private static synchronized KeyStore keys() throws IOException, GeneralSecurityException {
        if (keys == null) {
            File build = new File(StrataSyncStandIn.class.getResource("/data/stratasync.json").getPath())
                    .getParentFile().getParentFile().getParentFile();
            File store = File.createTempFile("stratasync-", ".p12", build);
            store.delete();
            store.deleteOnExit();
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "stratasync", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                    "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12",
                    "-keystore", store.getPath(), "-storepass", new String(PASS), "-keypass", new String(PASS))
                    .redirectErrorStream(true).start();
            readAll(keytool.getInputStream());
            try {
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                ks.load(in, PASS);
            }
            keys = ks;
        }
        return keys;
    }

    /** HTTPS clients of this JVM trust the stand-in's certificate as well as the usual ones. */
    private static void trust() throws GeneralSecurityException, IOException {
        final X509TrustManager ours = trustManager(keys());
        final X509TrustManager usual = trustManager(null);
        X509TrustManager both = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String type) throws CertificateException {
                usual.checkClientTrusted(chain, type);
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String type) throws CertificateException {
                try {
                    ours.checkServerTrusted(chain, type);
                } catch (CertificateException e) {
                    usual.checkServerTrusted(chain, type);
                }
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return usual.getAcceptedIssuers();
            }
        };
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, new TrustManager[]{both}, null);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
    }

    private static X509TrustManager trustManager(KeyStore ks) throws GeneralSecurityException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        return (X509TrustManager) tmf.getTrustManagers()[0];
    }

    // ---- the service ----

    private void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            if (path.equals("/oauth/authorize")) {
                authorize(x);
            } else if (path.startsWith("/files/")) {
                file(x, path.substring("/files/".length()));
            } else if (!path.startsWith("/api/")) {
                send(x, redirectPaths().contains(path) ? 200 : 404, "text/html",
                        "<html><body>StrataSync</body></html>".getBytes(StandardCharsets.UTF_8));
            } else if (!signedIn(x.getRequestHeaders().getFirst("Authorization"))) {
                reply(x, 401, message("The access token is missing, invalid or expired"));
            } else {
                api(x, x.getRequestMethod(), path);
            }
            if (path.startsWith("/api/")) {
                synchronized (this) {
                    calls.add(x.getRequestMethod() + " " + path + " " + x.getResponseCode());
                }
            }
        } catch (JSONException e) {
            reply(x, 400, message(e.getMessage()));
        } finally {
            x.close();
        }
    }

    /** The implicit grant: the signed-in account gets a token, handed back in the redirect's fragment. */
    private void authorize(HttpExchange x) throws IOException, JSONException {
        Map<String, String> q = query(x);
        JSONObject client = client(q.get("client_id"));
        if (client == null || !"token".equals(q.get("response_type"))) {
            send(x, 400, "text/html", "<html><body>unauthorized_client</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        synchronized (this) {
            tokens.put(token, System.currentTimeMillis() + data.getLong("tokenSeconds") * 1000);
        }
        String host = x.getRequestHeaders().getFirst("Host");
        x.getResponseHeaders().set("Location", "https://" + host + client.getString("redirectPath")
                + "#access_token=" + token + "&token_type=bearer&expires_in=" + data.getLong("tokenSeconds")
                + (q.containsKey("state") ? "&state=" + q.get("state") : ""));
        x.sendResponseHeaders(302, -1);
    }

    private synchronized boolean signedIn(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return false;
        }
        Long until = tokens.get(authorization.substring("Bearer ".length()));
        return until != null && until > System.currentTimeMillis();
    }

    private void api(HttpExchange x, String method, String path) throws IOException, JSONException {
        Matcher m = ASSET.matcher(path);
        if (method.equals("GET") && path.equals("/api/v1/users/myuser")) {
            reply(x, 200, new JSONObject().put("result", data.getJSONObject("user")));
        } else if (method.equals("GET") && path.equals("/api/v1/assets/search")) {
            Map<String, String> q = query(x);
            JSONObject found = null;
            synchronized (this) {
                for (JSONObject a : assets.values()) {
                    if (a.optString("uniqueId").equals(q.get("uniqueId")) && a.optString("assetType").equals(q.get("assetType"))) {
                        found = a;
                    }
                }
            }
            reply(x, found == null ? 404 : 200, found == null ? message("No such asset")
                    : new JSONObject().put("result", new JSONArray().put(found)));
        } else if (!m.matches()) {
            reply(x, 404, message("No such call"));
        } else if (method.equals("POST") && m.group(2) == null) {
            JSONObject asset = new JSONObject(new String(body(x), StandardCharsets.UTF_8));
            synchronized (this) {
                String id = m.group(1).isEmpty() ? "asset-" + (assets.size() + 1) : m.group(1);
                if (!assets.containsKey(id) && !m.group(1).isEmpty()) {
                    reply(x, 404, message("No such asset"));
                    return;
                }
                asset.put("_id", id).put("accountId", data.getJSONObject("user").getString("accountId"));
                assets.put(id, asset);
            }
            reply(x, 200, new JSONObject().put("result", asset));
        } else if (assetOf(m.group(1)) == null) {
            reply(x, 404, message("No such asset"));
        } else if (method.equals("GET") && "/pendingartifacts".equals(m.group(2)) && m.group(3).isEmpty()) {
            reply(x, 200, new JSONObject().put("result", pending(assetOf(m.group(1)), "https://" + x.getRequestHeaders().getFirst("Host"))));
        } else if (method.equals("DELETE") && "/pendingartifacts".equals(m.group(2)) && !m.group(3).isEmpty()) {
            synchronized (this) {
                dismissed.add(m.group(3));
            }
            reply(x, 200, new JSONObject().put("httpStatus", 200));
        } else if (method.equals("POST") && "/artifacts".equals(m.group(2)) && m.group(3).isEmpty()) {
            Artifact a = artifact(m.group(1), x);
            synchronized (this) {
                artifacts.add(a);
                reply(x, 200, new JSONObject().put("result", new JSONObject().put("uploadId", "upload-" + artifacts.size())
                        .put("name", a.name).put("size", a.body.length)));
            }
        } else {
            reply(x, 405, message("Method not allowed"));
        }
    }

    private synchronized JSONObject assetOf(String id) {
        return assets.get(id);
    }

    /** The FIRMWARE of the data file for the asset's type that is newer than it reports and not yet deployed to it. */
    private synchronized JSONArray pending(JSONObject asset, String base) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray firmware = data.getJSONArray("firmware");
        for (int i = 0; i < firmware.length(); i++) {
            JSONObject fw = firmware.getJSONObject(i);
            String id = "fw-" + asset.getString("_id") + "-" + fw.getString("version");
            if (fw.getString("assetType").equals(asset.optString("assetType"))
                    && older(asset.optString("swVersion", ""), fw.getString("version"))
                    && asset.optLong("fwDeployTime") != fw.getLong("fwDeployTime") && !dismissed.contains(id)) {
                out.put(new JSONObject().put("_id", id).put("type", "FIRMWARE").put("version", fw.getString("version"))
                        .put("fileUri", base + "/files/" + fw.getString("file")).put("fwDeployTime", fw.getLong("fwDeployTime")));
            }
        }
        return out;
    }

    private static boolean older(String have, String offered) {
        String[] a = have.split("\\.");
        String[] b = offered.split("\\.");
        for (int i = 0; i < b.length; i++) {
            int mine = i < a.length && a[i].matches("\\d+") ? Integer.parseInt(a[i]) : -1;
            if (mine != Integer.parseInt(b[i])) {
                return mine < Integer.parseInt(b[i]);
            }
        }
        return false;
    }

    private void file(HttpExchange x, String name) throws IOException, JSONException {
        JSONArray firmware = data.getJSONArray("firmware");
        for (int i = 0; i < firmware.length(); i++) {
            JSONObject fw = firmware.getJSONObject(i);
            if (fw.getString("file").equals(name)) {
                byte[] image = new byte[fw.getInt("imageBytes")];
                for (int k = 0; k < image.length; k++) {
                    image[k] = (byte) (k * 31 + (k >>> 8));
                }
                send(x, 200, "application/octet-stream", FirmwareImage.build(fw.getString("version"), fw.getInt("riv"), fw.getString("model"), image));
                return;
            }
        }
        send(x, 404, "text/plain", new byte[0]);
    }

    /** A multipart/form-data body, gzip-compressed when the request says so: its "metadata" and "file" parts. */
    private Artifact artifact(String assetId, HttpExchange x) throws IOException, JSONException {
        byte[] body = body(x);
        if ("gzip".equals(x.getRequestHeaders().getFirst("Content-Encoding"))) {
            body = readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
        }
        String type = x.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        String text = new String(body, StandardCharsets.ISO_8859_1);
        JSONObject metadata = null;
        String name = null;
        byte[] file = null;
        for (int at = text.indexOf(boundary); at >= 0; ) {
            int next = text.indexOf(boundary, at + boundary.length());
            if (next < 0) {
                break;
            }
            String part = text.substring(at + boundary.length() + 2, next - 2);
            int split = part.indexOf("\r\n\r\n");
            String headers = part.substring(0, split);
            byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"metadata\"")) {
                metadata = new JSONObject(new String(content, StandardCharsets.UTF_8));
            } else if (headers.contains("name=\"file\"")) {
                Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                name = f.find() ? f.group(1) : "";
                file = content;
            }
            at = next;
        }
        if (metadata == null || file == null) {
            throw new JSONException("an artifact needs a metadata part and a file part");
        }
        return new Artifact(assetId, metadata, name, file);
    }

    // ---- plumbing ----

    private JSONObject client(String id) throws JSONException {
        JSONArray clients = data.getJSONArray("clients");
        for (int i = 0; i < clients.length(); i++) {
            if (clients.getJSONObject(i).getString("clientId").equals(id)) {
                return clients.getJSONObject(i);
            }
        }
        return null;
    }

    private Set<String> redirectPaths() throws JSONException {
        Set<String> out = new HashSet<>();
        JSONArray clients = data.getJSONArray("clients");
        for (int i = 0; i < clients.length(); i++) {
            out.add(clients.getJSONObject(i).getString("redirectPath"));
        }
        return out;
    }

    private static Map<String, String> query(HttpExchange x) throws IOException {
        Map<String, String> out = new HashMap<>();
        String q = x.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    out.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return out;
    }

    private static byte[] body(HttpExchange x) throws IOException {
        return readAll(x.getRequestBody());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static JSONObject message(String text) {
        try {
            return new JSONObject().put("result", new JSONObject().put("message", text));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reply(HttpExchange x, int code, JSONObject json) throws IOException {
        send(x, code, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }
}
