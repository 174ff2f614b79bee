package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of drawables, each the R field of the same name.
 */
public final class WebViewDrawables {
    public static final int ic_prize_nor = R.drawable.ic_prize_nor;
}
