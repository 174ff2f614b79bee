package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.util.TaskCodeEnum;

/**
 * set task
 */
public class SetCipherMsgTask extends ApiAsyncTask {
    /**
     * The request and result listener are handed unchanged to ApiAsyncTask, which holds the
     * request, callback manager and task result used below.
     */
    public SetCipherMsgTask(BaseMessage baseMessage, ResultListener resultListener) {
        super(baseMessage, resultListener);
    }

    @Override
    public TaskResult2 runRequest() {
        Object obj = this.request;
        // The callback is set and the result marked OK only for CipherMsgData; any other request
        // returns taskResult untouched.
        if (obj instanceof CipherMsgData) {
            HwsnsLogger.info("SetCipherMsgCallback", "moduleName : " + this.moduleName + ", execute set cipherMsgCallback task. ");
            this.callbackManager.setCipherMsgCallback(((CipherMsgData) obj).getMessage());
            this.taskResult.updateFrom(TaskCodeEnum.OK);
        }
        return this.taskResult;
    }
}
