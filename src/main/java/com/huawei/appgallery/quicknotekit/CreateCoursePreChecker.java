/*
 * Each check sends one asynchronous status request and answers on its result. Every path through
 * doNotifyResult calls onChecked exactly once, after any dialog or page has been started.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.createcourse.CourseOrgPermissionDialogs;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusRequest;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusResponse;

/**
 * Checks, before a course or section is created, that the user may still teach: the teacher
 * application status is queried, and the callback hears whether creation may go on. When it may
 * not, the user has already been shown why (trial expiry page, permission dialog, error toast).
 */
public final class CreateCoursePreChecker {
    private static final String TAG = "CreateCoursePreChecker";

    /**
     * Used only through the static check, so it needs no instance.
     */
    private CreateCoursePreChecker() {
    }

    public interface Callback {
        void onChecked(boolean isPassed);
    }

    public static void check(final Context context, final Callback callback) {
        ServerRequestSender.sendRequest(new GetApplicationStatusRequest(), new CourseCommonServerCallBack(context) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // A missing or wrongly typed response, or a nonzero response code or return code,
                // counts as failure; instanceof is false for null, so a null response lands here
                // too.
                if (!(responseBean instanceof GetApplicationStatusResponse)
                        || responseBean.getResponseCode() != 0
                        || responseBean.getRtnCode_() != 0) {
                    CourseLog.LOG.error(TAG, "Get application status failed!");
                    CourseOrgPermissionDialogs.handleResponseError(context, responseBean);
                    callback.onChecked(false);
                    return;
                }
                GetApplicationStatusResponse response = (GetApplicationStatusResponse) responseBean;
                // Either teacher condition alone lets creation go on.
                if (CourseOrgPermissionDialogs.isTeacherEnabled(response)
                        || CourseOrgPermissionDialogs.isOrgTeacherAvailable(response)) {
                    callback.onChecked(true);
                    return;
                }
                // Only trialStatus 1 together with approveStatus -1 opens the trial expiration
                // page; trialStatus 1 with approveStatus 0, for example, shows the suspended
                // dialog.
                if (response.getTrialStatus() == 1 && response.getApproveStatus() == -1) {
                    ActivityUtil.showTrialExpiration(context);
                } else {
                    CourseOrgPermissionDialogs.showSuspendedDialog(context, false, "class");
                }
                callback.onChecked(false);
            }

            // Nothing happens before the result is posted.
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }
}
