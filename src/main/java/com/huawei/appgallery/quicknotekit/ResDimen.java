package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of dimensions, each the R field of the same name.
 */
public final class ResDimen {
    public static final int liveservice_float_top = R.dimen.liveservice_float_top;
    public static final int liveservice_other_cdn_bottom = R.dimen.liveservice_other_cdn_bottom;
    public static final int liveservice_small_cdn_top = R.dimen.liveservice_small_cdn_top;
    public static final int liveservice_surface_margin_right = R.dimen.liveservice_surface_margin_right;
    public static final int liveservice_surface_margin_top = R.dimen.liveservice_surface_margin_top;
    public static final int margin_l = R.dimen.margin_l;
}
