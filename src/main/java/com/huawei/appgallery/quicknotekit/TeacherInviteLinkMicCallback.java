/*
 * Handles the result of a teacher inviting a student to link mic. Both callbacks log the result
 * and send two reports keyed by the current room id with the result or error code. They then post
 * the UI reaction to the main thread. A success with code 0 shows a toast and dismisses the
 * student detail view; a failure shows a toast chosen by its error code.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport;
import com.huawei.onlinecourse.impl.im.OnlineCourseOperationReport;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.im.ui.CourseLivingStudentDetailManager;

public class TeacherInviteLinkMicCallback implements ResultCallback {

    /**
     * Bound to the main Looper so that toasts and the dismiss run on the UI thread even when
     * callbacks arrive on other threads.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onSuccess(int resultCode, String resultMessage) {
        AppLogs.LOG.info("TeacherInviteLinkMicImpl", "inviteLinkMic onSuccess code = " + resultCode + " message =" + resultMessage);
        OnlineCourseBiReport.reportTeacherInviteStudentLinkMic(String.valueOf(EduIMData.getRoomId()), resultCode);
        OnlineCourseOperationReport.operationReportTeacherInviteStudentLinkMic(String.valueOf(EduIMData.getRoomId()), resultCode);
        mainHandler.post(() -> {
            // onSuccess with a nonzero code only logs and reports; nothing is shown.
            if (resultCode == 0) {
                ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(), StringRes2.course_living_link_teacher_invite_student_link, Toast.LENGTH_SHORT).show();
                CourseLivingStudentDetailManager.getInstance().dismiss();
            }
        });
    }

    @Override
    public void onFailure(int errCode, String msg) {
        AppLogs.LOG.error("TeacherInviteLinkMicImpl", "inviteLinkMic onFailure code = " + errCode + " message =" + msg);
        OnlineCourseBiReport.reportTeacherInviteStudentLinkMic(String.valueOf(EduIMData.getRoomId()), errCode);
        OnlineCourseOperationReport.operationReportTeacherInviteStudentLinkMic(String.valueOf(EduIMData.getRoomId()), errCode);
        mainHandler.post(() -> {
            Context appContext;
            int message;
            // Codes 5, 13002 and 2031 each map to their own string. Any other code, e.g. 404,
            // falls back to course_connect_server_fail_prompt_toast.
            if (errCode == 5) {
                appContext = ApplicationWrapper.getInstance().getContext();
                message = StringRes2.video_no_available_network_prompt_toast;
            } else if (errCode == 13002) {
                appContext = ApplicationWrapper.getInstance().getContext();
                message = StringRes2.course_line_with_student_tip;
            } else if (errCode == 2031) {
                appContext = ApplicationWrapper.getInstance().getContext();
                message = StringRes2.course_user_has_left;
            } else {
                appContext = ApplicationWrapper.getInstance().getContext();
                message = StringRes2.course_connect_server_fail_prompt_toast;
            }
            ToastHelper.makeResToast(appContext, message, Toast.LENGTH_SHORT).show();
        });
    }

}
