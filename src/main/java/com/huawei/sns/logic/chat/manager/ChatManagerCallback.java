/*
 * Stateless singleton that answers UserRequestTask's user-info callback. Bundle creation and
 * successful results go to ShareHelper with this instance as the first argument, while failures
 * are only logged with their two codes.
 */
package com.huawei.sns.logic.chat.manager;

import android.os.Bundle;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ShareHelper;
import com.huawei.appgallery.quicknotekit.UserRequestTask;
import com.huawei.sns.model.user.User;

public final class ChatManagerCallback implements UserRequestTask.UserInfoCallback {
    /**
     * The only instance; the private constructor blocks others, so all callers share it.
     */
    public static final ChatManagerCallback INSTANCE = new ChatManagerCallback();

    private ChatManagerCallback() {
    }

    @Override
    public Bundle createBundle(int type, int subject, int sessionId, String content) {
        return ShareHelper.createFriendBotBundle(this, type, subject, sessionId, content);
    }

    @Override
    public final void onFailure(int i, int i2) {
        HwsnsLogger.warn("ChatManagerCallback", "request user info failed, errorCode: " + i + ", detailCode: " + i2);
    }

    @Override
    public void onSuccess(User user, String msgType, Bundle extra) {
        ShareHelper.dispatchFriendBotEvent(this, user, msgType, extra);
    }
}
