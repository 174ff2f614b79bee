/*
 * Reports a push token, read as the name of a NamedItemBean request. A request of any other type
 * returns the result unchanged. An empty token sets INVALID_PARAM. If the client is logged in, the
 * token is written through the IM service as an account field under cacheKey; otherwise it is
 * stored on the client with setAccountId. In both of these cases the result is set to OK.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.im.api.internal.IMConnectionStatus;
import com.huawei.hms.im.util.TaskCodeEnum;
import com.huawei.hms.imsnssdk.api.IMService;

public class ReportPushTokenTask extends ApiAsyncTask {
    public ReportPushTokenTask(ImRequest baseMessage, ResultListener listener) {
        super(baseMessage, listener);
    }

    @Override
    public TaskResult2 runRequest() {
        if (request instanceof NamedItemBean) {
            HwsnsLogger.info("ReportPushTokenTask", "moduleName : " + cacheKey + ", execute report pushToken task. ");
            String pushToken = ((NamedItemBean) request).getName();
            // The service is looked up before the empty-token check, so it is fetched even when
            // the task then fails with INVALID_PARAM.
            IMService imService = ImModuleManager.getInstance().getService(cacheKey, request.getContext());
            if (TextUtils.isEmpty(pushToken)) {
                HwsnsLogger.info("ReportPushTokenTask", "pushToken is empty. ");
                result.updateFrom(TaskCodeEnum.INVALID_PARAM);
                return result;
            }
            // 连接状态已登录
            if (client.getConnectionStatus().getStatus() == IMConnectionStatus.IMStatus.Logged) {
                imService.setAccountField(pushToken, cacheKey);
            } else {
                client.setAccountId(pushToken);
            }
            result.updateFrom(TaskCodeEnum.OK);
        }
        return result;
    }
}
