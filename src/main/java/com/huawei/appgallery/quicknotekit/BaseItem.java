/*
 * Holds four margin strings for a layout item and turns them into pixel margins on a
 * LinearLayout.LayoutParams.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

public abstract class BaseItem {
    protected String bottomMargin;
    protected String leftMargin;
    protected String rightMargin;
    protected String topMargin;

    /**
     * Parses the number before the first "dp", so "8dp" and "8" both give 8 dp. Null or empty
     * gives 0, and text that is not a number is logged and gives 0.
     */
    private int getMarginPx(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return dpToPx(context, Float.valueOf(str.split("dp")[0]).floatValue());
        } catch (NumberFormatException unused) {
            AppLogger.error("BaseItem", "getMargin NumberFormatException.");
            return 0;
        }
    }

    /**
     * Adds 0.5 before the int cast, which rounds half up for positive values: 3 dp at density 1.5
     * gives 4.5 + 0.5 = 5 px.
     */
    protected int dpToPx(Context context, float f) {
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    protected void applyMargins(Context context, LinearLayout.LayoutParams layoutParams) {
        layoutParams.leftMargin = getMarginPx(context, this.leftMargin);
        layoutParams.topMargin = getMarginPx(context, this.topMargin);
        layoutParams.rightMargin = getMarginPx(context, this.rightMargin);
        layoutParams.bottomMargin = getMarginPx(context, this.bottomMargin);
    }
}
