/*
 * Builds a styled SpannableString for a link element inside a card text view and maps link style
 * attributes to values. buildSpannable applies color, size, decoration and font spans over the
 * whole text. Each span prefers the link's own setting and falls back to the enclosing
 * CardTextView's. resolveStyleValue turns a raw attribute into a Value with a per-name default,
 * and applyStyleProperty copies a Value into the matching LinkElement setter.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.huawei.quickcard.framework.value.Value;
import com.huawei.quickcard.utils.CardViewUtils;
import com.huawei.quickcard.utils.ResourceUtils;
import com.huawei.quickcard.views.text.view.CardTextView;

import org.json.JSONArray;

public class RichTextSpans {
    public static SpannableString buildSpannable(LinkElement linkElement, CardTextView cardTextView) {
        String text = linkElement.getValue();
        // Null or empty text yields null rather than an empty span string, and no styling is
        // attempted.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        SpannableString spannableString = new SpannableString(text);
        applyTextColor(spannableString, linkElement.getTextColor(), cardTextView);
        applyFontSize(spannableString, linkElement.getTextUnit(), linkElement.getFontSize(), cardTextView);
        applyTextDecoration(spannableString, linkElement.getTextDecoration(), cardTextView);
        applyFontStyleSpan(spannableString, linkElement, cardTextView);
        return spannableString;
    }

    /**
     * Unknown names give Value.EMPTY; fontFamily has no default and accepts only a JSONArray or a
     * String.
     */
    public static Value resolveStyleValue(String str, Object obj) {
        switch (str) {
            case "color":
                return AttributeValueParser.create(obj, ResourceUtils.parseColor("#8a000000"));
            case "fontSize":
                return AttributeValueParser.create(obj, 15.0f);
            case "fontWeight":
                return AttributeValueParser.create(obj, "normal");
            case "textDecoration":
                return AttributeValueParser.create(obj, "none");
            case "fontStyle":
                return AttributeValueParser.create(obj, "normal");
            case "fontFamily":
                return toStyleValue(obj);
            case "value":
            case "href":
                return AttributeValueParser.create(obj, "");
            default:
                return Value.EMPTY;
        }
    }

    public static void applyTextColor(SpannableString spannableString, Integer num, CardTextView cardTextView) {
        // The link's color wins. The view's color is read only when the link has none, and with
        // neither no span is set.
        if (num == null && (num = cardTextView.getTextColor()) == null) {
            return;
        }
        // Flag 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE: text inserted at the end joins the span,
        // while text inserted at the start does not.
        spannableString.setSpan(new ForegroundColorSpan(num.intValue()), 0, spannableString.length(), 34);
    }

    private static Value toStyleValue(Object obj) {
        return obj instanceof JSONArray ? new Value.JsonArrayValue((JSONArray) obj) : obj instanceof String ? new Value.StringValue((String) obj) : Value.EMPTY;
    }

    private static void applyFontSizeValue(LinkElement linkElement, Value value) {
        float size;
        int unit;
        // Dp values are stored with unit 2 and other values as a plain number with unit 1. These
        // are the unit codes applyFontSize switches on when choosing how to scale.
        if (value.isDpType()) {
            size = value.getDp();
            unit = 2;
        } else {
            unit = 1;
            size = value.getNumber().floatValue();
        }
        linkElement.setFontSize(unit, Float.valueOf(size));
    }

    public static void applyTextDecoration(SpannableString spannableString, String str, CardTextView cardTextView) {
        // Only null falls back to the view's decoration; an empty string is passed to
        // TypefaceResolver unchanged.
        if (str == null) {
            str = cardTextView.getTextDecoration();
        }
        spannableString.setSpan(TypefaceResolver.createDecorationSpan(str), 0, spannableString.length(), 34);
    }

    private static void applyFontStyleSpan(SpannableString spannableString, LinkElement linkElement, CardTextView cardTextView) {
        String fontStyle = linkElement.getFontStyle();
        String fontStyle2 = cardTextView.getFontStyle();
        Object fontFamily = linkElement.getFontFamily();
        Object fontFamily2 = cardTextView.getFontFamily();
        String fontWeight = linkElement.getFontWeight();
        String fontWeight2 = cardTextView.getFontWeight();
        // Family, style and weight are each chosen separately, link first and then view, with
        // empty strings and empty arrays counted as absent; e.g. an empty link family with a view
        // family of "serif" uses "serif".
        Object resolvedFamily = hasContent(fontFamily) ? fontFamily : hasContent(fontFamily2) ? fontFamily2 : null;
        String resolvedStyle = firstNonEmpty(fontStyle, fontStyle2);
        String resolvedWeight = firstNonEmpty(fontWeight, fontWeight2);
        // When all three resolve to null, no FontStyleSpan is created.
        if (resolvedFamily == null && resolvedStyle == null && resolvedWeight == null) {
            return;
        }
        spannableString.setSpan(new FontStyleSpan(resolvedFamily != null ? TypefaceResolver.createTypeface(resolvedFamily) : null, resolvedStyle, resolvedWeight), 0, spannableString.length(), 34);
    }

    public static void applyFontSize(SpannableString spannableString, int i, Float f, CardTextView cardTextView) {
        Float fontSize = cardTextView.getFontSize();
        // An explicit link size is used with the given unit as is, even a negative one. Only when
        // the view's size is taken does a negative unit fall back to the view's unit.
        if (f != null) {
            fontSize = f;
        } else if (fontSize == null) {
            return;
        } else {
            if (i < 0) {
                i = cardTextView.getTextUnit();
            }
        }
        // Unit 1 scales through scaleForTextView, unit 2 through scaleForView, and any other unit
        // keeps the size unscaled. The float is then truncated to whole pixels, e.g. 15.7 becomes
        // 15.
        Float size = i != 1 ? i != 2 ? fontSize : CardViewUtils.scaleForView(cardTextView, fontSize.floatValue()) : CardViewUtils.scaleForTextView(cardTextView, fontSize.floatValue());
        spannableString.setSpan(new AbsoluteSizeSpan(size.intValue()), 0, spannableString.length(), 34);
    }

    public static void applyStyleProperty(LinkElement linkElement, String str, Value value) {
        // Unknown names are ignored. color reads the Value as a number, and fontFamily keeps a
        // JSONArray when given one, otherwise its string.
        switch (str) {
            case "value":
                linkElement.setValue(value.getString());
                return;
            case "color":
                linkElement.setTextColor(value.getNumber().intValue());
                return;
            case "fontSize":
                applyFontSizeValue(linkElement, value);
                return;
            case "fontWeight":
                linkElement.setFontWeight(value.getString());
                return;
            case "textDecoration":
                linkElement.setTextDecoration(value.getString());
                return;
            case "fontStyle":
                linkElement.setFontStyle(value.getString());
                return;
            case "fontFamily":
                linkElement.setFontFamily(value.isJsonArrayType() ? value.getJsonArray() : value.getString());
                return;
            case "href":
                linkElement.setHref(value.getString());
                return;
            default:
                return;
        }
    }

    private static boolean hasContent(Object obj) {
        if (obj instanceof JSONArray) {
            return ((JSONArray) obj).length() > 0;
        }
        return (obj instanceof String) && !TextUtils.isEmpty((String) obj);
    }

    private static String firstNonEmpty(String str, String str2) {
        return !TextUtils.isEmpty(str) ? str : !TextUtils.isEmpty(str2) ? str2 : null;
    }
}
