/*
 * Gathers eighteen string resource ids, all with the conf_ prefix, under one class so other code
 * can refer to them here rather than through R. Each field holds exactly the value of the R field
 * it copies, so renaming or removing a string in the resources means editing the matching line
 * here as well.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of strings, each the R field of the same name.
 */
public final class QuickNoteStrings {
    public static final int conf_audio = R.string.conf_audio;
    public static final int conf_book_meeting = R.string.conf_book_meeting;
    /**
     * The fail tip and the two success ids are separate strings, so a caller picks one by outcome.
     */
    public static final int conf_book_meeting_fail_tips = R.string.conf_book_meeting_fail_tips;
    public static final int conf_book_meeting_success_calendar = R.string.conf_book_meeting_success_calendar;
    public static final int conf_book_meeting_success_tips = R.string.conf_book_meeting_success_tips;
    public static final int conf_calendar_unpermissions = R.string.conf_calendar_unpermissions;
    public static final int conf_default_subject = R.string.conf_default_subject;
    /**
     * End-to-end encryption on and off are two separate strings, so the caller chooses one by the
     * current state instead of building the text.
     */
    public static final int conf_e2e_encryption_off = R.string.conf_e2e_encryption_off;
    public static final int conf_e2e_encryption_on = R.string.conf_e2e_encryption_on;
    public static final int conf_join_permission_allow_share = R.string.conf_join_permission_allow_share;
    public static final int conf_join_permission_only_allow_host_new = R.string.conf_join_permission_only_allow_host_new;
    public static final int conf_number = R.string.conf_number;
    public static final int conf_set_conference_duration_tips = R.string.conf_set_conference_duration_tips;
    public static final int conf_set_conference_time_tips = R.string.conf_set_conference_time_tips;
    public static final int conf_start_time_too_earlier_tips = R.string.conf_start_time_too_earlier_tips;
    /**
     * The risky-topic failure string is separate from the generic booking failure tip above.
     */
    public static final int conf_topic_risky_scheduling_failed = R.string.conf_topic_risky_scheduling_failed;
    public static final int conf_type = R.string.conf_type;
    public static final int conf_type_video = R.string.conf_type_video;
}
