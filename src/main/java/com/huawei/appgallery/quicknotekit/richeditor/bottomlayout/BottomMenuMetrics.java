package com.huawei.appgallery.quicknotekit.richeditor.bottomlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;

import com.huawei.appgallery.quicknotekit.DensityUtil;

/**
 * Sizes and colours of the bottom menu: dp conversion, the row height and the screen's bottom edge
 * that the colour popup is measured from.
 */
public final class BottomMenuMetrics {
    /**
     * Height of one menu row in dp, the same row height BottomMenu measures with.
     */
    private static final float MENU_ROW_HEIGHT_DP = 36.0f;

    private BottomMenuMetrics() {
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    public static int dipToPx(Context context, int dip) {
        return dpToPx(context, (float) dip);
    }

    /**
     * The colour with its alpha replaced by the given fraction (0 to 1) of full opacity.
     */
    public static int withAlpha(int color, float alpha) {
        return Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int getMenuHeight(Context context) {
        return dpToPx(context, MENU_ROW_HEIGHT_DP);
    }

    /**
     * The y coordinate of the screen's bottom edge, in pixels.
     */
    public static int getBottomOffset(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
