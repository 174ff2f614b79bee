package com.huawei.appgallery.quicknotekit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.quickcard.framework.value.Value;

/**
 * The "a" element of a card: underlined text that opens its "href" when tapped. As a span of rich
 * text ("a" or "span"), each element keeps its own text and style, which RichTextSpans sets and
 * reads; a style left null (text unit -1) falls back to the enclosing text view's.
 */
public class LinkElement extends TextComponent {
    private static final String TAG = "LinkElement";

    private String value;

    private String href;

    private Integer textColor;

    private int textUnit = -1;

    private Float fontSize;

    private String fontWeight;

    private String fontStyle;

    private Object fontFamily;

    private String textDecoration;

    public LinkElement() {
        registerProperty("href", new HrefBinder());
    }

    @Override
    public String getTagName() {
        return "a";
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public Integer getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * The unit of the font size: 1 the default unit, 2 a custom (dp) unit, -1 none set.
     */
    public int getTextUnit() {
        return textUnit;
    }

    public Float getFontSize() {
        return fontSize;
    }

    public void setFontSize(int textUnit, Float fontSize) {
        this.textUnit = textUnit;
        this.fontSize = fontSize;
    }

    public String getFontWeight() {
        return fontWeight;
    }

    public void setFontWeight(String fontWeight) {
        this.fontWeight = fontWeight;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(String fontStyle) {
        this.fontStyle = fontStyle;
    }

    /**
     * A family name, or a JSONArray of them in order of preference.
     */
    public Object getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(Object fontFamily) {
        this.fontFamily = fontFamily;
    }

    public String getTextDecoration() {
        return textDecoration;
    }

    public void setTextDecoration(String textDecoration) {
        this.textDecoration = textDecoration;
    }

    @Override
    protected TextView createViewInstance(android.content.Context context) {
        TextView textView = super.createViewInstance(context);
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        return textView;
    }

    private static class HrefBinder implements ViewBinder<TextView> {
        @Override
        public Value createValue(String key, Object val) {
            return AttributeValueParser.create(val, "");
        }

        @Override
        public void bindValue(TextView view, String key, Value value) {
            final String href = value != null && value.isStringType() ? value.getString() : null;
            if (TextUtils.isEmpty(href)) {
                view.setOnClickListener(null);
                return;
            }
            view.setOnClickListener(v -> {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(href));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    v.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    QuickCardLog.error(TAG, "no activity for the link");
                }
            });
        }

        @Override
        public boolean isEnabled() {
            return TrueChecker.isAlwaysValid(this);
        }
    }
}
