package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * One text of an XML-described layout: its margins come from the tag's attributes and its text from
 * the tag's body.
 */
public class TextItem extends BaseItem {
    private String text;

    public View createView(Context context, ViewGroup viewGroup) {
        TextView textView = new TextView(context);
        textView.setText(text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        applyMargins(context, params);
        viewGroup.addView(textView, params);
        return textView;
    }

    /**
     * Reads the current start tag's margins, then its text up to the matching end tag; the parser
     * is left on that end tag.
     */
    public void parseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        String tag = parser.getName();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String name = parser.getAttributeName(i);
            if ("margin_left".equals(name)) {
                leftMargin = parser.getAttributeValue(i);
            } else if ("margin_top".equals(name)) {
                topMargin = parser.getAttributeValue(i);
            } else if ("margin_right".equals(name)) {
                rightMargin = parser.getAttributeValue(i);
            } else if ("margin_bottom".equals(name)) {
                bottomMargin = parser.getAttributeValue(i);
            }
        }
        StringBuilder builder = new StringBuilder();
        int type = parser.next();
        while (type != XmlPullParser.END_DOCUMENT
                && !(type == XmlPullParser.END_TAG && tag != null && tag.equals(parser.getName()))) {
            if (type == XmlPullParser.TEXT) {
                builder.append(parser.getText());
            }
            type = parser.next();
        }
        text = builder.toString().trim();
    }
}
