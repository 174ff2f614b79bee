/*
 * Names dimension resources, each constant copied from the R.dimen field of the same name and
 * resolved to a size only through Resources.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of dimensions, each the R field of the same name.
 */
public final class Dimens {
    public static final int appgallery_elements_margin_horizontal_m = R.dimen.appgallery_elements_margin_horizontal_m;
    public static final int appgallery_max_padding_end = R.dimen.appgallery_max_padding_end;
    /**
     * Holds the same id as appgallery_max_padding_start in DimenRes, so code can use either class
     * and get the same size.
     */
    public static final int appgallery_max_padding_start = R.dimen.appgallery_max_padding_start;
    public static final int course_nav_height = R.dimen.course_nav_height;
    public static final int docskit_rectification_path_item_icon_height = R.dimen.docskit_rectification_path_item_icon_height;
    public static final int docskit_rectification_path_item_icon_width = R.dimen.docskit_rectification_path_item_icon_width;
    public static final int docskit_rectification_path_panel_item_min_width = R.dimen.docskit_rectification_path_panel_item_min_width;
    /**
     * The two log_text padding ids are separate resources; changing one in the resource files
     * leaves the other as it is.
     */
    public static final int log_text_padding_top_16_dp = R.dimen.log_text_padding_top_16_dp;
    public static final int log_text_padding_top_8_dp = R.dimen.log_text_padding_top_8_dp;
    public static final int search_padding_value_12_dp = R.dimen.search_padding_value_12_dp;
    public static final int search_padding_value_8_dp = R.dimen.search_padding_value_8_dp;
}
