/*
 * Wraps one server round trip with no state of its own: check sends a GetApplicationStatusRequest
 * through ServerRequestSender, and the anonymous CourseCommonServerCallBack maps the reply it gets
 * onto the caller's Callback.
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
 * Asks the server for the user's teacher application status. A good answer first reports whether
 * the user is an enabled teacher and then hands over the whole response; any other answer calls
 * onFail.
 */
public final class ApplicationStatusChecker {
    private ApplicationStatusChecker() {
    }

    public static void check(Context context, final Callback callback) {
        ServerRequestSender.sendRequest(new GetApplicationStatusRequest(), new CourseCommonServerCallBack(context) {
            // Left empty, so all reply handling happens in doNotifyResult.
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // Success needs all three checks: the right response type, responseCode 0 and
                // rtnCode_ 0. A reply with responseCode 0 but rtnCode_ 1 still goes to onFail.
                if (responseBean instanceof GetApplicationStatusResponse && responseBean.getResponseCode() == 0
                        && responseBean.getRtnCode_() == 0) {
                    GetApplicationStatusResponse response = (GetApplicationStatusResponse) responseBean;
                    // onCertification is always called before onSuccess, so a caller can settle
                    // the teacher state before it reads the full response.
                    callback.onCertification(CourseOrgPermissionDialogs.isTeacherEnabled(response));
                    callback.onSuccess(response);
                } else {
                    // onFail carries no reason, so a caller cannot tell a wrong response type from
                    // a non-zero code.
                    callback.onFail();
                }
            }
        });
    }

    /**
     * Each reply that reaches doNotifyResult calls either onFail alone or onCertification followed
     * by onSuccess.
     */
    public interface Callback {
        void onCertification(boolean certified);

        void onFail();

        void onSuccess(GetApplicationStatusResponse response);
    }
}
