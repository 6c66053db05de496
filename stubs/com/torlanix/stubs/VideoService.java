/*
 * Stand-in for the video service that VideoModel reads: on 127.0.0.1, GET /playlists/<id> answers the playlist's
 * videos (stubs/data/videos.json) as {"videos": [{id, title, description, thumbnailUrl, fileUrl, durationMs}]},
 * with the addresses relative to the playlist, and serves each video file (/videos/<id>.mp4, an MP4 of the
 * listed size) and thumbnail (/thumbs/<id>.jpg).
 */
package com.torlanix.stubs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;

public final class VideoService extends HttpStandIn {

    public static VideoService start() {
        return new VideoService();
    }

    private VideoService() {
        try {
            long now = System.currentTimeMillis();
            JSONObject playlists = new JSONObject(DeviceStandIn.readData("videos.json")).getJSONObject("playlists");
            for (Iterator<String> ids = playlists.keys(); ids.hasNext(); ) {
                String id = ids.next();
                JSONArray videos = playlists.getJSONArray(id);
                JSONArray listed = new JSONArray();
                for (int i = 0; i < videos.length(); i++) {
                    JSONObject v = videos.getJSONObject(i);
                    long vid = v.getLong("id");
                    listed.put(new JSONObject().put("id", vid).put("title", v.getString("title"))
                            .put("description", v.getString("description")).put("durationMs", v.getLong("durationMs"))
                            .put("thumbnailUrl", "../thumbs/" + vid + ".jpg").put("fileUrl", "../videos/" + vid + ".mp4"));
                    put("/videos/" + vid + ".mp4", mp4(v.getInt("bytes"), vid), now);
                    put("/thumbs/" + vid + ".jpg", picture(v.getString("thumb"), v.getString("color"), "jpg"), now);
                }
                put("/playlists/" + id, new JSONObject().put("videos", listed).toString(), now);
            }
        } catch (JSONException e) {
            throw new IllegalStateException("stubs/data/videos.json", e);
        }
    }

    /** An MP4 file of that size: its ftyp box, then one mdat box holding the video's data. */
    private static byte[] mp4(int size, long id) {
        byte[] b = new byte[size];
        byte[] ftyp = "\0\0\0\u0018ftypisom\0\0\u0002\0isommp41".getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(ftyp, 0, b, 0, ftyp.length);
        int mdat = size - ftyp.length;
        byte[] head = {(byte) (mdat >>> 24), (byte) (mdat >>> 16), (byte) (mdat >>> 8), (byte) mdat, 'm', 'd', 'a', 't'};
        System.arraycopy(head, 0, b, ftyp.length, head.length);
        for (int i = ftyp.length + head.length; i < size; i++) {
            b[i] = (byte) (i * 31 + id);
        }
        return b;
    }
}
