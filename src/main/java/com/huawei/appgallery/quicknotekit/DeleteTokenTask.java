/*
 * Deletes the push token for the configured app id on an IO thread and reports the outcome as the
 * task's integer result. It returns 0 on success and 1 when the task was canceled, when no context
 * is available, or when the token call throws ApiException.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.pushservice.impl.PushManagerImpl;
import com.huawei.appgallery.pushservice.impl.PushSettings;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

/**
 * @description 删除tokenTask
 */
public class DeleteTokenTask extends TokenTask {
    @Override
    public Task<Integer> execute(TokenRequest request) {
        PushServiceLogger.INSTANCE.info("DeleteTokenTask", "delete token.");
        return TaskUtils.runIoAsync(() -> {
            try {
                PushServiceLogger.INSTANCE.info("DeleteTokenTask", "delete token start");
                // Cancellation is checked only once, before the delete call, so canceling after
                // this point does not stop deleteToken.
                if (this.canceled) {
                    PushServiceLogger.INSTANCE.info("DeleteTokenTask", "task canceled");
                    return 1;
                }
                Context mContext = PushManagerImpl.getContext();
                if (mContext == null) {
                    PushServiceLogger.INSTANCE.error("DeleteTokenTask", "context is null, delete token failed.");
                    return 1;
                }
                String appId = PushSettings.getInstance().getAppId();
                HmsInstanceId.getInstance(mContext).deleteToken(appId, "HCM");
                PushServiceLogger.INSTANCE.info("DeleteTokenTask", "deleteToken success.");
            } catch (ApiException exception) {
                PushServiceLogger.INSTANCE.error("DeleteTokenTask", "delete token failed, ApiException");
                return 1;
            }
            return 0;
        });
    }
}
