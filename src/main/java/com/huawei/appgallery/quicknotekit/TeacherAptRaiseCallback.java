/*
 * Handles the result of a teacher approving a raised hand. Failures are posted to the main thread
 * and show a toast chosen by error code. Successes send two reports with the room id and course
 * id. The main-thread Handler is built in the constructor, so onFailure can be invoked from any
 * thread.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Looper;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport;
import com.huawei.onlinecourse.impl.im.OnlineCourseOperationReport;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;

/**
 * 老师同意举手操作的结果回调
 *
 */
public class TeacherAptRaiseCallback implements ResultCallback {
    /**
     * May be null; the 13010 failure case and onSuccess both check it.
     */
    private TeacherPresenter presenter;
    
    private String courseId;
    
    private Handler mainHandler;
    
    public TeacherAptRaiseCallback(TeacherPresenter presenter, String courseId) {
        this.presenter = presenter;
        this.courseId = courseId;
        mainHandler = new Handler(Looper.getMainLooper());
    }
    
    @Override
    public void onFailure(int errorCode, String message) {
        // Posting keeps all ToastHelper use on the main thread.
        mainHandler.post(() -> {
            CourseLog.LOG.error("TeacherAptRaiseCbImpl",
                "AptRaise onFailure code =" + errorCode + " message = " + message);
            ToastHelper toast = null;
            // Each listed code picks its own string resource; any other code falls back to the
            // generic connect-failed toast.
            switch (errorCode) {
                case 5:
                    
                    toast = ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                        CourseStringRes.video_no_available_network_prompt_toast, 0);
                    break;
                case 13010:
                    
                    // Without a presenter or live cast manager, this case returns from the lambda,
                    // so no toast is shown and show is never reached with null.
                    if (presenter == null || presenter.getLiveCastManager() == null) {
                        CourseLog.LOG.error("TeacherAptRaiseCbImpl",
                            "present == null" + ((presenter == null) ? true : false));
                        return;
                    }
                    toast =
                        ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(), ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_user_the_link_connect_faile), 0);
                    break;
                case 13002:
                    
                    toast =
                        ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(), ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_tv_max_link_user_tips, 8) , 0);
                    break;
                case 2031:
                    
                    toast = ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                        CourseStringRes.course_user_has_left, 0);
                    break;
                default:
                    toast = ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                        CourseStringRes.course_connect_server_fail_prompt_toast, 0);
                    break;
            }
            // Every path that reaches here has assigned toast, so it is non-null.
            toast.show();
        });
        
    }
    
    @Override
    public void onSuccess(int code, String data) {
        // Unlike onFailure, this runs on the caller's thread without posting.
        CourseLog.LOG.info("TeacherAptRaiseCbImpl", "onSuccess");
        if (presenter == null) {
            CourseLog.LOG.error("TeacherAptRaiseCbImpl", "present == null");
            return;
        }
        // Both reports use the room id from EduIMData as a string plus this callback's course id.
        OnlineCourseBiReport.reportTeacherAllowHandsUp(
            String.valueOf(EduIMData.getRoomId()),
            courseId);
        OnlineCourseOperationReport.operationReportTeacherAllowHandsUp(
            String.valueOf(EduIMData.getRoomId()),
            courseId, 1);
    }
}
