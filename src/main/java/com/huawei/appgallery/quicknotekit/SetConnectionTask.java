/*
 * Installs the handler from a SessionHolder request as the client's logger and marks the result
 * OK. Any other request type returns the result unchanged.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.util.TaskCodeEnum;

public class SetConnectionTask extends ApiAsyncTask {
    public SetConnectionTask(ImRequest message, ResultListener listener) {
        super(message, listener);
    }

    @Override
    public TaskResult2 runRequest() {
        ImRequest message = request;
        if (message instanceof SessionHolder) {
            client.setLogger(((SessionHolder) message).getHandler());
            result.updateFrom(TaskCodeEnum.OK);
        }
        return result;
    }
}
