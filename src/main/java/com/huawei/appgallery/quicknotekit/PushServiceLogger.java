/*
 * Single shared logger tagged "PushService", reachable only through INSTANCE.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Logger for push service
 */
public class PushServiceLogger extends BaseKit {
    public static final PushServiceLogger INSTANCE = new PushServiceLogger();

    private PushServiceLogger() {
        super("PushService", 1);
    }
}
