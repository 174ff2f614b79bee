/*
 * Trims the text of a color property and hands it to Color.parseColor, wrapping the result in a
 * CSSMonoColor; any text that method rejects is logged and gives null instead of an exception.
 */
package com.huawei.appgallery.foundation.ui.css.adapter.type.factory;

import android.graphics.Color;
import android.util.Log;

import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSMonoColor;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSValue;

/**
 * Decodes "#RRGGBB" or "#AARRGGBB" (and the color names Color.parseColor knows).
 */
public class CSSMonoColorFactory implements CSSValueFactory {
    private static final String TAG = "CSSMonoColorFactory";

    @Override
    public CSSValue create(String value) {
        // Catching RuntimeException also covers a null value, whose trim throws
        // NullPointerException, so null input returns null as well.
        try {
            return new CSSMonoColor(Color.parseColor(value.trim()));
        } catch (RuntimeException e) {
            Log.w(TAG, "invalid color: " + value);
            return null;
        }
    }
}
