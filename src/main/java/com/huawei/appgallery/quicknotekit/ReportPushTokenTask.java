package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.im.api.internal.IMConnectionStatus;
import com.huawei.hms.im.util.TaskCodeEnum;

public class ReportPushTokenTask extends ApiAsyncTask {
    public ReportPushTokenTask(BaseMessage2 baseMessage, ResultListener listener) {
        super(baseMessage, listener);
    }

    @Override
    public TaskResult2 runRequest() {
        // A request of any other type returns the result untouched, without an OK code.
        if (request instanceof NamedItemBean) {
            HwsnsLogger.info("ReportPushTokenTask", "moduleName : " + cacheKey + ", execute report pushToken task. ");
            String pushToken = ((NamedItemBean) request).getName();
            com.huawei.hms.imsnssdk.api.g imService = ApiClientManager2.getInstance().getApi(cacheKey, request.getContext());
            // An empty or null token ends the task with INVALID_PARAM before anything is sent or
            // stored.
            if (TextUtils.isEmpty(pushToken)) {
                HwsnsLogger.info("ReportPushTokenTask", "pushToken is empty. ");
                result.updateFrom(TaskCodeEnum.INVALID_PARAM);
                return result;
            }
            // 连接状态已登录
            if (client.getConnectionStatus().getStatus() == IMConnectionStatus.IMStatus.Logged) {
                imService.a(pushToken, cacheKey);
            } else {
                client.savePushToken(pushToken);
            }
            result.updateFrom(TaskCodeEnum.OK);
        }
        return result;
    }
}
