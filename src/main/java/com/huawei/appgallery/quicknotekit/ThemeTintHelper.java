/*
 * Base for applying a tint color to an activity, with a luminance test that subclasses can use to
 * tell dark colors from light ones.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

abstract class ThemeTintHelper {

    abstract void applyTint(Activity activity, int color, int transparency);

    /**
     * Only the low 24 RGB bits count: 0xFFFFFF gives brightness 255 (light), 0x808080 gives 128
     * (dark, below 192).
     */
    protected boolean isDarkColor(int color) {
        /**
         * 颜色的RGB值
         */
        int[] rgb = {
                (color & 0xFF0000) >> 16, (color & 0x00FF00) >> 8, (color & 0x0000FF)
        };
        /**
         * 计算亮度
         */
        int brightness =
                (int) (rgb[0] * 0.299 + rgb[1] * 0.587 + rgb[2] * 0.114);

        // 亮度低于192则认为是深色
        return brightness < 192;
    }
}
