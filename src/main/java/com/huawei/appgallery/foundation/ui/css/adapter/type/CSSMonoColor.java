package com.huawei.appgallery.foundation.ui.css.adapter.type;

/**
 * A single color, as an ARGB int.
 */
public class CSSMonoColor extends CSSValue {
    private final int color;

    public CSSMonoColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
