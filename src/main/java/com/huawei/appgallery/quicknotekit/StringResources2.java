/*
 * Holds integer string-resource ids for use from code.
 */
package com.huawei.appgallery.quicknotekit;

public final class StringResources2 {
    /**
     * Fields given a value in their declaration are compile-time constants and are copied into
     * calling classes when those are compiled.
     */
    public static final int format_hour = 2131820602;
    public static final int format_minute = 2131820603;
    public static final int liveservice_no_authorize_dialog_content;
    public static final int liveservice_no_authorize_dialog_title;
    public static final int liveservice_user_list_tab_name_array;
    public static final int liveservice_viewer_number_array;
    public static final int mtrl_badge_content_description = 2131820612;
    public static final int page_progress = 2131820613;
    public static final int total_page = 2131820654;

    static {
        liveservice_no_authorize_dialog_content = 2131820604;
        liveservice_no_authorize_dialog_title = 2131820605;
        liveservice_user_list_tab_name_array = 2131820606;
        liveservice_viewer_number_array = 2131820607;
    }
}
