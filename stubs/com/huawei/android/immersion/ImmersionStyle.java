// Stand-in for the EMUI framework extension ImmersionStyle (foreground style for a background colour): behaves as on a device without EMUI.
package com.huawei.android.immersion;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

public final class ImmersionStyle {
    /** Dark foreground (on a light background). */
    public static final int STYLE_DARK = 0;
    /** Light foreground (on a dark background). */
    public static final int STYLE_LIGHT = 1;

    private ImmersionStyle() {
    }

    /** The theme's colorPrimary, or white when the theme has none. */
    public static int getPrimaryColor(Context context) {
        TypedArray array = context.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary});
        try {
            return array.getColor(0, Color.WHITE);
        } finally {
            array.recycle();
        }
    }

    public static int getSuggestionForgroundColorStyle(int backgroundColor) {
        double luminance = (0.299 * Color.red(backgroundColor) + 0.587 * Color.green(backgroundColor)
                + 0.114 * Color.blue(backgroundColor)) / 255;
        return luminance > 0.5 ? STYLE_DARK : STYLE_LIGHT;
    }
}
