/*
 * Collects resource ids under plain constant names, each holding the int of the R field it copies.
 * Most come from R.dimen and become sizes when read through Resources, while a few come from R.id
 * and name views instead.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of dimensions, views, each the R field of the same name.
 */
public final class DimenIds {
    /**
     * A dimension id gives a size only when read through Resources: getDimensionPixelSize rounds
     * to whole pixels, while getDimension keeps the fraction.
     */
    public static final int appgallery_card_elements_margin_l = R.dimen.appgallery_card_elements_margin_l;
    public static final int appgallery_card_elements_margin_s = R.dimen.appgallery_card_elements_margin_s;
    public static final int appgallery_card_elements_margin_xl = R.dimen.appgallery_card_elements_margin_xl;
    public static final int appgallery_dialog_margin_bottom = R.dimen.appgallery_dialog_margin_bottom;
    public static final int appgallery_hwtoolbar_height = R.dimen.appgallery_hwtoolbar_height;
    public static final int docskit_navigation_back_marginLeft = R.dimen.docskit_navigation_back_marginLeft;
    public static final int docskit_rectification_styles_fourty_dp = R.dimen.docskit_rectification_styles_fourty_dp;
    /**
     * This value and the next come from R.id, so they identify views and are looked up with
     * findViewById, not read as sizes.
     */
    public static final int docskit_rectification_styles_twenty_four_dp = R.id.docskit_rectification_styles_twenty_four_dp;
    public static final int docskit_rectification_styles_zero_dp = R.id.docskit_rectification_styles_zero_dp;
    public static final int docskit_rectification_sw480_import_button_height = R.dimen.docskit_rectification_sw480_import_button_height;
    public static final int docskit_webimage_title_land_margin = R.dimen.docskit_webimage_title_land_margin;
    public static final int emui_dimens_dialog_start = R.dimen.emui_dimens_dialog_start;
    /**
     * The three fields from here on also come from R.id, so each holds a view id rather than a
     * dimension.
     */
    public static final int emui_disabled_alpha = R.id.emui_disabled_alpha;
    public static final int emui_primary_content_alpha_translucent = R.id.emui_primary_content_alpha_translucent;
    public static final int emui_secondary_content_alpha = R.id.emui_secondary_content_alpha;
    public static final int liveservice_float_danmu_height = R.dimen.liveservice_float_danmu_height;
    public static final int liveservice_float_height = R.dimen.liveservice_float_height;
    public static final int liveservice_float_margin_right = R.dimen.liveservice_float_margin_right;
    public static final int liveservice_float_top = R.dimen.liveservice_float_top;
    public static final int liveservice_float_width = R.dimen.liveservice_float_width;
    public static final int liveservice_surface_margin_right = R.dimen.liveservice_surface_margin_right;
    public static final int liveservice_surface_margin_top = R.dimen.liveservice_surface_margin_top;
    /**
     * Holds the same id as margin_m in DimenRes and DimensionResources, since all three copy
     * R.dimen.margin_m, so any of them resolves to the same size.
     */
    public static final int margin_m = R.dimen.margin_m;
    public static final int mydesk_dp_12 = R.dimen.mydesk_dp_12;
    public static final int mydesk_dp_24 = R.dimen.mydesk_dp_24;
    public static final int mydesk_dp_4 = R.dimen.mydesk_dp_4;
    public static final int nested_down_max_distance = R.dimen.nested_down_max_distance;
    public static final int nested_top_status_height = R.dimen.nested_top_status_height;
    public static final int scanserv_status_bar_height = R.dimen.scanserv_status_bar_height;
    public static final int sns_common_padding_24 = R.dimen.sns_common_padding_24;
    public static final int sns_input_mod_gridview_vertical_space = R.dimen.sns_input_mod_gridview_vertical_space;
    public static final int videokit_card_stroke_width = R.dimen.videokit_card_stroke_width;
}
