package com.huawei.appgallery.quicknotekit;

import android.content.res.Resources;

import androidx.core.content.res.ComplexColorCompat;

/**
 * A color attribute's value: a plain color, or the color state list or gradient that a color
 * resource holds.
 */
public final class ThemeValue {
    private final int color;

    private final ComplexColorCompat complexColor;

    private ThemeValue(int color, ComplexColorCompat complexColor) {
        this.color = color;
        this.complexColor = complexColor;
    }

    public static ThemeValue fromColor(int color) {
        return new ThemeValue(color, null);
    }

    /**
     * Null when the resource can't be loaded as a color state list or a gradient.
     */
    public static ThemeValue fromResource(Resources res, int resId, Resources.Theme theme) {
        ComplexColorCompat complexColor = ComplexColorCompat.inflate(res, resId, theme);
        return complexColor == null ? null : new ThemeValue(complexColor.getColor(), complexColor);
    }
}
