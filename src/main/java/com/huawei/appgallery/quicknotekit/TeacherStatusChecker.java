package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.createcourse.CourseOrgPermissionDialogs;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusRequest;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusResponse;

/**
 * Asks the server for the user's teacher status. The user counts as a teacher when the org teacher
 * status is available, or, without org status, when the personal teacher is enabled. A callback
 * that is also a StatusCallback first gets the whole status.
 */
public final class TeacherStatusChecker {
    private TeacherStatusChecker() {
    }

    public static void checkTeacher(Context context, final CheckCallback callback) {
        ServerRequestSender.sendRequest(new GetApplicationStatusRequest(), new CourseCommonServerCallBack(context) {
            @Override
            public void prePostResult(RequestBean request, ResponseBean response) {
                // empty
            }

            @Override
            public void doNotifyResult(RequestBean request, ResponseBean response) {
                if (!(response instanceof GetApplicationStatusResponse) || response.getResponseCode() != 0
                        || response.getRtnCode_() != 0) {
                    callback.onCheckFailed();
                    return;
                }
                GetApplicationStatusResponse status = (GetApplicationStatusResponse) response;
                if (callback instanceof StatusCallback) {
                    ((StatusCallback) callback).onApplicationStatus(status);
                }
                callback.onTeacherChecked(status.getOrgTeacherStatusInfo() != null
                        ? CourseOrgPermissionDialogs.isOrgTeacherAvailable(status)
                        : CourseOrgPermissionDialogs.isTeacherEnabled(status));
            }
        });
    }

    /**
     * Told once whether the user is a teacher, or that the status could not be read.
     */
    public interface CheckCallback {
        void onTeacherChecked(boolean isTeacher);

        void onCheckFailed();
    }

    /**
     * Gets the status the check was made from.
     */
    public interface StatusCallback {
        void onApplicationStatus(GetApplicationStatusResponse response);
    }
}
