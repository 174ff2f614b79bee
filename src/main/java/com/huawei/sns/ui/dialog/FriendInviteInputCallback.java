package com.huawei.sns.ui.dialog;

import android.widget.EditText;

import com.huawei.appgallery.quicknotekit.AddFriendHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;

/**
 * FriendInviteInputCallback
 * 好友邀请输入框回调
 */
class FriendInviteInputCallback extends DialogHelper.TextInputCallback {
    private final String inputText;

    FriendInviteInputCallback(FriendInviteTask task, String inputText) {
        this.task = task;
        this.inputText = inputText;
    }

    @Override
    public void onInputChanged(final EditText editText) {
    }

    @Override
    public void onInputSubmitted(final EditText editText) {
        // Adds the friend with the task's context, user and flow callback, and the note in the
        // input box.
        HwsnsLogger.info(DialogHelper.getLogTag(), "performClick");
        AddFriendHelper addFriendHelper = new AddFriendHelper();
        addFriendHelper.addFriend(task.context, task.user, task.callback, editText.getText().toString(), false, null);
    }

    private final FriendInviteTask task;
}
