/*
 * Single shared logger under the name "LiveService", writing through BaseKit, used by
 * LiveReporter.
 */
package com.huawei.appgallery.quicknotekit;

public class LiveServiceLogger extends BaseKit {
    public static final LiveServiceLogger INSTANCE = new LiveServiceLogger();

    private LiveServiceLogger() {
        super("LiveService", 1);
    }
}
