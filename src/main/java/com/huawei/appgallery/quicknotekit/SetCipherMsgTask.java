package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.util.TaskCodeEnum;

/**
 * set task
 */
public class SetCipherMsgTask extends ApiAsyncTask {
    /**
     * The request and result listener are handed unchanged to ApiAsyncTask, which holds the
     * request, session and task result used below.
     */
    public SetCipherMsgTask(ImRequest baseMessage, ResultListener resultListener) {
        super(baseMessage, resultListener);
    }

    @Override
    public TaskResult2 runRequest() {
        Object obj = this.request;
        // The callback is set and the result marked OK only for CipherMsgData; any other request
        // returns the result untouched.
        if (obj instanceof CipherMsgData) {
            HwsnsLogger.info("SetCipherMsgCallback", "moduleName : " + this.cacheKey + ", execute set cipherMsgCallback task. ");
            this.client.setConnectionCallback(((CipherMsgData) obj).getMessage());
            this.result.updateFrom(TaskCodeEnum.OK);
        }
        return this.result;
    }
}
