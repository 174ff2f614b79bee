package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.createcourse.CourseOrgPermissionDialogs;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusRequest;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusResponse;

/**
 * Asks the server for the teacher status before class members are edited. Editing is granted to
 * an available org teacher, or to an enabled personal teacher when no org status is given; any
 * other status shows the matching permission dialog and is denied, and a failed query is denied
 * after the error dialog or toast.
 */
public final class EditPermissionChecker {
    private EditPermissionChecker() {
    }

    public static void checkPermission(final Activity activity, final Callback callback) {
        ServerRequestSender.sendRequest(new GetApplicationStatusRequest(), new CourseCommonServerCallBack(activity) {
            @Override
            public void prePostResult(RequestBean request, ResponseBean response) {
                // empty
            }

            @Override
            public void doNotifyResult(RequestBean request, ResponseBean response) {
                if (!(response instanceof GetApplicationStatusResponse) || response.getResponseCode() != 0
                        || response.getRtnCode_() != 0) {
                    if (response != null) {
                        CourseOrgPermissionDialogs.handleResponseError(activity, response);
                    }
                    callback.onPermission(false);
                    return;
                }
                GetApplicationStatusResponse status = (GetApplicationStatusResponse) response;
                boolean granted = status.getOrgTeacherStatusInfo() != null
                        ? CourseOrgPermissionDialogs.isOrgTeacherAvailable(status)
                        : CourseOrgPermissionDialogs.isTeacherEnabled(status);
                if (!granted) {
                    if (status.getOrgTeacherStatusInfo() != null) {
                        CourseOrgPermissionDialogs.showTeacherStatusDialog(activity, status, "class");
                    } else {
                        CourseOrgPermissionDialogs.showLimitedPermissionDialog(activity,
                                activity.getString(StringRes2.course_force_exit_dialog_title_new));
                    }
                }
                callback.onPermission(granted);
            }
        });
    }

    /**
     * Told once whether editing is allowed.
     */
    public interface Callback {
        void onPermission(boolean granted);
    }
}
