/*
 * Builds one row item from an XML description. parseXml reads margin attributes from the current
 * start tag, and a key text and a value text from the text_key and text_value children. createView
 * then lays the two texts side by side in a horizontal LinearLayout inside the given parent.
 * parseXml must run before createView, since createView draws only the items the parse has stored.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A key text and a value text laid out in one horizontal row
 */
public class TextPairView extends BaseItem {
    /**
     * Each is null until its child tag is parsed, and a repeated tag replaces the earlier item.
     */
    private TextItem keyItem;
    private TextItem valueItem;

    public View createView(Context context, ViewGroup viewGroup) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        applyMargins(context, containerParams);
        // The row is attached to the parent before the texts are added. A missing key or value
        // simply leaves that side out of the row.
        viewGroup.addView(container, containerParams);

        if (keyItem != null) {
            keyItem.createView(context, container);
        }
        if (valueItem != null) {
            valueItem.createView(context, container);
        }
        return container;
    }

    public void parseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser == null) {
            return;
        }
        // Attributes belong to the current start tag, so margins are read before the parser moves
        // past it.
        parseMargins(parser);
        boolean hasNext = true;
        parser.next();
        int type = parser.getEventType();
        // Events are read until the closing text_pair tag or the end of the document. Each child
        // TextItem is handed the parser while it sits on the child's start tag.
        while (hasNext) {
            String tag = parser.getName();
            switch (type) {
                case XmlPullParser.START_TAG:
                    if ("text_key".equals(tag)) {
                        keyItem = new TextItem();
                        keyItem.parseXml(parser);
                    } else if ("text_value".equals(tag)) {
                        valueItem = new TextItem();
                        valueItem.parseXml(parser);
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    hasNext = false;
                    break;
                case XmlPullParser.END_TAG:
                    if (!TextUtils.isEmpty(tag) && "text_pair".equals(tag)) {
                        hasNext = false;
                    }
                    break;
                default:
                    // do nothing.
                    break;
            }
            // The parser advances only while the loop goes on, so on exit it rests on the closing
            // tag or the document end.
            if (hasNext) {
                type = parser.next();
            }
        }
    }

    /**
     * Margin values are kept as raw attribute strings in the inherited fields, and other
     * attributes are ignored.
     */
    protected void parseMargins(XmlPullParser parser) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if ("margin_left".equals(parser.getAttributeName(i))) {
                leftMargin = parser.getAttributeValue(i);
            } else if ("margin_top".equals(parser.getAttributeName(i))) {
                topMargin = parser.getAttributeValue(i);
            } else if ("margin_right".equals(parser.getAttributeName(i))) {
                rightMargin = parser.getAttributeValue(i);
            } else if ("margin_bottom".equals(parser.getAttributeName(i))) {
                bottomMargin = parser.getAttributeValue(i);
            }
        }
    }
}
