package com.huawei.appgallery.foundation.ui.css.adapter.type;

/**
 * A plain number, such as a font size.
 */
public class CSSPrimitive extends CSSValue {
    private final float value;

    public CSSPrimitive(float value) {
        this.value = value;
    }

    public float asFloat() {
        return value;
    }
}
