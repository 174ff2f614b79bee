/*
 * Runs the invite step for a user who cannot be opened directly: the verify note is fetched on a
 * pool thread, then the main thread builds the invite dialog. An AddFriendCallback bound to this
 * task is stored on the fragment first, and the dialog text uses searchQuery as it stands at that
 * moment.
 */
package com.huawei.sns.ui.conversation;

import android.os.AsyncTask;

import com.huawei.appgallery.quicknotekit.AddFriendHelper;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.sns.model.user.User;

class InviteUserTask extends AsyncTask<Object, Void, String> {
    final ConversationSearchFragment searchFragment;

    final User user;

    InviteUserTask(ConversationSearchFragment searchFragment, User user) {
        this.searchFragment = searchFragment;
        this.user = user;
    }

    @Override
    protected String doInBackground(Object[] params) {
        return AddFriendHelper.getVerifyNote(searchFragment.getActivity(),
            SnsResource.sns_add_friend_input_text);
    }

    @Override
    protected void onPostExecute(String verifyNote) {
        super.onPostExecute(verifyNote);
        // This same instance is stored on the fragment and handed to createInviteDialog below.
        searchFragment.addFriendCallback = new AddFriendCallback(this);
        String inviteMsgConversation;
        // Both branches share the first line with searchQuery inserted; only the second line's
        // resource depends on RegionUtils.isOverseas.
        if (RegionUtils.isOverseas()) {
            inviteMsgConversation = searchFragment.getString(
                    SnsResource.sns_user_not_exist_send_invite_msg2_europe,
                    searchFragment.searchQuery)
                + System.lineSeparator()
                + searchFragment.getString(
                    SnsResource.sns_user_not_exist_send_invite_msg3_europe_new);
        } else {
            inviteMsgConversation = searchFragment.getString(
                    SnsResource.sns_user_not_exist_send_invite_msg2_europe,
                    searchFragment.searchQuery)
                + System.lineSeparator()
                + searchFragment.getString(
                    SnsResource.sns_user_not_exist_send_invite_msg3_new);
        }
        // Kept on the fragment so showNoResult and onDestroy can dismiss it.
        searchFragment.inviteDialog =
            searchFragment.createDialogHelper().createInviteDialog(
                searchFragment.getActivity(), searchFragment.addFriendCallback,
                user, inviteMsgConversation, verifyNote);
    }
}
