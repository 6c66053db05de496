/*
 * Stand-in for the plist library (libplist) that the native channel code uses: reads an XML property list into
 * maps (dict, in key order), lists (array), strings and booleans, and writes one back as XML.
 */
package com.torlanix.stubs;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Parses an XML property list file into nested maps, lists, strings and booleans, and writes such
 * a tree back as XML text, recursing through dict and array elements.
 */
public final class Plist {
    private Plist() {
    }

    /** The root value of the property list in that file; an exception when it is not one. */
    public static Object read(File file) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Element root = f.newDocumentBuilder().parse(file).getDocumentElement();
        if (!root.getTagName().equals("plist") || children(root).size() != 1) {
            throw new IllegalArgumentException(file + " is not a property list");
        }
        return value(children(root).get(0));
    }

    public static String write(Object root) {
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\">\n");
        write(root, "", s);
        return s.append("</plist>\n").toString();
    }

    private static Object value(Element e) {
        List<Element> c = children(e);
        switch (e.getTagName()) {
            case "dict":
                Map<String, Object> map = new LinkedHashMap<>();
                for (int i = 0; i + 1 < c.size(); i += 2) {
                    map.put(c.get(i).getTextContent(), value(c.get(i + 1)));
                }
                return map;
            case "array":
                List<Object> list = new ArrayList<>();
                for (Element item : c) {
                    list.add(value(item));
                }
                return list;
            case "true":
            case "false":
                return Boolean.valueOf(e.getTagName());
            default:
                // Integer, real, date and data elements all come back as their text as a String
                // here, whereas libplist gives them as typed nodes.
                return e.getTextContent();
        }
    }

    private static List<Element> children(Element e) {
        List<Element> out = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                out.add((Element) n);
            }
        }
        return out;
    }

    private static void write(Object v, String indent, StringBuilder s) {
        if (v instanceof Map) {
            s.append(indent).append("<dict>\n");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                s.append(indent).append("  <key>").append(escape(e.getKey())).append("</key>\n");
                write(e.getValue(), indent + "  ", s);
            }
            s.append(indent).append("</dict>\n");
        } else if (v instanceof List) {
            s.append(indent).append("<array>\n");
            for (Object item : (List<?>) v) {
                write(item, indent + "  ", s);
            }
            s.append(indent).append("</array>\n");
        } else if (v instanceof Boolean) {
            s.append(indent).append('<').append(v).append("/>\n");
        } else {
            s.append(indent).append("<string>").append(escape(v)).append("</string>\n");
        }
    }

    private static String escape(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
