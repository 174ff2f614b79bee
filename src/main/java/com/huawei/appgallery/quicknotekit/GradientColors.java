/*
 * Supplies two gradient colors in a fixed order: a fixed first color, then near-white rgb(251,
 * 251, 251).
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Color;

public class GradientColors extends ThemeColorProvider {
    @Override
    public int[] getColors() {
        return new int[]{-16777216, Color.rgb(251, 251, 251)};
    }
}
