/*
 * Gathers layout resource ids as int constants, each named after and set from the R.layout field
 * it copies, so other code can inflate those layouts by naming a field here. There are no methods
 * and no state beyond the constants. Every initializer names its R field directly, so removing or
 * renaming a layout in the resources breaks compilation of this class rather than failing at run
 * time.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of layouts, each the R field of the same name.
 */
public final class LayoutResources {
    /**
     * The constants are sorted by name. Adding a new one in its sorted place keeps a duplicate
     * entry easy to spot. Each name must match its R field letter for letter.
     */
    public static final int agreement_cancel_content = R.layout.agreement_cancel_content;
    public static final int aguikit_ageadapter_popup_layout = R.layout.aguikit_ageadapter_popup_layout;
    public static final int c_ac_protocol_oversea_agreement_dialog = R.layout.c_ac_protocol_oversea_agreement_dialog;
    /**
     * This constant and the next differ only in their last word and read two separate R fields, so
     * they hold distinct ids. Which of the two gets inflated is decided by the code that uses
     * them, not here.
     */
    public static final int c_ac_protocol_oversea_base_layout_land = R.layout.c_ac_protocol_oversea_base_layout_land;
    public static final int c_ac_protocol_oversea_base_layout_port = R.layout.c_ac_protocol_oversea_base_layout_port;
    public static final int c_ac_protocol_oversea_privacy_dialog = R.layout.c_ac_protocol_oversea_privacy_dialog;
    /**
     * This constant and the next likewise hold two distinct ids, one for each layout resource.
     */
    public static final int c_default_webview = R.layout.c_default_webview;
    public static final int c_default_webview_emui5 = R.layout.c_default_webview_emui5;
    public static final int c_protocl_alert_china_dialog_land = R.layout.c_protocl_alert_china_dialog_land;
    public static final int c_protocl_alert_china_dialog_port = R.layout.c_protocl_alert_china_dialog_port;
    public static final int c_protocol_center_view = R.layout.c_protocol_center_view;
    /**
     * The mini and mini_small ids are separate layouts, and any choice between them is made
     * outside this class.
     */
    public static final int c_protocol_mini = R.layout.c_protocol_mini;
    public static final int c_protocol_mini_small = R.layout.c_protocol_mini_small;
    public static final int c_protocol_oversea_first_dialog_linearlayout = R.layout.c_protocol_oversea_first_dialog_linearlayout;
    /**
     * The constant's name follows its R field exactly, here and at the normal_textview entry
     * below, so searches must use each spelling as written.
     */
    public static final int c_protocol_oversea_first_dialog_nomal_textview = R.layout.c_protocol_oversea_first_dialog_nomal_textview;
    public static final int c_protocol_oversea_mini = R.layout.c_protocol_oversea_mini;
    public static final int c_protocol_oversea_second_dialog_normal_textview = R.layout.c_protocol_oversea_second_dialog_normal_textview;
    public static final int c_protocol_oversea_second_dialog_tip_view = R.layout.c_protocol_oversea_second_dialog_tip_view;
    public static final int c_protocol_title_layout = R.layout.c_protocol_title_layout;
    public static final int hispace_hasbutton_title = R.layout.hispace_hasbutton_title;
    public static final int media_activity_album_pic_browser = R.layout.media_activity_album_pic_browser;
    public static final int media_activity_image_preview = R.layout.media_activity_image_preview;
    public static final int media_activity_imagebrowser = R.layout.media_activity_imagebrowser;
    public static final int media_activity_select_image = R.layout.media_activity_select_image;
    public static final int media_pager_photo_view = R.layout.media_pager_photo_view;
    public static final int media_photo_grid_item = R.layout.media_photo_grid_item;
    public static final int media_photo_priview_original_item = R.layout.media_photo_priview_original_item;
    public static final int organization_activity_org_contact = R.layout.organization_activity_org_contact;
    public static final int organization_activity_org_contact_query = R.layout.organization_activity_org_contact_query;
    public static final int organization_fragment_org_contact = R.layout.organization_fragment_org_contact;
    public static final int permission_base_layout = R.layout.permission_base_layout;
    public static final int permission_dialog_item_view = R.layout.permission_dialog_item_view;
    public static final int quick_note_font_mask_view = R.layout.quick_note_font_mask_view;
    public static final int quick_note_md_color_selector = R.layout.quick_note_md_color_selector;
    public static final int scanserv_activity_capture = R.layout.scanserv_activity_capture;
    public static final int scanserv_activity_capture_title = R.layout.scanserv_activity_capture_title;
    public static final int stream_main_activity = R.layout.stream_main_activity;
    public static final int teamservice_activity_team_manage = R.layout.teamservice_activity_team_manage;
    public static final int teamservice_manage_change_name_dialog_view = R.layout.teamservice_manage_change_name_dialog_view;
    public static final int wisevideo_detail_controller = R.layout.wisevideo_detail_controller;
    public static final int wisevideo_splashscreen_controller = R.layout.wisevideo_splashscreen_controller;
}
