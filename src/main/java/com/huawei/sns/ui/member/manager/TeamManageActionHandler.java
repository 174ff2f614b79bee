/*
 * Carries out the actions behind the team management list: renaming the group, adding members,
 * removing members and transferring the group. onItemClick picks a path from the clicked card's
 * event type. A rename goes through an edit dialog and then GroupManager. A removal goes through a
 * user selector; its result is filtered against the member list cached by setMembers before
 * DeleteGroupMemberTask runs. Adding and transferring start other activities. Progress and results
 * go back to the owner through the supplied Handler, for example message 595 before a rename.
 * setGroup should run before a rename so the dialog starts with the current name.
 */
package com.huawei.sns.ui.member.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.widget.EditText;

import com.huawei.appgallery.quicknotekit.ActivityBoundTask;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.logic.group.DeleteGroupMemberTask;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.dialog.EditWithErrDialogUtils;
import com.huawei.sns.ui.group.GroupSelectorUtils;
import com.huawei.sns.ui.member.multiways.AddMemberMultiWaysActivity;
import com.huawei.sns.ui.selector.UserSelectorActivity;
import com.huawei.sns.welink.common.api.UserInfo;
import com.huawei.sns.welink.selector.api.IGroupUserSelectorActivityResult;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Team manager function handler.
 */
public class TeamManageActionHandler {
    /**
     * Used to build the edit dialog and start the other screens; dismissEditDialog also checks
     * whether it is finishing.
     */
    private Activity activity;

    /**
     * Passed on to GroupManager and DeleteGroupMemberTask, so their replies reach the same owner
     * as message 595.
     */
    private Handler handler;

    /**
     * Stays null until setGroup is called, and getGroupName then falls back to an empty string.
     */
    private Group group = null;

    /**
     * Keeps the last rename dialog so a new dialog or dismissEditDialog can close it.
     */
    private AlertDialog editDialog;

    private long groupId;

    /**
     * Cached member list from setMembers, used only to filter a delete selection; while it is null
     * or empty, no filtering happens.
     */
    private ArrayList<GroupMember> members;

    /**
     * Constructor.
     *
     * @param activity the activity where operations managed here happen
     * @param handler the handler handle the events from this class
     * @param groupId the group id of managing group
     */
    public TeamManageActionHandler(Activity activity, Handler handler, long groupId) {
        this.activity = activity;
        this.handler = handler;
        this.groupId = groupId;
    }

    private void showEditGroupNameDialog(final Activity activity, String label,
            final String defaultValue, final long groupId) {
        // Closes any earlier rename dialog first, so two rename dialogs are never open together.
        dismissEditDialog();

        DialogHelper.TextInputCallback callback = new DialogHelper.TextInputCallback() {
            @Override
            public void onInputSubmitted(EditText editText) {
                // Trimming makes whitespace-only input count as empty, which shows a toast and
                // keeps the dialog open.
                String text = editText.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils2.showActivityToastRes(activity, SnsResource.sns_not_null);
                } else if (text.equals(defaultValue)) {
                    // An unchanged name closes the dialog without sending any request.
                    DialogHelper.setShowingField((DialogInterface) editDialog, true);
                    dismissEditDialog();
                } else { // group name modify
                    // 595 makes the owner show its waiting progress before the rename request is
                    // sent.
                    handler.sendEmptyMessage(595);
                    updateGroupName(text);
                }
            }

            @Override
            public void onInputChanged(EditText editText) {
                // do nothing
            }
        };

        editDialog = EditWithErrDialogUtils.createEditDialog(activity, label,
                "", defaultValue, callback, false,
                EditWithErrDialogUtils.EditDialogType.TYPE_MODIFY_GROUP_NAME);
    }

    /**
     * Dismiss edit dialog safely.
     */
    public void dismissEditDialog() {
        // Skips the dismissal while the activity is finishing or unset.
        if ((activity != null) && !activity.isFinishing()) {
            if (editDialog != null) {
                DialogHelper.setShowingField((DialogInterface) editDialog, true);
                editDialog.dismiss();
            }
        }
    }

    /**
     * Set group.
     *
     * @param group group to be set.
     */
    public void setGroup(Group group) {
        this.group = group;
    }

    /**
     * Handle the clickevent comming from the team manager fragment.
     *
     * @param viewHolder the view holder with the view clicked.
     */
    public void onItemClick(FunctionViewHolder viewHolder) {
        // Event types not listed below are ignored.
        FunctionEventInterface.EventType type = viewHolder.getCard().getEventType();
        if (FunctionEventInterface.EventType.TEAM_MANAGE_GROUP_NAME == type) {
            showRenameDialog();
        } else if (FunctionEventInterface.EventType.TEAM_MANAGE_ADD_MEMBER == type) {
            startAddMember();
        } else if (FunctionEventInterface.EventType.TEAM_MANAGE_DEL_MEMBER == type) {
            selectMembersToDelete();
        } else if (FunctionEventInterface.EventType.TEAM_MANAGE_TRANSFER == type) {
            startTransferSelector();
        }
    }

    /**
     * set Members.
     *
     * @param list group members.
     */
    public void setMembers(ArrayList<GroupMember> list) {
        this.members = list;
    }

    private void updateGroupName(String groupName) {
        GroupManager.getInstance().updateGroupRemark(handler, groupId, groupName);
    }

    private void showRenameDialog() {
        // The dialog starts with the current group name, or empty text if setGroup was never
        // called.
        showEditGroupNameDialog(activity, activity.getString(SnsResource.sns_normal_group_name),
                getGroupName(), groupId);
    }

    private void startAddMember() {
        Intent intent = new Intent(activity, AddMemberMultiWaysActivity.class);
        // Copies every extra of the current screen's intent first; the groupId put afterwards
        // replaces any copied groupId.
        intent.putExtras(activity.getIntent());
        intent.putExtra("groupId", groupId);
        IntentUtils.safeStartActivity(activity, intent);
    }

    private void selectMembersToDelete() {
        ActivityBoundTask<IGroupUserSelectorActivityResult> task = new ActivityBoundTask<IGroupUserSelectorActivityResult>() {
            @Override
            public void handleResult(int resultCode,
                    IGroupUserSelectorActivityResult result){
                // A cancelled or empty selection only logs, so no delete task starts.
                if (result == null) {
                    HwsnsLogger.info("TeamMangeEvent", "deleteMember, result is null.");
                    return;
                }
                ArrayList<UserInfo> selected = result.getUserInfo();
                if (selected == null || selected.isEmpty()) {
                    HwsnsLogger.info("TeamMangeEvent", "deleteMember, selected is null.");
                    return;
                }
                // Call delete member.
                ArrayList<GroupMember> members = GroupSelectorUtils.toGroupMembers(selected);
                HwsnsLogger.info("TeamMangeEvent", "deleteMember, start delete member, size=" + members.size());
                // Filtering edits the list in place before the delete. For example, selecting
                // users 1, 2 and 3 while the cached members are 1 and 3 deletes only 1 and 3.
                syncDeleteMembers(members);
                deleteMembers(members);
            }
        };

        // Select member to delete.
        GroupSelectorUtils.startUserSelectorDefault(activity, groupId, task);
    }

    private void syncDeleteMembers(ArrayList<GroupMember> selected) {
        HwsnsLogger.info("TeamMangeEvent", "syncDelMembers.");
        // Without a cached list the selection goes on unfiltered.
        if (members == null || members.isEmpty()) {
            return;
        }
        // Indexing the members by user id gives a binary-search lookup for each selected user
        // instead of a scan of the list.
        LongSparseArray<GroupMember> sparseArray = new LongSparseArray<GroupMember>();
        for (GroupMember member : members) {
            sparseArray.put(member.getUserId(), member);
        }
        Iterator<GroupMember> iterator = selected.iterator();
        while (iterator.hasNext()) {
            GroupMember temp = iterator.next();
            GroupMember member = sparseArray.get(temp.getUserId());
            if (member == null) {
                // Removing through the iterator changes the list while it is being walked without
                // a ConcurrentModificationException.
                iterator.remove();
            }
        }
        HwsnsLogger.info("TeamMangeEvent", "syncDelMembers. size: " + selected.size());
    }

    private void deleteMembers(ArrayList<GroupMember> selected) {
        DeleteGroupMemberTask deleteTask = new DeleteGroupMemberTask(handler);
        // Passes 594, the same value the owner's handler answers by hiding its progress.
        deleteTask.deleteMembers(activity,
                594,
                selected);
    }

    private void startTransferSelector() {
        Intent intent = new Intent();
        intent.setClass(activity, UserSelectorActivity.class);
        // Unlike the add-member flow, no extras are copied from the current intent; only the keys
        // set here are sent.
        intent.putExtra("select_mode", 0);
        intent.putExtra("groupId", groupId);
        intent.putExtra("isContainSelf", false);
        intent.putExtra("isTransferGroup", true);
        intent.putExtra("transferGroupType", 0);
        IntentUtils.safeStartActivity(activity, intent);
    }

    /**
     * Returns an empty string rather than null when no group is set.
     */
    private String getGroupName() {
        String groupName = "";
        if (group != null) {
            groupName = group.getGroupName();
        }
        return groupName;
    }
}
