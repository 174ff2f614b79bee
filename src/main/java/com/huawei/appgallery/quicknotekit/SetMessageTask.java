/*
 * An async task that registers a message callback holder with the IM module manager. Requests of
 * any other type are ignored and the result is returned as it was.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.util.TaskCodeEnum;

/**
 * 设置消息回调任务
 *
 */
public class SetMessageTask extends ApiAsyncTask {

    public SetMessageTask(ImRequest message, ResultListener listener) {
        super(message, listener);
    }

    @Override
    public TaskResult2 runRequest() {
        // Only CovMessageHolder requests register; for any other request, result keeps whatever
        // code it had before.
        if (request instanceof CovMessageHolder) {
            HwsnsLogger.info("SetMessageCallbackTask", "moduleName : " + cacheKey + ", execute setMessage task. ");
            CovMessageHolder covMessageHolder = (CovMessageHolder) request;
            ImModuleManager.getInstance().setMessageCallback(covMessageHolder);
            result.updateFrom(TaskCodeEnum.OK);
        }
        return result;
    }
}
