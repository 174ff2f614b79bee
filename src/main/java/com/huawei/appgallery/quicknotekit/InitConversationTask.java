/*
 * Logs into the IM service for requests that are FileEntry instances, using the service registered
 * under cacheKey for the request's context. The result is marked OK only when loginAsync returns
 * true; otherwise the base task's result is returned as it was.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.util.TaskCodeEnum;
import com.huawei.hms.imsnssdk.api.IMCipherException;
import com.huawei.hms.imsnssdk.api.IMService;

public class InitConversationTask extends ApiAsyncTask {
    public InitConversationTask(ImRequest request, ResultListener resultListener) {
        super(request, resultListener);
    }

    @Override
    public TaskResult2 runRequest() {
        boolean isSuccess = false;
        // Any other request type skips the login and returns the result untouched.
        if (this.request instanceof FileEntry) {
            HwsnsLogger.info("InitConversationTask", "moduleName : " + this.cacheKey + ", execute init conversation task. ");
            FileEntry fileEntry = (FileEntry) this.request;
            IMService imService = ImModuleManager.getInstance().getService(this.cacheKey, this.request.getContext());
            try {
                // Passes the entry's title, timestamp and path as the three login arguments. An
                // IMCipherException is logged and counts as a failure.
                isSuccess = imService.loginAsync(fileEntry.getTitle(), fileEntry.getTimestamp(), fileEntry.getPath());
            } catch (IMCipherException e) {
                HwsnsLogger.error("InitConversationTask", "initConversation doTask start IMCipherException. ");
            }
        }
        if (isSuccess) {
            this.result.updateFrom(TaskCodeEnum.OK);
        }
        return this.result;
    }
}
