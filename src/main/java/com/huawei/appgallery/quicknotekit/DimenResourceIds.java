package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of dimensions, each the R field of the same name.
 */
public final class DimenResourceIds {
    public static final int margin_xl = R.dimen.margin_xl;
}
