/*
 * Failure callback for a server call: it shows a short toast with the server-connection failure
 * prompt, using the application context so that no activity is needed, and writes one error line
 * to the course log.
 */
package com.huawei.onlinecourse.impl.service.sns.classinvitecard;

import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.FailureCallback;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public class ClassInviteFailureListener implements FailureCallback {

    @Override
    public void onFailure(Exception e) {
        ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                CourseStringRes.course_connect_server_fail_prompt_toast, 0).show();
        CourseLog.LOG.error("CourseHmfFailureTaskListener", "getGuardianAccount is failure");
    }
}
