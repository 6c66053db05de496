package com.torlanix.wifiadvisor.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.webkit.URLUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <h1>BitMapUtils</h1>
 *
 * Loads bitmaps from files and URLs, decoded at a reduced size when the image is larger than
 * needed.
 *
 */
public class BitMapUtils {

    private final static String DBG_TAG = "BitMapUtils";

    /**
     * Private constructor.  All methods are static.
     */
    private BitMapUtils() {
    }

    /**
     * Largest power of two that keeps both sides of the decoded image at least as big as the
     * requested size. Example: a 2000x1500 image for 350x350 gives 4 (500x375).
     *
     * @param options Options holding the image's outWidth and outHeight.
     * @param reqWidth Wanted width in pixels.
     * @param reqHeight Wanted height in pixels.
     * @return The inSampleSize to decode with, at least 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Decodes an image file, sampled down toward the requested size.
     *
     * @param path Path of the image file.
     * @param reqWidth Wanted width in pixels.
     * @param reqHeight Wanted height in pixels.
     * @return The bitmap, or null if the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmapFromPath(String path, int reqWidth, int reqHeight) {
        // First pass reads only the dimensions.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Downloads an image and decodes it sampled down toward the requested size. This blocks on the
     * network, so it must not run on the main thread.
     *
     * @param context Current context.
     * @param url Address of the image.
     * @param reqWidth Wanted width in pixels.
     * @param reqHeight Wanted height in pixels.
     * @return The bitmap, or null if url is not a network URL or the download or decoding fails.
     */
    public static Bitmap downloadBitmapFromURL(Context context, String url, int reqWidth, int reqHeight) {
        if (url == null || !URLUtil.isNetworkUrl(url)) {
            Log.w(DBG_TAG, "Not a URL: " + url);
            return null;
        }

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w(DBG_TAG, "Download failed with " + connection.getResponseCode() + ": " + url);
                return null;
            }

            // The bytes are kept so the image can be read twice: once for its size, once to decode.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            byte[] data = out.toByteArray();

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);

            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (IOException e) {
            Log.w(DBG_TAG, "Download failed: " + url + " " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
