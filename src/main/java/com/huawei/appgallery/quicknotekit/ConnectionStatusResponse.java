/*
 * TaskResult2 that carries, besides its code and message, the IM connection status given to the
 * constructor and returned unchanged by getConnectionStatus.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.api.internal.IMConnectionStatus;

/**
 * ConnectionStatusResponse 连接状态
 */
public class ConnectionStatusResponse extends TaskResult2 {
    private IMConnectionStatus connectionStatus;

    public ConnectionStatusResponse(int code, String message, IMConnectionStatus connectionStatus) {
        super(code, message);
        this.connectionStatus = connectionStatus;
    }

    public IMConnectionStatus getConnectionStatus() {
        return connectionStatus;
    }
}
