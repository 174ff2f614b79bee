package com.huawei.appgallery.quicknotekit;

/**
 * Drawable resource ids, each the R field of the same name.
 */
public final class SnsDrawable {
    public static final int back = R.drawable.back;
}
