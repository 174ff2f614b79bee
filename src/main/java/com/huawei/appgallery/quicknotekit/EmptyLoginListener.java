package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.logic.login.server.LoginCallback;

/**
 * Login callback that ignores all events.
 */
public class EmptyLoginListener implements LoginCallback {
    /**
     * Both callbacks do nothing, whatever type and error code are passed.
     */
    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int type, int errorCode) {
    }
}
