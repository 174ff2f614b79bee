/*
 * Exposes 49 colour resource ids, each initialised from the R.color field of the same name and
 * listed in string order of the name. Some entries give the same id as another holder because they
 * read the same R field: emui_color_subbg and transparent match ColorIds, and
 * emui_color_text_secondary matches ConfColorRes.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of colours, each the R field of the same name.
 */
public final class ColorRes3 {
    public static final int appgallery_color_accent = R.color.appgallery_color_accent;
    public static final int emui_color_connected = R.color.emui_color_connected;
    public static final int emui_color_gray_1 = R.color.emui_color_gray_1;
    public static final int emui_color_subbg = R.color.emui_color_subbg;
    /**
     * The plain and _dark text_secondary entries are two separate R fields; nothing here switches
     * between them, so choosing the dark one is up to the caller.
     */
    public static final int emui_color_text_secondary = R.color.emui_color_text_secondary;
    public static final int emui_color_text_secondary_dark = R.color.emui_color_text_secondary_dark;
    public static final int emui_functional_blue = R.color.emui_functional_blue;
    public static final int emui_functional_red = R.color.emui_functional_red;
    public static final int emui_toolbar_icon_actived = R.color.emui_toolbar_icon_actived;
    public static final int sns_album_list_bg = R.color.sns_album_list_bg;
    public static final int sns_background = R.color.sns_background;
    public static final int sns_background_merge_chat = R.color.sns_background_merge_chat;
    public static final int sns_bg_color = R.color.sns_bg_color;
    public static final int sns_black_10_percent = R.color.sns_black_10_percent;
    public static final int sns_black_20_percent = R.color.sns_black_20_percent;
    public static final int sns_black_38_percent = R.color.sns_black_38_percent;
    public static final int sns_black_40 = R.color.sns_black_40;
    /**
     * The sns_black_ names are in string order, not numeric order: 10, 20, 38, 40, then 5, because
     * '5' sorts after '4', then 60 and 70. Find a shade by its name, not by its place in the list.
     */
    public static final int sns_black_5_percent = R.color.sns_black_5_percent;
    public static final int sns_black_60_percent_fordark = R.color.sns_black_60_percent_fordark;
    public static final int sns_black_70_percent = R.color.sns_black_70_percent;
    /**
     * The plain and emui10 bottom-bar entries sit side by side but read separate R fields, so a
     * change to one resource leaves the other field's value alone.
     */
    public static final int sns_bottom_navigation_bg_color = R.color.sns_bottom_navigation_bg_color;
    public static final int sns_bottom_navigation_emui10_bg_color = R.color.sns_bottom_navigation_emui10_bg_color;
    public static final int sns_button_text_nomal = R.color.sns_button_text_nomal;
    public static final int sns_chat_action_bar_title_for_emuifive = R.color.sns_chat_action_bar_title_for_emuifive;
    public static final int sns_chat_face_tools_background = R.color.sns_chat_face_tools_background;
    public static final int sns_chat_manager_actionbar_title = R.color.sns_chat_manager_actionbar_title;
    public static final int sns_color_primary = R.color.sns_color_primary;
    public static final int sns_color_text_primary = R.color.sns_color_text_primary;
    public static final int sns_delete_text_color = R.color.sns_delete_text_color;
    public static final int sns_delete_text_color_emuifive = R.color.sns_delete_text_color_emuifive;
    public static final int sns_emui_color_error = R.color.sns_emui_color_error;
    public static final int sns_emui_color_head_bg = R.color.sns_emui_color_head_bg;
    public static final int sns_emui_color_mask = R.color.sns_emui_color_mask;
    public static final int sns_emui_color_text_secondary = R.color.sns_emui_color_text_secondary;
    public static final int sns_emui_functional_blue_disable = R.color.sns_emui_functional_blue_disable;
    public static final int sns_emui_primary_inverse = R.color.sns_emui_primary_inverse;
    public static final int sns_huaweipay_black_a_D8 = R.color.sns_huaweipay_black_a_D8;
    public static final int sns_image_detail_bg = R.color.sns_image_detail_bg;
    public static final int sns_img_fail_black = R.color.sns_img_fail_black;
    public static final int sns_img_proview_overdue = R.color.sns_img_proview_overdue;
    public static final int sns_input_bg_color = R.color.sns_input_bg_color;
    public static final int sns_input_emui10_bg_color_solid = R.color.sns_input_emui10_bg_color_solid;
    public static final int sns_input_num_red = R.color.sns_input_num_red;
    public static final int sns_linknow_logo_mi = R.color.sns_linknow_logo_mi;
    public static final int sns_photo_pager_item_bg = R.color.sns_photo_pager_item_bg;
    /**
     * sns_translucent and transparent at the end are separate R fields; neither value is derived
     * from the other here.
     */
    public static final int sns_translucent = R.color.sns_translucent;
    public static final int sns_white_10_percent = R.color.sns_white_10_percent;
    public static final int sns_white_60 = R.color.sns_white_60;
    public static final int transparent = R.color.transparent;
}
