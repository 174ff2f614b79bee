/*
 * Turns dp and sp values into pixels and pixels back into dp, using the display metrics of the
 * context's resources.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts between density-independent units and pixels with the context's display metrics,
 * rounding to the nearest pixel.
 */
public final class DensityConverter {
    private DensityConverter() {
    }

    public static int dpToPx(Context context, float dp) {
        // For example, 10 dp at density 2.75 gives 27.5, which rounds up to 28 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int spToPx(Context context, float sp) {
        // Uses the display's scaled density, so the user's font size setting changes the result.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }

    public static int pxToDp(Context context, float px) {
        // The inverse of dpToPx for dp only: 28 px at density 2.75 gives about 10.18, which rounds
        // to 10.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
