/*
 * Logs an info message when fetching the guardian account is cancelled and does nothing else.
 */
package com.huawei.onlinecourse.impl.service.sns.classinvitecard;

import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.CancelCallback;

/**
 *  家长认证取消回调
 */
public class GuardianCancelListener implements CancelCallback {
    @Override
    public void onCanceled() {
        AppLogs.LOG.info("CourseHmfCancelTaskListener", "getGuardianAccount cancel");
    }
}
