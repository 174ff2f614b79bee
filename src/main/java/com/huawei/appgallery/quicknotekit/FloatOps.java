package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.quicknotekit.richeditor.bottomlayout.BottomMenuMetrics;

public class FloatOps {
    /**
     * The colour i with its alpha set to the fraction f of full opacity.
     */
    public static int scale(int i, float f) {
        return BottomMenuMetrics.withAlpha(i, f);
    }
}
