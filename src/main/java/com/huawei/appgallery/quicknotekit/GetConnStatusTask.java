/*
 * Reads the client's connection status and stores it, with the OK code and reason, in a
 * ConnectionStatusResponse held in result. The module key is logged before and after the read.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.api.internal.IMConnectionStatus;
import com.huawei.hms.im.util.TaskCodeEnum;

public class GetConnStatusTask extends ApiAsyncTask {
    public GetConnStatusTask(ImRequest message, ResultListener listener) {
        super(message, listener);
    }

    @Override
    public TaskResult2 runRequest() {
        HwsnsLogger.info("GetConnStatusTask", "moduleName : " + cacheKey + ", execute getConnStatus task. ");
        IMConnectionStatus connectionStatus = client.getConnectionStatus();
        // The code is always OK here; no path in this method sets another code.
        result = new ConnectionStatusResponse(TaskCodeEnum.OK.getCode(), TaskCodeEnum.OK.getReason(), connectionStatus);
        HwsnsLogger.info("GetConnStatusTask", "moduleName : " + cacheKey + ", connection status is " + connectionStatus.getStatus());
        return result;
    }
}
