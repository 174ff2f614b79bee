package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.onlinecourse.impl.im.OnlineCourseOperationReport;

import java.util.LinkedHashMap;

/**
 * Reports the quit and dismiss actions of the class management page. The result is 1 for
 * success, 2 for failure and 3 for a cancel in the confirm dialog; rtnCode is the server's code.
 */
public final class ClassMgmtReporter {
    private ClassMgmtReporter() {
    }

    public static void reportQuitClass(long classId, int result, int rtnCode) {
        report(OnlineCourseOperationReport.ONLINE_COURSE_EXIT_CLASS_EVENT_ID, classId, result, rtnCode);
    }

    public static void reportDismissClass(long classId, int result, int rtnCode) {
        report(OnlineCourseOperationReport.ONLINE_COURSE_DISBAND_CLASS_EVENT_ID, classId, result, rtnCode);
    }

    private static void report(String eventId, long classId, int result, int rtnCode) {
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(OnlineCourseOperationReport.USERID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        extras.put(OnlineCourseOperationReport.CLASSID, String.valueOf(classId));
        extras.put(OnlineCourseOperationReport.RESULT, String.valueOf(result));
        extras.put(OnlineCourseOperationReport.CODE, String.valueOf(rtnCode));
        AnalyticsUtils.reportEventWithParams(eventId, extras);
    }
}
