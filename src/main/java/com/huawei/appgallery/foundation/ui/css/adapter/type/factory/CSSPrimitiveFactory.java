/*
 * Trims the text of a numeric property and parses it with Float.parseFloat into a CSSPrimitive, so
 * " 16 " gives 16.0; text that does not parse is logged and gives null.
 */
package com.huawei.appgallery.foundation.ui.css.adapter.type.factory;

import android.util.Log;

import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSPrimitive;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSValue;

/**
 * Decodes a number, such as "16".
 */
public class CSSPrimitiveFactory implements CSSValueFactory {
    private static final String TAG = "CSSPrimitiveFactory";

    @Override
    public CSSValue create(String value) {
        // NumberFormatException and the NullPointerException of a null value are both
        // RuntimeExceptions, so neither escapes create.
        try {
            return new CSSPrimitive(Float.parseFloat(value.trim()));
        } catch (RuntimeException e) {
            Log.w(TAG, "invalid number: " + value);
            return null;
        }
    }
}
