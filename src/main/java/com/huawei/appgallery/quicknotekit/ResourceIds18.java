/*
 * Integer resource ids for strings named after media selection, time formats and page counts, held
 * as compile-time constants. They must match the ids the resource build assigns, or lookups
 * resolve to the wrong string.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * R.java资源文件
 *
 */
public final class ResourceIds18 {
    public static final int media_img_select_file_big_toast = 2131820608;
    public static final int media_pics_num_tips = 2131820609;
    public static final int format_hour = 2131820602;
    public static final int format_minute = 2131820603;
    public static final int media_select_pic_counts_over_notice_new = 2131820610;
    public static final int media_selected_count_title = 2131820611;

    public static final int page_progress = 2131820613;
    public static final int total_page = 2131820654;
}
