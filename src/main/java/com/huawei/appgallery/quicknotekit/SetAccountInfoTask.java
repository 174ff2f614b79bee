/*
 * Runs a set-account-info request as an async task. A SetAccountInfoMessage carrying an
 * AccountInfo logs in the IM module service looked up by cacheKey and the request's context, then
 * marks the inherited result OK.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.util.TaskCodeEnum;
import com.huawei.hms.imsnssdk.api.message.base.AccountInfo;

public class SetAccountInfoTask extends ApiAsyncTask {
    public SetAccountInfoTask(ImRequest baseMessage2, ResultListener resultListener) {
        super(baseMessage2, resultListener);
    }

    @Override
    public TaskResult2 runRequest() {
        if (this.request instanceof SetAccountInfoMessage) {
            HwsnsLogger.info("SetAccountInfoTask", "moduleName : " + this.cacheKey + ", execute set accountInfo task. ");
            AccountInfo accountInfo = ((SetAccountInfoMessage) this.request).getAccountInfo();
            // A missing account info marks the result INVALID_PARAM and returns before any login.
            if (accountInfo == null) {
                this.result.updateFrom(TaskCodeEnum.INVALID_PARAM);
                return this.result;
            }
            ImModuleManager.getInstance().getService(this.cacheKey, this.request.getContext()).login(accountInfo);
            this.result.updateFrom(TaskCodeEnum.OK);
        }
        // Any other request type returns the result without updating it.
        return this.result;
    }
}
