/*
 * Implements LifecycleHandler and the message, friend and unread-count calls with empty bodies.
 * Every call returns at once, and the query methods never invoke their ApiResultListener.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

public class NoOpMessageService implements LifecycleHandler {

    @Override
    public void init(Activity activity, boolean allFlag) {
    }

    public void showMessageUI(Activity activity) {
    }

    public void showFriendUI(Activity activity) {
    }

    public void queryUnreadMsgCount(ApiResultListener apiResultListener) {
    }

    public void queryUserUnreadMsgCount(ApiResultListener apiResultListener) {
    }

    @Override
    public void destroy() {
    }
}
