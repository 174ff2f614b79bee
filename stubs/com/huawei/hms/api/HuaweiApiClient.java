// Stand-in for the HMS base SDK's HuaweiApiClient: a connection to HMS Core, which is not rebuilt, so it only records whether it is connected.
package com.huawei.hms.api;

public abstract class HuaweiApiClient {
    private volatile boolean connected;

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }
}
