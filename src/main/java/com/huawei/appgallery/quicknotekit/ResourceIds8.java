/*
 * Gathers integer resource ids under plain names. Some are fixed literal values and the rest alias
 * fields of the generated R.string class.
 */
package com.huawei.appgallery.quicknotekit;

// 资源文件类, 该类与Android资源文件中的R类等价
public final class ResourceIds8 {
    /**
     * Literals are compiled in as constants, so they stay valid only while the resource build
     * assigns these names the same ids.
     */
    public static final int docskit_filepaths = 2132213762;
    public static final int docskit_setting_preferences = 2132213763;

    /**
     * Like the docskit ids, these five consecutive values must be kept in step with the generated
     * resource table by hand.
     */
    public static final int standalone_badge = 2132213770;
    public static final int standalone_badge_gravity_bottom_end = 2132213771;
    public static final int standalone_badge_gravity_bottom_start = 2132213772;
    public static final int standalone_badge_gravity_top_start = 2132213773;
    public static final int standalone_badge_offset = 2132213774;

    // Ids below have no fixed number here: each is the R field of the same name.
    public static final int teamservice_stream_content_empty_admin_tips_title = R.string.teamservice_stream_content_empty_admin_tips_title;
    public static final int teamservice_stream_content_empty_tips_diaplay_dynamic = R.string.teamservice_stream_content_empty_tips_diaplay_dynamic;
    public static final int teamservice_stream_new_course_content_show_this = R.string.teamservice_stream_new_course_content_show_this;
    public static final int teamservice_stream_new_course_job_show_this = R.string.teamservice_stream_new_course_job_show_this;
}
