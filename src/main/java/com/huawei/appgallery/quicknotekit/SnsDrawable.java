package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of drawables, each the R field of the same name.
 */
public final class SnsDrawable {
    public static final int back = R.drawable.back;
}
