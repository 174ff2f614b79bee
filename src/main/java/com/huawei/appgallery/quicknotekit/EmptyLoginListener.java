package com.huawei.appgallery.quicknotekit;

/**
 * Login callback that ignores all events.
 */
public class EmptyLoginListener implements com.huawei.sns.logic.login.server.c {
    /**
     * Both callbacks do nothing, whatever i and j are passed.
     */
    @Override
    public void a() {
    }

    @Override
    public void a(int i, int j) {
    }
}
