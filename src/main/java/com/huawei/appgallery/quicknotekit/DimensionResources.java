package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of dimensions, each the R field of the same name.
 */
public final class DimensionResources {
    public static final int conference_dp_180 = R.dimen.conference_dp_180;
    public static final int conference_dp_20 = R.dimen.conference_dp_20;
    public static final int conference_dp_81 = R.dimen.conference_dp_81;
    public static final int conference_dp_85 = R.dimen.conference_dp_85;
    public static final int margin_m = R.dimen.margin_m;
    public static final int uconferenceui_indicator_default_bottom_margin = R.dimen.uconferenceui_indicator_default_bottom_margin;
}
