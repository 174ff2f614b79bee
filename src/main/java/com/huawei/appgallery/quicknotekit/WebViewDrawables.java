package com.huawei.appgallery.quicknotekit;

/**
 * Drawable resource ids, each the R field of the same name.
 */
public final class WebViewDrawables {
    public static final int ic_prize_nor = R.drawable.ic_prize_nor;
}
