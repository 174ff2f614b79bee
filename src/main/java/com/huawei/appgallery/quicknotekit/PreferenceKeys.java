/*
 * Builds per-user preference keys by appending the encoded current user id to a fixed prefix, so
 * each signed-in user reads and writes separate values. Each call reads UserSession at that
 * moment, so a key computed before an account switch still names the old user's entry.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.account.bean.UserSession;

public class PreferenceKeys {
    public static String getCourseListDraftKey() {
        return "course_list_draft_key" + StringEncoder.encode(UserSession.getInstance().
            getUserId());
    }

    public static String getCalendarSwitchKey() {
        return "create_course_calendar_switch_state_key" + StringEncoder.encode(UserSession.getInstance().
            getUserId());
    }

    public static String getPlayBackSwitchKey() {
        return "create_course_play_back_switch_state_key" + StringEncoder.encode(UserSession.getInstance().
            getUserId());
    }

    public static String getJobCollapseStateKey() {
        return "section_detail_job_collapse_state_key" + StringEncoder.encode(UserSession.getInstance().
            getUserId());
    }

    public static String getCloseDraftToastKey() {
        return "CLOSE_DRAFT_TOAST" + StringEncoder.encode(UserSession.getInstance().
            getUserId());
    }
}
