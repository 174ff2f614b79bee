/*
 * Holds the context, user and flow callback for one add-friend request; on confirm it hands itself
 * to a new FriendAddTask, which adds the friend on a thread-pool executor, and cancelling does
 * nothing.
 */
package com.huawei.sns.ui.dialog;

import android.content.Context;
import android.os.AsyncTask;

import com.huawei.appgallery.quicknotekit.AddFriendHelper;
import com.huawei.sns.ui.common.FunctionBaseCardBean;

final class FriendAddCallback implements DialogHelper.ConfirmCancelListener {

    FriendAddCallback(Context context, FunctionBaseCardBean user, AddFriendHelper.AddFriendFlowCallback callback) {
        this.context = context;
        this.user = user;
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        FriendAddTask friendAddTask = new FriendAddTask(this);
        friendAddTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void performCancel() {
    }

    /**
     * Package-private so FriendAddTask can read all three when it runs.
     */
    final Context context;
    final FunctionBaseCardBean user;
    final AddFriendHelper.AddFriendFlowCallback callback;
}
