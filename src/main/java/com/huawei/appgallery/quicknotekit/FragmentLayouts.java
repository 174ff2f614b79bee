/*
 * Gives each layout resource id a second name on this class, so code can refer to layouts through
 * FragmentLayouts instead of R. Every field is initialized straight from the R.layout field of the
 * same name, so its value always equals that generated id and nothing here can drift from the
 * resource build. Renaming or deleting a layout resource breaks compilation at the matching line
 * here. Adding a layout means adding a field in the same form.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of layouts, each the R field of the same name.
 */
public final class FragmentLayouts {
    /**
     * Names are kept exactly as the resource file names, including the lower-case style, so a
     * field can be found by searching for the layout name.
     */
    public static final int alert_dialog_move_progress_round = R.layout.alert_dialog_move_progress_round;
    public static final int docskit_activity_search = R.layout.docskit_activity_search;
    public static final int docskit_api_item = R.layout.docskit_api_item;
    public static final int docskit_auth_oversea_privacy_activity = R.layout.docskit_auth_oversea_privacy_activity;
    public static final int docskit_category_fragment = R.layout.docskit_category_fragment;
    public static final int docskit_cloud_grid_file_item = R.layout.docskit_cloud_grid_file_item;
    public static final int docskit_create_dialog = R.layout.docskit_create_dialog;
    public static final int docskit_create_progress_dialog = R.layout.docskit_create_progress_dialog;
    public static final int docskit_doc_cloud_disk_fragment = R.layout.docskit_doc_cloud_disk_fragment;
    public static final int docskit_doc_cloud_docs = R.layout.docskit_doc_cloud_docs;
    public static final int docskit_doc_download_settings_docs = R.layout.docskit_doc_download_settings_docs;
    public static final int docskit_doc_recent_docs_main = R.layout.docskit_doc_recent_docs_main;
    public static final int docskit_doc_recent_fragment_main = R.layout.docskit_doc_recent_fragment_main;
    public static final int docskit_doc_recent_fragment_sub = R.layout.docskit_doc_recent_fragment_sub;
    public static final int docskit_doc_recent_markdown_main = R.layout.docskit_doc_recent_markdown_main;
    public static final int docskit_doc_search_fragment = R.layout.docskit_doc_search_fragment;
    public static final int docskit_doc_xlistview_header = R.layout.docskit_doc_xlistview_header;
    public static final int docskit_docskit_netcloud_file_detail = R.layout.docskit_docskit_netcloud_file_detail;
    public static final int docskit_docskit_view_category_root_item = R.layout.docskit_docskit_view_category_root_item;
    public static final int docskit_down_or_upload_activity = R.layout.docskit_down_or_upload_activity;
    public static final int docskit_download_item = R.layout.docskit_download_item;
    public static final int docskit_first_online_edit_layout = R.layout.docskit_first_online_edit_layout;
    public static final int docskit_footer_blank_view = R.layout.docskit_footer_blank_view;
    public static final int docskit_image_browser = R.layout.docskit_image_browser;
    public static final int docskit_image_pager = R.layout.docskit_image_pager;
    public static final int docskit_input_dialog = R.layout.docskit_input_dialog;
    public static final int docskit_local_home_view = R.layout.docskit_local_home_view;
    public static final int docskit_menu_dialog = R.layout.docskit_menu_dialog;
    public static final int docskit_mydesk_item_layout = R.layout.docskit_mydesk_item_layout;
    public static final int docskit_mydesk_layout = R.layout.docskit_mydesk_layout;
    /**
     * This is an id separate from docskit_mydesk_layout. Nothing in this class chooses between the
     * two, so the caller picks which one to inflate.
     */
    public static final int docskit_mydesk_layout_land = R.layout.docskit_mydesk_layout_land;
    public static final int docskit_net_delete_dialog_layout = R.layout.docskit_net_delete_dialog_layout;
    public static final int docskit_no_network_alert_dialog = R.layout.docskit_no_network_alert_dialog;
    public static final int docskit_preference_view_radio = R.layout.docskit_preference_view_radio;
    public static final int docskit_setting_container_layout = R.layout.docskit_setting_container_layout;
    public static final int docskit_setting_fragment_layout = R.layout.docskit_setting_fragment_layout;
    public static final int docskit_single_choice_dialog_item = R.layout.docskit_single_choice_dialog_item;
    public static final int docskit_upload_activity = R.layout.docskit_upload_activity;
    public static final int docskit_view_file_item = R.layout.docskit_view_file_item;
    public static final int docskit_view_file_item_video = R.layout.docskit_view_file_item_video;
    public static final int docskit_view_pop_custom = R.layout.docskit_view_pop_custom;
    /**
     * The last entry is kept in alphabetical order like the rest. That ordering is only a
     * convention, since the fields do not depend on each other.
     */
    public static final int hispace_hasbutton_title = R.layout.hispace_hasbutton_title;
}
