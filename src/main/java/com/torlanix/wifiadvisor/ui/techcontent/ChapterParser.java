/*
 * Reads chapter lists from property-list XML files under the app's files directory, one for the
 * manual and one for quick cards, and turns them into entries that pair a display title with a
 * document file name. Each loader walks the pull-parser events with two flags. One flag arms the
 * next string element as the file name once a key names a file. The other arms a later string
 * element as the title. Once both values are non-empty the pair is appended and both are reset,
 * and the stream is closed in a finally block even when parsing throws.
 */
package com.torlanix.wifiadvisor.ui.techcontent;

import android.content.Context;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ChapterParser {
	private static final String DBG_TAG = "ChapterParser";
	private static final boolean DBG_ON = false;
	private final Context mContext;

	private ChapterParser(Context context) {
		mContext = context;
	}

    /**
     * Creates a new parser on each call; nothing is kept between loads.
     */
    public static ChapterParser get(Context context) {
        return new ChapterParser(context);
    }

	public ArrayList<ChapterAdapter.ChapterBean> loadManualChapters()
			throws XmlPullParserException, IOException {
		ArrayList<ChapterAdapter.ChapterBean> list = new ArrayList<>();

        // The file is opened before the try, so a missing manual.xml throws IOException with no
        // stream left to close.
        InputStream input = new FileInputStream(new File(mContext.getFilesDir().getAbsolutePath(), "/pdf/manual/manual.xml"));
        try {

        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(input, null);
        parser.nextTag();
        // The first element must be plist, or require throws XmlPullParserException.
        parser.require(XmlPullParser.START_TAG, null, "plist");
        String filename = "";
        String title = "";
        boolean isFileName = false;
        boolean isName = false;
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            // A new entry is built for every event, but only one that ends up holding both a file
            // name and a title is kept.
            ChapterAdapter.ChapterBean item = new ChapterAdapter.ChapterBean();
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("key")) {
                parser.next();
                String val = parser.getText();
                if (val.equals("filename") || val.equals("URL")) {
                    isFileName = true;
                    isName = true;
                }
            }
            if (name.equals("string")) {
                if (isFileName) {
                    parser.next();

                    if (parser.getText().startsWith("http")){// keep only the last path segment of a web address
                        filename = (new URL(parser.getText())).getPath();
                        filename = filename.substring(filename.lastIndexOf('/') + 1);
                    }
                    else
                        filename = parser.getText();

                    isFileName = false;
                    // Skips the pairing check for this event; the entry is completed when the
                    // title string arrives.
                    continue;
                } else if (!isFileName && isName) {
                    parser.next();
                    title = parser.getText();
                    isName = false;
                }
            }

            item.html = filename;
            item.title = title;

            // Resetting both values after the add keeps one pair from being added again on later
            // events.
            if (!filename.equals("") && !title.equals("")) {
                list.add(item);
                filename = "";
                title = "";
            }
        }
        } finally {
            input.close();
        }
        return list;
	}

    /**
     * Unlike the manual loader, the title here comes from a key whose text is name, and the file
     * name and title may arrive in either order.
     */
    public ArrayList<ChapterAdapter.ChapterBean> loadQuickCardsChapters()
            throws XmlPullParserException, IOException {
        ArrayList<ChapterAdapter.ChapterBean> list = new ArrayList<>();

        File myfile = new File(mContext.getFilesDir().getAbsolutePath(), "/pdf/quickcard/quickcard.xml");

        InputStream input = new FileInputStream(myfile);
        try {

        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(input, null);
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, null, "plist");
        String filename = "";
        String title = "";
        boolean isFileName = false;
        boolean isName = false;
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            ChapterAdapter.ChapterBean item = new ChapterAdapter.ChapterBean();
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("key")) {
                parser.next();
                String val = parser.getText();
                if (val.equals("filename") || val.equals("URL")) {
                    isFileName = true;
                } else if (val.equals("name") && parser.getDepth() < 5) {
                    isName = true;
                }
            }
            if (name.equals("string")) {
                if (isFileName) {
                    parser.next();
                    // The null checks below cover a string element that has no text.
                    filename = parser.getText();
                    if (filename != null && !filename.equals("")) {
                        // Keeps only the last path segment: docs/cards/wifi.pdf becomes wifi.pdf,
                        // and a plain name passes through unchanged. URI.create throws
                        // IllegalArgumentException on text that is not a valid URI.
                        URI uri = URI.create(filename);
                        String path = uri.getPath();
                        String[] prts = path.split("/");
                        if (prts.length > 0) {
                            filename = prts[prts.length - 1];
                        }
                    }
                    isFileName = false;
                } else if (!isFileName && isName) {
                    parser.next();
                    title = parser.getText();
                    isName = false;
                }
            }

            item.html = filename;
            item.title = title;

            if (filename != null && !filename.equals("") && title != null && !title.equals("")) {
                list.add(item);
                filename = "";
                title = "";
            }
        }
        } finally {
            input.close();
        }
        return list;
    }

    private ChapterAdapter.ChapterBean readChapter(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        ChapterAdapter.ChapterBean chapter = new ChapterAdapter.ChapterBean();

        parser.require(XmlPullParser.START_TAG, null, "item");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            parser.getName();
        }

        return chapter;
    }
}
