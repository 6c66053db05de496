/*
 * Stand-in for a web server on 127.0.0.1 (the JDK's com.sun.net.httpserver), the base of the channel server, the
 * video service and the firmware server: it serves the files it holds to GET and HEAD, with Last-Modified,
 * If-Modified-Since (304) and a single byte Range (206), and "{base}" in a text file becomes the address the
 * client asked (http://host:port).
 */
package com.torlanix.stubs;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Serves in-memory files over HTTP on a loopback port picked by the system. put stores the bytes
 * together with a time. handle answers GET and HEAD from that map: it fills in "{base}" in text
 * files, answers 304 to If-Modified-Since, then cuts out a single byte Range.
 */
public class HttpStandIn {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private static final class Entry {
        final byte[] body;
        final long modified;

        Entry(byte[] body, long modified) {
            this.body = body;
            // Truncated to whole seconds because HTTP dates carry no milliseconds; without it, a
            // client echoing Last-Modified in If-Modified-Since would never get a 304.
            this.modified = modified / 1000 * 1000;
        }
    }

    private final Map<String, Entry> files = new ConcurrentHashMap<>();
    private final HttpServer server;

    protected HttpStandIn() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, getClass().getSimpleName());
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    /** The server's address, http://127.0.0.1:port. */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Holds (or replaces) a file, last modified at that time. */
    public void put(String path, byte[] body, long modified) {
        files.put(path, new Entry(body, modified));
    }

    public void put(String path, String text, long modified) {
        put(path, text.getBytes(StandardCharsets.UTF_8), modified);
    }

    public void stop() {
        server.stop(0);
    }

    /** A picture of that size (WxH) in one colour (RRGGBB), as "png" or "jpg". */
    static byte[] picture(String size, String color, String format) {
        String[] wh = size.split("x");
        BufferedImage img = new BufferedImage(Integer.parseInt(wh[0]), Integer.parseInt(wh[1]), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Integer.parseInt(color, 16)));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** ISO date and time, as in the app's date files (2024-06-01T09:00:00, UTC). */
    static SimpleDateFormat isoDate() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    static long iso(String date) {
        try {
            return isoDate().parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }

    /** An HTTP date (Last-Modified, If-Modified-Since). */
    public static SimpleDateFormat httpDate() {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f;
    }

    private void handle(HttpExchange x) throws IOException {
        Entry e = files.get(x.getRequestURI().getPath());
        Headers in = x.getRequestHeaders();
        Headers out = x.getResponseHeaders();
        if (e == null || !(x.getRequestMethod().equals("GET") || x.getRequestMethod().equals("HEAD"))) {
            x.sendResponseHeaders(e == null ? 404 : 405, -1);
            x.close();
            return;
        }
        String path = x.getRequestURI().getPath();
        byte[] body = e.body;
        if (path.endsWith(".plist") || path.endsWith(".json") || path.endsWith(".xml")) {
            body = new String(body, StandardCharsets.UTF_8).replace("{base}", "http://" + in.getFirst("Host"))
                    .getBytes(StandardCharsets.UTF_8);
        }
        out.set("Last-Modified", httpDate().format(new Date(e.modified)));
        String since = in.getFirst("If-Modified-Since");
        try {
            if (since != null && e.modified <= httpDate().parse(since).getTime()) {
                x.sendResponseHeaders(304, -1);
                x.close();
                return;
            }
        } catch (ParseException ignored) {
            // a date the server can't read is ignored, as HTTP says
        }
        int code = 200;
        Matcher range = RANGE.matcher(String.valueOf(in.getFirst("Range")));
        // Only one range is served, and "bytes=-" is served whole. For a 1000-byte body,
        // "bytes=-100" gives bytes 900-999 and "bytes=200-" gives bytes 200-999.
        if (range.matches() && !(range.group(1) + range.group(2)).isEmpty()) {
            int from = range.group(1).isEmpty() ? Math.max(0, body.length - Integer.parseInt(range.group(2)))
                    : Integer.parseInt(range.group(1));
            int to = range.group(1).isEmpty() || range.group(2).isEmpty() ? body.length - 1
                    : Math.min(body.length - 1, Integer.parseInt(range.group(2)));
            out.set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            body = Arrays.copyOfRange(body, from, to + 1);
            code = 206;
        }
        boolean head = x.getRequestMethod().equals("HEAD");
        if (head) {
            out.set("Content-Length", String.valueOf(body.length));
        }
        x.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream os = x.getResponseBody()) {
                os.write(body);
            }
        }
        x.close();
    }
}
