package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of styleables, each the R field of the same name.
 */
public final class ViewStyleables {
    public static final int[] MaxHeightScrollView = R.styleable.MaxHeightScrollView;
    public static final int MaxHeightScrollView_maxHeight = R.styleable.MaxHeightScrollView_maxHeight;
}
