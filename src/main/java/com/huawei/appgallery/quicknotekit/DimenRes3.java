package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of dimensions, each the R field of the same name.
 */
public final class DimenRes3 {
    public static final int appgallery_horizontal_icon_card_space = R.dimen.appgallery_horizontal_icon_card_space;
    public static final int emui_dimens_default_start = R.dimen.emui_dimens_default_start;
}
