package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of dimensions, each the R field of the same name.
 */
public final class EmuiDimenRes {
    public static final int emui_dimens_text_margin_primary = R.dimen.emui_dimens_text_margin_primary;
    public static final int emui_text_size_headline3 = R.dimen.emui_text_size_headline3;
}
