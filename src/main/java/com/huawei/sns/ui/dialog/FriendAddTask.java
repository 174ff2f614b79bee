/*
 * Loads the default verify note on a background thread. Then, back on the main thread, it adds the
 * friend with the callback's context, user and flow callback, using that note as the input text.
 */
package com.huawei.sns.ui.dialog;

import android.content.Context;
import android.os.AsyncTask;

import com.huawei.appgallery.quicknotekit.AddFriendHelper;
import com.huawei.appgallery.quicknotekit.SnsResource;

class FriendAddTask extends AsyncTask<Object, Void, String> {
    FriendAddTask(FriendAddCallback addCallback) {
        this.addCallback = addCallback;
    }

    @Override
    protected void onPostExecute(String inputText) {
        super.onPostExecute(inputText);
        AddFriendHelper addFriendHelper = new AddFriendHelper();
        // The note goes through as loaded, and no input dialog is shown, unlike the
        // FriendInviteTask path for users that are not plain.
        addFriendHelper.addFriend(addCallback.context, addCallback.user, addCallback.callback, inputText, false, null);
    }

    @Override
    protected String doInBackground(Object[] pbj) {
        Context context = addCallback.context;
        return AddFriendHelper.getVerifyNote(context, SnsResource.sns_add_friend_input_text);
    }

    private final FriendAddCallback addCallback;
}
