/*
 * Lazily created singleton that returns a fixed timeout value of 500.
 */
package com.huawei.appgallery.quicknotekit;

public class TimeoutConfig {
    private static volatile TimeoutConfig instance;

    private TimeoutConfig() {
    }

    public static TimeoutConfig getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, the
        // inner one stops two threads both constructing, and volatile publishes the fully built
        // object.
        if (instance == null) {
            synchronized (TimeoutConfig.class) {
                if (instance == null) {
                    instance = new TimeoutConfig();
                }
            }
        }
        return instance;
    }

    public int getTimeout() {
        return 500;
    }
}
