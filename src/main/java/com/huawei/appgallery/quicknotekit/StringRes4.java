/*
 * Groups public int constants named after string resources, for use where a string resource id is
 * expected. They are compile-time constants, so callers inline them, and a changed value only
 * reaches callers once they are recompiled.
 */
package com.huawei.appgallery.quicknotekit;

public final class StringRes4 {
    public static final int format_hour = 2131820602;
    public static final int format_minute = 2131820603;
    public static final int media_img_select_file_big_toast = 2131820608;
    public static final int media_pics_num_tips = 2131820609;
    public static final int media_selected_count_title = 2131820611;
    public static final int mtrl_badge_content_description = 2131820612;
    public static final int page_progress = 2131820613;
    public static final int teamservice_bot_list_num = 2131820651;
    public static final int teamservice_inpute_name_too_long = 2131820652;
    public static final int teamservice_number_people = 2131820653;
    public static final int total_page = 2131820654;
}
