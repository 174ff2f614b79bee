/*
 * Loads the default verify note on a background thread, then picks one of two paths on the main
 * thread. For a plain user, as judged by UiUtil.isPlainUser, the note goes straight to
 * AddFriendHelper.addFriend. Otherwise a bottom text-input dialog shows the title, uses the
 * message as its hint and is prefilled with the note. On confirm, FriendInviteInputCallback adds
 * the friend with the edited text. showAddFriendDialog picks the title, message and confirm text
 * by region.
 */
package com.huawei.sns.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Button;

import com.huawei.appgallery.quicknotekit.AddFriendHelper;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.util.UiUtil;

/**
 * FriendInviteTask
 * 异步线程任务
 */
final class FriendInviteTask extends AsyncTask<Object, Void, String> {

    final Context context;

    final FunctionBaseCardBean user;

    final AddFriendHelper.AddFriendFlowCallback callback;

    final String message;

    final int stringId;

    final String title;

    FriendInviteTask(Context context, FunctionBaseCardBean user, AddFriendHelper.AddFriendFlowCallback callback,
        String title, String message, int stringId) {
        this.context = context;
        this.user = user;
        this.callback = callback;
        this.title = title;
        this.message = message;
        this.stringId = stringId;
    }

    @Override
    protected void onPostExecute(String inputText) {
        super.onPostExecute(inputText);
        if (UiUtil.isPlainUser((User) user)) {
            AddFriendHelper addFriendHelper = new AddFriendHelper();
            addFriendHelper.addFriend(context, user, callback, inputText, false, null);
        } else {
            // The cast needs context to be an Activity and user to be a User. The prefilled note
            // is trimmed and cut to 49 characters.
            AlertDialog dialog = DialogHelper.showTextInputDialogWithHint((Activity) context, title, message, inputText,
                SnsResource.sns_cancel, stringId,
                new FriendInviteInputCallback(this, inputText));
            // With no note loaded, the positive button starts disabled.
            if (TextUtils.isEmpty(inputText)) {
                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setEnabled(false);
            }
        }
    }

    @Override
    protected String doInBackground(Object[] pbj) {
        return AddFriendHelper.getVerifyNote(context, SnsResource.sns_add_friend_input_text);
    }
}
