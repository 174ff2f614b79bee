/*
 * Sets the alpha byte of an ARGB color and composites the first ARGB color over the second with
 * the source-over rule, using integer math on 0-255 channels.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Color;

public final class ColorUtils3 {
    static {
        new ThreadLocal<>();
    }

    public static int withAlpha(int i, int i2) {
        if (i2 < 0 || i2 > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return (i & 16777215) | (i2 << 24);
    }

    private static int blendChannel(int i, int i2, int i3, int i4, int i5) {
        if (i5 == 0) {
            return 0;
        }
        return (((i * 255) * i2) + ((i3 * i4) * (255 - i2))) / (i5 * 255);
    }

    /**
     * Output alpha comes from screenChannel; e.g. alpha 128 red 255 over opaque black gives alpha
     * 255 and red 255*255*128/(255*255) = 128.
     */
    public static int blendColors(int i, int i2) {
        int i3 = i2 >>> 24;
        int i4 = i >>> 24;
        int r = screenChannel(i4, i3);
        return Color.argb(r, blendChannel(Color.red(i), i4, Color.red(i2), i3, r), blendChannel(Color.green(i), i4, Color.green(i2), i3, r), blendChannel(Color.blue(i), i4, Color.blue(i2), i3, r));
    }

    private static int screenChannel(int i, int i2) {
        return 255 - (((255 - i2) * (255 - i)) / 255);
    }
}
