package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of layouts, each the R field of the same name.
 */
public final class ResLayout {
    public static final int activity_create_live = R.layout.activity_create_live;
    public static final int activity_global_privacy = R.layout.activity_global_privacy;
    public static final int activity_live_details = R.layout.activity_live_details;
    public static final int anchor_fragment_layout = R.layout.anchor_fragment_layout;
    public static final int audience_fragment_layout = R.layout.audience_fragment_layout;
    public static final int dialog_content_layout = R.layout.dialog_content_layout;
    public static final int float_window_view = R.layout.float_window_view;
    public static final int fragment_create_live = R.layout.fragment_create_live;
    public static final int fragment_live_privacy_setting = R.layout.fragment_live_privacy_setting;
    public static final int live_servcie_dialog_fragment_linkmic = R.layout.live_servcie_dialog_fragment_linkmic;
    public static final int live_servcie_dialog_fragment_user = R.layout.live_servcie_dialog_fragment_user;
    public static final int live_service_bulletscreen_item = R.layout.live_service_bulletscreen_item;
    public static final int live_service_dialog_anchor_select = R.layout.live_service_dialog_anchor_select;
    public static final int live_service_dialog_global_content = R.layout.live_service_dialog_global_content;
    public static final int live_service_fragment_dialog_content = R.layout.live_service_fragment_dialog_content;
    public static final int live_service_item_uer_list = R.layout.live_service_item_uer_list;
    public static final int live_service_report_dialog = R.layout.live_service_report_dialog;
    public static final int live_serviceview_float = R.layout.live_serviceview_float;
    public static final int live_view_item_virtual = R.layout.live_view_item_virtual;
    public static final int live_view_virtual_background = R.layout.live_view_virtual_background;
    public static final int live_wisevideo_live_controller = R.layout.live_wisevideo_live_controller;
}
