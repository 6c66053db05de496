/*
 * Stand-in for the customer's channel server: serves the channel of stubs/data/channel.json on 127.0.0.1 as a
 * channel plist (channel.plist: the channel's own address and one dict per section) and the files it names: the
 * quick-card, manual and accessories plists with their PDFs and images, and the site assessment and Smart Channel
 * configurations. A channel is side-loaded from viaviwifiadvisorchannel://127.0.0.1:port/acme/channel.plist.
 */
package com.torlanix.stubs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ChannelServer extends HttpStandIn {
    private final String path;

    public static ChannelServer start() {
        return new ChannelServer();
    }

    private ChannelServer() {
        try {
            JSONObject data = new JSONObject(DeviceStandIn.readData("channel.json"));
            path = data.getString("path");
            long modified = iso(data.getString("lastModified"));
            Map<String, Object> channel = new LinkedHashMap<>();
            channel.put("channelURL", "{base}" + path + "channel.plist");
            JSONObject sections = data.getJSONObject("sections");
            for (Iterator<String> tags = sections.keys(); tags.hasNext(); ) {
                String tag = tags.next();
                JSONObject section = sections.getJSONObject(tag);
                Map<String, Object> dict = new LinkedHashMap<>();
                for (Iterator<String> keys = section.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (key.equals("entries")) {
                        put(path + tag + ".plist", Plist.write(entries(section.getJSONArray(key), modified)), modified);
                        dict.put("URL", "{base}" + path + tag + ".plist");
                    } else if (key.equals("xml")) {
                        String file = section.getString(tag + "File");
                        put(path + file, section.getString(key), modified);
                        dict.put("URL", "{base}" + path + file);
                    } else {
                        dict.put(key, section.getString(key));
                    }
                }
                channel.put(tag, dict);
            }
            put(path + "channel.plist", Plist.write(channel), modified);
        } catch (JSONException e) {
            throw new IllegalStateException("stubs/data/channel.json", e);
        }
    }

    /** The channel plist's address. */
    public String channelUrl() {
        return base() + path + "channel.plist";
    }

    /** A section's entries as a plist array; the PDF or picture each names is served with it. */
    private List<Object> entries(JSONArray entries, long modified) throws JSONException {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject o = entries.getJSONObject(i);
            Map<String, Object> dict = new LinkedHashMap<>();
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!key.equals("size") && !key.equals("color")) {
                    dict.put(key, o.getString(key));
                }
            }
            String file = o.has("URL") ? o.getString("URL") : o.getString("filename");
            String at = file.startsWith("{base}") ? file.substring("{base}".length()) : path + file;
            put(at, file.endsWith(".pdf") ? pdf(o.getString("name"))
                    : picture(o.getString("size"), o.getString("color"), "png"), modified);
            list.add(dict);
        }
        return list;
    }

    /** A one-page PDF that shows the title. */
    private static byte[] pdf(String title) {
        String text = "BT /F1 24 Tf 72 720 Td (" + title.replace("(", "\\(").replace(")", "\\)") + ") Tj ET";
        return ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 612 792]/Contents 4 0 R"
                + "/Resources<</Font<</F1 5 0 R>>>>>>endobj\n4 0 obj<</Length " + text.length() + ">>stream\n" + text
                + "\nendstream endobj\n5 0 obj<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>endobj\n"
                + "trailer<</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1);
    }
}
