/*
 * Receives the notify lookup started by PushManager.saveFriendInviteMessage. When no notify comes
 * back, or its status is 0, it posts a FriendInviteSaveTask to the main looper to record the push;
 * otherwise the push is not stored.
 */
package com.huawei.sns.logic.push;

import android.os.Handler;
import android.os.Looper;

import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;

class UserNotifyListener implements TaskCallback<UserNotify> {

    final PushManager manager;

    /**
     * Both values are read later by FriendInviteSaveTask when it builds the stored PushMessage.
     */
    final long notifyId;
    final long pushMsgCreateTime;

    UserNotifyListener(PushManager manager, long notifyId, long pushMsgCreateTime) {
        this.manager = manager;
        this.notifyId = notifyId;
        this.pushMsgCreateTime = pushMsgCreateTime;
    }

    @Override
    public void onResult(TaskFuture<UserNotify> future) {
        UserNotify userNotify = future.get();
        // A null result and a status of 0 both lead to saving; any other status skips it.
        if(userNotify == null || userNotify.getStatus() == 0) {
            (new Handler(Looper.getMainLooper())).post(new FriendInviteSaveTask(this));
        }
    }
}
