package com.torlanix.wifiadvisor.ui.techcontent;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.torlanix.wifiadvisor.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads accessory entries from a plist-style XML file in the app's files directory; each <dict>
 * element becomes one Accessory.
 */
public class AccessoryParser {
    private static final String DBG_TAG = "AccessoryParser";
    private static final boolean DBG_ON = false;
    private final Context mContext;

    private AccessoryParser(Context context) {
        mContext = context;
    }

    public static AccessoryParser get(Context context) {
        return new AccessoryParser(context);
    }

    public ArrayList<Accessory> loadAccessories() throws XmlPullParserException, IOException {
        ArrayList<Accessory> list = new ArrayList<>();

        // Resolves to <filesDir>/accessory_images/accessories.xml.
        File theFile = new File(mContext.getFilesDir() + "/accessory_images", "accessories.xml");
        if (theFile.exists()) {
            InputStream input = new FileInputStream(theFile);
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(input, null);
            // Skip ahead to the opening <array> tag
            int event = -1;
            // Starting at -1 makes the loop run at least once. Tags before <array> are stepped
            // over one at a time; if there is no <array>, nextTag reaches the end of the document
            // and throws.
            while (event != XmlPullParser.START_TAG || !parser.getName().equals("array")) {
                event = parser.nextTag();
                parser.getName();
            }
            // Only <dict> start tags create entries; readAccessory consumes everything up to the
            // matching </dict>, so tags inside a dict are never seen here.
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if (name.equals("dict")) {
                    list.add(readAccessory(parser));
                }
            }
            input.close();
        } else {
            Log.e("AccParser", "File not found: " + theFile.getPath());
            File dir = new File(mContext.getFilesDir() + "/accessory_images");
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    Log.e("AccParser", "File: " + file.getName());
                }
            }

            // A missing file still yields a list of exactly one placeholder, never an empty list.
            list.add(noAccessory());
        }

        return list;
    }

    private void outputFile(String filePath) {
        Log.e("AccessoryParser", "outputFile: " + filePath);

        try {
            InputStream inputStream = new FileInputStream(filePath);

            byte[] buffer;
            buffer = new byte[1024];

            int len = 0;

            String strOutput;

            while ((len = inputStream.read(buffer)) != -1) {
                Log.e("AccessoryParser", "read " + len);
                strOutput = new String(buffer);
                Log.i("AccessoryParser", strOutput);
            }

            inputStream.close();

        } catch (Exception e) {
            Log.e("AccessoryParser", e.getMessage());
        }
    }

    /**
     * Placeholder entry; the text fields are empty strings rather than null.
     */
    private Accessory noAccessory() {
        Accessory acc = new Accessory();
        acc.name = mContext.getString(R.string.none);
        acc.description = mContext.getString(R.string.str_no_accessories_available);
        acc.fileName = "missing.jpg";
        acc.part = "";
        acc.catalog = "";
        acc.oracle = "";

        return acc;
    }

    /**
     * Expects <key>text</key><string>text</string> pairs up to </dict>. require throws if a value
     * element is anything but <string>. Unknown keys are read and dropped, and fields with no key
     * keep Accessory's defaults.
     */
    private Accessory readAccessory(XmlPullParser parser) throws XmlPullParserException, IOException {
        Accessory acc = new Accessory();

        while (parser.next() != XmlPullParser.END_TAG ||
               !parser.getName().equals("dict")) {
            int eventType = parser.getEventType();
            if (eventType != XmlPullParser.START_TAG) {
                continue;
            }
            parser.require(XmlPullParser.START_TAG, null, "key");
            parser.next();
            String key = parser.getText();
            // Skips whitespace and </key> up to the value's start tag.
            while (parser.next() != XmlPullParser.START_TAG) {
            }
            parser.require(XmlPullParser.START_TAG, null, "string");
            parser.next();
            String value = parser.getText();

            if (key.equals("desc")) {
                acc.description = value;
            } else if (key.equals("filename") || key.equals("URL")) {
                acc.fileName = value;
            } else if (key.equals("name")) {
                acc.name = value;
            } else if (key.equals("pid")) {
                acc.part = value;
            } else if (key.equals("catalog")) {
                acc.catalog = value;
            } else if (key.equals("oracle")) {
                acc.oracle = value;
            }
            // Moves onto </string> so the loop's next() steps past it to the following key.
            parser.nextTag();
        }

        return acc;
    }
}
