/*
 * Group version of TwoDimCodeBase, driven by TwoDimCodeActivity. parseArguments takes the group
 * id, and loadData fetches the Group on a TaskExecutor2 worker, stores it and sends message 291.
 * The activity answers 291 with refreshData, which fills the dialog with the head image, name, QR
 * content (the remark) and expiry (the announcement). requestUserInfo asks GroupManager for fresh
 * group info, delivered as message 265, which the activity forwards to showQrCode.
 */
package com.huawei.sns.ui.twodimcode;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.model.group.Group;

public class GroupTwoDimCodePresenter extends TwoDimCodeBase {
    /**
     * Stays 0 when the arguments lack bundleKeyGroupId.
     */
    private long groupId;

    private Group group;

    public GroupTwoDimCodePresenter(Activity activity) {
        super(activity);
    }

    private void setGroupAndNotify(Group group) {
        this.group = group;

        // This runs on the executor thread; the message moves the work back to the handler's
        // thread. The handler is null until setHandler is called.
        if (handler != null) {
            handler.sendEmptyMessage(291);
        }
    }

    private void saveGroup(Group group) {
        dialog.showGroupHead(group);
    }

    @Override
    void parseArguments(Bundle extras) {
        if (extras == null) {
            return;
        }

        if (extras.containsKey("bundleKeyGroupId")) {
            groupId = extras.getLong("bundleKeyGroupId");
        }
    }

    @Override
    public void showQrCode(String name, String qrInfo, String expireTime) {
        // Returns early until loadData has stored a group, so early 265 results are dropped.
        if (group == null) {
            HwsnsLogger.debug("GroupTwoDimCodeView", "GroupTwoDimCodeView group is null");
            return;
        }
        if (!TextUtils.isEmpty(name)) {
            dialog.setNickName(name);
        }
        dialog.showQrCode(qrInfo, group.getLevel());
        dialog.setExpireTime(expireTime);
    }

    @Override
    public void loadData() {
        TaskExecutor2.getInstance().execute(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {

                Group group = GroupManager.getInstance().getGroupById(groupId);
                setGroupAndNotify(group);

                return false;
            }
        });
    }

    @Override
    public void refreshData() {
        if (group == null) {
            HwsnsLogger.debug("GroupTwoDimCodeView", "GroupTwoDimCodeView group is null");
            return;
        }

        // Marked only after a group exists, so the early return above leaves dataLoaded unchanged.
        dataLoaded = true;
        saveGroup(group);
        showQrCode(group.getGroupName(), group.getRemark(), group.getAnnouncement());
    }

    @Override
    public void requestUserInfo() {
        notifyDismissed();
    }

    public void notifyDismissed() {
        GroupManager.getInstance().fetchGroupInfoAsync(handler,
                265, groupId);
    }
}
