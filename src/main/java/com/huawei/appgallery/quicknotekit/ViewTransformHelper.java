/*
 * applyTransform reads seven keys from the object and sets the matching view property, sending
 * translations through length and the other values through number; resetTransform sets the same
 * seven properties without reading any JSON.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

import org.json.JSONObject;

/**
 * Applies the transform style of a card view: a JSON object of translateX/translateY (dp, or
 * "12px"), scaleX/scaleY and rotate/rotateX/rotateY (degrees, as 45 or "45deg"). Entries left out
 * keep their neutral value.
 */
public final class ViewTransformHelper {
    private ViewTransformHelper() {
    }

    /**
     * All seven properties are set on every call, so a key absent now undoes what an earlier call
     * set for it.
     */
    public static void applyTransform(View view, JSONObject transform) {
        // Multiplier from dp to pixels: translateX 10 at density 2.0 moves the view 20 px.
        float density = view.getResources().getDisplayMetrics().density;
        view.setTranslationX(length(transform.opt("translateX"), density));
        view.setTranslationY(length(transform.opt("translateY"), density));
        view.setScaleX(number(transform.opt("scaleX"), 1.0F));
        view.setScaleY(number(transform.opt("scaleY"), 1.0F));
        view.setRotation(number(transform.opt("rotate"), 0.0F));
        view.setRotationX(number(transform.opt("rotateX"), 0.0F));
        view.setRotationY(number(transform.opt("rotateY"), 0.0F));
    }

    /**
     * Takes the view back to no transform.
     */
    public static void resetTransform(View view) {
        view.setTranslationX(0.0F);
        view.setTranslationY(0.0F);
        view.setScaleX(1.0F);
        view.setScaleY(1.0F);
        view.setRotation(0.0F);
        view.setRotationX(0.0F);
        view.setRotationY(0.0F);
    }

    /**
     * A string ending in px skips density, so "12px" gives 12, while 12 or "12dp" at density 3
     * gives 36, and an unreadable value gives 0.
     */
    private static float length(Object value, float density) {
        if (value instanceof String && ((String) value).trim().endsWith("px")) {
            String text = ((String) value).trim();
            return number(text.substring(0, text.length() - 2), 0.0F);
        }
        return number(value, 0.0F) * density;
    }

    /**
     * A string loses a trailing deg, then a trailing dp, before parsing, so "45deg" gives 45;
     * null, other types and unparsable text give def.
     */
    private static float number(Object value, float def) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            for (String unit : new String[] {"deg", "dp"}) {
                if (text.endsWith(unit)) {
                    text = text.substring(0, text.length() - unit.length()).trim();
                }
            }
            try {
                return Float.parseFloat(text);
            } catch (NumberFormatException e) {
                QuickCardLog.debug("ViewTransformHelper", "not a number: " + text);
            }
        }
        return def;
    }
}
