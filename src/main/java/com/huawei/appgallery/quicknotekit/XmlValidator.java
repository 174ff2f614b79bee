package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

/**
 * Tells whether a text is well-formed XML.
 */
public class XmlValidator {
    private final String xml;

    public XmlValidator(String xml) {
        this.xml = xml;
    }

    /**
     * False for null or empty text and for text the pull parser cannot read to its end.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(xml)) {
            return false;
        }
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(xml));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                eventType = parser.next();
            }
            return true;
        } catch (XmlPullParserException | IOException e) {
            HwsnsLogger.warn("XmlValidator", "invalid xml: " + e.getClass().getSimpleName());
            return false;
        }
    }
}
