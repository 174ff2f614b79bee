/*
 * Asks the client for a user identifier and reports it to the task's callback, wrapped in an OK
 * MCodeResponse. runRequest first registers the callback, then clears the cached service for the
 * task's module key, and returns null because the result arrives later through the callback.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.hms.im.util.TaskCodeEnum;
import com.huawei.hms.imsnssdk.api.message.UserIdCallback;

public class GetMCodeTask extends ApiAsyncTask {
    public GetMCodeTask(ImRequest baseMessage, ResultListener resultListener) {
        super(baseMessage, resultListener);
    }

    @Override
    public TaskResult2 runRequest() {
        Context context = this.request.getContext();
        HwsnsLogger.info("GetMCodeTask", "moduleName : " + this.cacheKey + ", execute getMCode task. ");
        // The result is delivered asynchronously through the callback.
        this.client.setAccountInfo(new UserIdCallback() {
            @Override // com.huawei.hms.imsnssdk.api.message.UserIdCallback
            public void onUserId(String str) {
                HwsnsLogger.info("GetMCodeTask", "moduleName : " + GetMCodeTask.this.cacheKey + ", notify getMCode result. ");
                // The response is kept in the task's result field as well as passed to the
                // callback.
                GetMCodeTask.this.result = new MCodeResponse(TaskCodeEnum.OK.getCode(), TaskCodeEnum.OK.getReason(), str);
                GetMCodeTask.this.callback.onResult(GetMCodeTask.this.result);
            }
        });
        // Clearing runs right after registration, not after the callback fires, so it may happen
        // before the identifier arrives.
        ImModuleManager.getInstance().getService(this.cacheKey, context).clearCache();
        return null;
    }
}
