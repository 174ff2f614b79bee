package com.huawei.sns.logic.chat.manager;

import android.os.Bundle;

import com.huawei.appgallery.quicknotekit.FriendBotUtils;
import com.huawei.appgallery.quicknotekit.UserRequestTask;
import com.huawei.sns.model.user.User;

/**
 * Singleton with a private constructor; every callback forwards elsewhere with no state of its
 * own.
 */
public final class ChatManagerCallback implements UserRequestTask.UserInfoCallback {
    public static final ChatManagerCallback INSTANCE = new ChatManagerCallback();

    private ChatManagerCallback() {
    }

    @Override
    public Bundle createBundle(int type, int subject, int sessionId, String content) {
        // Passes this instance so the bundle is tied back to this callback.
        return FriendBotUtils.createFriendBotBundle(this, type, subject, sessionId, content);
    }

    @Override
    public final void onFailure(int i, int i2) {
        // Failure codes go unchanged to GroupSyncHelper.
        GroupSyncHelper.access$10600(i, i2);
    }

    @Override
    public void onSuccess(User user, String msgType, Bundle extra) {
        FriendBotUtils.dispatchFriendBotEvent(this, user, msgType, extra);
    }
}
