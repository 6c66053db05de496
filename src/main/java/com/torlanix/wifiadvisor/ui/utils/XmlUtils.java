package com.torlanix.wifiadvisor.ui.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * <h1>XmlUtils</h1>
 *
 * Reads XML and XSLT text and turns report XML into HTML with a style sheet.
 *
 */
public class XmlUtils {

    private final static String DBG_TAG = "XmlUtils";

    /**
     * Private constructor.  All methods are static.
     */
    private XmlUtils() {
    }

    /**
     * Reads a whole stream as UTF-8 text and closes it.
     */
    private static String readStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * Reads a file as text.
     *
     * @param path Path of the XML or XSLT file.
     * @return The file's text, or null if it cannot be read.
     */
    public static String getStyleSheet(String path) {
        if (path == null) {
            return null;
        }
        try {
            return readStream(new FileInputStream(path));
        } catch (IOException e) {
            Log.e(DBG_TAG, "Cannot read " + path + ": " + e);
            return null;
        }
    }

    /**
     * Reads a raw resource as text.
     *
     * @param context Current context.
     * @param resId Id of the raw resource, for example R.raw.universal_style_sheet.
     * @return The resource's text, or null if it cannot be read.
     */
    public static String getStyleSheet(Context context, int resId) {
        try {
            return readStream(context.getResources().openRawResource(resId));
        } catch (IOException e) {
            Log.e(DBG_TAG, "Cannot read raw resource " + resId + ": " + e);
            return null;
        }
    }

    /**
     * Applies an XSLT style sheet to an XML document.
     *
     * @param xslt Text of the style sheet.
     * @param xml Text of the document.
     * @return The transformed text, usually HTML, or null if either text is missing or the
     * transform fails.
     */
    public static String staticTransform(String xslt, String xml) {
        if (xslt == null || xml == null) {
            return null;
        }
        try {
            Transformer transformer = TransformerFactory.newInstance()
                    .newTransformer(new StreamSource(new StringReader(xslt)));
            StringWriter writer = new StringWriter();
            transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(writer));
            return writer.toString();
        } catch (TransformerException e) {
            Log.e(DBG_TAG, "Transform failed: " + e);
            return null;
        }
    }
}
