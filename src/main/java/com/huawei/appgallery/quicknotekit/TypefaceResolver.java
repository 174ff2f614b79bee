package com.huawei.appgallery.quicknotekit;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.style.CharacterStyle;

import org.json.JSONArray;

import java.util.Locale;

/**
 * Reads the font styles of card text: fontStyle, fontWeight, fontFamily and textDecoration.
 */
public final class TypefaceResolver {
    private static final int NORMAL_WEIGHT = 400;
    private static final int BOLD_WEIGHT = 700;

    private TypefaceResolver() {
    }

    /**
     * "italic" gives Typeface.ITALIC, anything else Typeface.NORMAL.
     */
    public static int parseStyle(String style) {
        return "italic".equalsIgnoreCase(style.trim()) ? Typeface.ITALIC : Typeface.NORMAL;
    }

    /**
     * The weight on the 1..1000 scale: "normal" 400, "bold" 700, "lighter" 300, "bolder" 800, or
     * the number given; anything else 400.
     */
    public static int parseWeight(String weight) {
        switch (weight.trim().toLowerCase(Locale.ENGLISH)) {
            case "bold":
                return BOLD_WEIGHT;
            case "lighter":
                return 300;
            case "bolder":
                return 800;
            case "normal":
                return NORMAL_WEIGHT;
            default:
                try {
                    int value = Integer.parseInt(weight.trim());
                    return Math.max(1, Math.min(1000, value));
                } catch (NumberFormatException e) {
                    return NORMAL_WEIGHT;
                }
        }
    }

    /**
     * The typeface of the first family named: a name, or a JSON array of names tried in order.
     * Null when no name is given.
     */
    public static Typeface createTypeface(Object fontFamily) {
        if (fontFamily instanceof JSONArray) {
            JSONArray names = (JSONArray) fontFamily;
            for (int i = 0; i < names.length(); i++) {
                String name = names.optString(i);
                if (!TextUtils.isEmpty(name)) {
                    return Typeface.create(name, Typeface.NORMAL);
                }
            }
            return null;
        }
        if (fontFamily instanceof String && !TextUtils.isEmpty((String) fontFamily)) {
            return Typeface.create((String) fontFamily, Typeface.NORMAL);
        }
        return null;
    }

    /**
     * The span drawing a textDecoration ("underline", "line-through" or "none").
     */
    public static CharacterStyle createDecorationSpan(String decoration) {
        return new TextDecorationSpan(decoration);
    }
}
