/*
 * Process-wide singleton that takes account snapshots; handleEvent does nothing, so calls through
 * getInstance have no effect.
 */
package com.huawei.appgallery.quicknotekit;

public class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private EventDispatcher() {
    }

    public void handleEvent(AccountSnapshot accountSnapshot) {
        // 默认处理，不对外执行任何操作
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }
}
