package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of dimensions, each the R field of the same name.
 */
public final class DimensionRes {
    public static final int crossuikit_divider_horizontal_height_emui = R.dimen.crossuikit_divider_horizontal_height_emui;
    public static final int sns_input_mod_gridview_parent_height_special = R.dimen.sns_input_mod_gridview_parent_height_special;
    public static final int sns_input_mod_view_min_face_height = R.dimen.sns_input_mod_view_min_face_height;
    public static final int sns_zero_right = R.dimen.sns_zero_right;
}
