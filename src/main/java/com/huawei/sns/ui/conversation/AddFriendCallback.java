/*
 * Supplies the add-friend flow callbacks for one InviteUserTask. It picks which request form to
 * send, reports the outcome through the search fragment's shared AddFriendHelper, and shows a
 * toast on failure. It holds no state of its own: each call reads the task's user and
 * searchFragment.
 */
package com.huawei.sns.ui.conversation;

import com.huawei.appgallery.quicknotekit.AddFriendHelper;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.sns.server.user.AddFriendRequest;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.user.ActivityDialogActions;

class AddFriendCallback implements AddFriendHelper.AddFriendFlowCallback {
    final InviteUserTask task;

    AddFriendCallback(InviteUserTask task) {
        this.task = task;
    }

    @Override
    public AddFriendRequest buildRequest(FunctionBaseCardBean data, String verifyNote) {
        AddFriendRequest request;
        // A non-null user whose site id differs from the numeric current region code gets the V1
        // request with that user's site data. A null user, or one on the current site, gets the V2
        // request built from the query alone.
        if (task.user != null && Integer.parseInt(RegionUtils.getCurrentRegionCode())
            != task.user.getSiteId()) {
            request = task.searchFragment.buildAddFriendRequest(verifyNote, task.user);
        } else {
            request = task.searchFragment.buildAddFriendV2Request(verifyNote);
        }
        return request;
    }

    @Override
    public void onFriendAdded(long userId, int resultCode) {
        // Any result other than 1026 first dismisses the invite dialog.
        if (resultCode != 1026) {
            task.searchFragment.showNoResult();
        }
        task.searchFragment.showResultList().dispatchAction(
            task.searchFragment.getActivity(),
            task.user != null ? task.user.getUserId() : userId,
            resultCode, new ActivityDialogActions(task.searchFragment.getActivity()));
    }

    @Override
    public void onAddFriendError() {
        ToastUtils2.showActivityToastRes(task.searchFragment.getActivity(),
            SnsResource.sns_server_failed);
    }
}
