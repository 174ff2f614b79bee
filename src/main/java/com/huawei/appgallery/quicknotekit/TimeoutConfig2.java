/*
 * Holds a timeout of 10000 milliseconds and returns it through getTimeout.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * 超时配置
 */
public class TimeoutConfig2 {
    private long timeoutMillis = 10000;

    public long getTimeout() {
        return timeoutMillis;
    }
}
