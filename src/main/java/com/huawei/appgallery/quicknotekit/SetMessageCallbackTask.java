package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.util.TaskCodeEnum;

/**
 * SetMessageCallbackTask
 *
 */
public class SetMessageCallbackTask extends ApiAsyncTask {

    /**
     * SetMessageCallbackTask
     *
     * @param baseMessage baseMessage
     * @param resultListener resultListener
     */
    public SetMessageCallbackTask(ImRequest baseMessage,
        ResultListener resultListener) {
        // Passes the request and listener straight to ApiAsyncTask.
        super(baseMessage, resultListener);
    }

    /**
     * Registers the request as the conversation-list callback on the shared ImModuleManager and
     * marks the result OK.
     */
    @Override
    public TaskResult2 runRequest() {
        // Any other request type returns the result unchanged, with nothing registered and no code
        // set.
        if (!(request instanceof CovListCallback)) {
            return result;
        }

        HwsnsLogger.info("SetMessageCallbackTask", "moduleName : " + cacheKey + ", execute setCovListCallback task. ");
        CovListCallback callback = (CovListCallback) request;
        ImModuleManager sharedInstance = ImModuleManager.getInstance();
        sharedInstance.setCovListCallback(callback);
        // Only the successful registration path sets the OK code.
        result.updateFrom(TaskCodeEnum.OK);
        return result;
    }
}
