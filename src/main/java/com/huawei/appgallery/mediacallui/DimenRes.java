package com.huawei.appgallery.mediacallui;

/**
 * Resource ids of dimensions, each the R field of the same name.
 */
public final class DimenRes {
    public static final int emui_disabled_alpha = R.dimen.emui_disabled_alpha;
    public static final int mediacall_paint_big = R.dimen.mediacall_paint_big;
    public static final int mediacall_paint_small = R.dimen.mediacall_paint_small;
    public static final int mediacall_thumb_radius = R.dimen.mediacall_thumb_radius;
    public static final int mediacall_track_side_padding = R.dimen.mediacall_track_side_padding;
}
