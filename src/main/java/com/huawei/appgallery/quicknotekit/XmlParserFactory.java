/*
 * Wraps a byte array in a fresh XmlPullParser that is set to decode it as UTF-8.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlParserFactory {
    /**
     * Parse xml with xmlpullparser
     */
    public static XmlPullParser parseXml(byte[] configXmlData) throws XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();

        ByteArrayInputStream in = new ByteArrayInputStream(configXmlData);
        parser.setInput(in, "UTF-8");
        // The parser is returned before its first event; the caller advances it with next().
        return parser;
    }
}
