package com.huawei.appgallery.quicknotekit;

import android.content.res.Resources;

/**
 * dp conversion with the system display density, for code that holds no Context.
 */
public class DensityUtilsBase {
    /**
     * Rounds to the nearest pixel, for example 10dp at density 2.75 gives 28.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
