/*
 * Asynchronous task that, for a RowRecord request, calls setTimeout with the record's row id on
 * the service for the module named by cacheKey and marks the result OK.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.util.TaskCodeEnum;

public class RejectMessageTask extends ApiAsyncTask {
    public RejectMessageTask(ImRequest baseMessage2, ResultListener resultListener) {
        super(baseMessage2, resultListener);
    }

    @Override
    public TaskResult2 runRequest() {
        // Any other request type returns the result untouched, without the OK code.
        if (this.request instanceof RowRecord) {
            HwsnsLogger.info("RejectMessageTask", "moduleName : " + this.cacheKey + ", execute reject message task. ");
            ImModuleManager.getInstance().getService(this.cacheKey, this.request.getContext()).setTimeout(((RowRecord) this.request).getRowId());
            this.result.updateFrom(TaskCodeEnum.OK);
        }
        return this.result;
    }
}
