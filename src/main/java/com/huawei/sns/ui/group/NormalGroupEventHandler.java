/*
 * Turns menu taps on a normal group's detail screen into actions. handleMenuEvent and
 * handleEventType map each event type to an activity launch, an edit dialog, the clear-chat dialog
 * or the export flow. setGroup must run before any path that reads mGroup, while the QR code and
 * clear-chat paths use only the constructor's groupId. Edits and clearing report back through the
 * caller's Handler with fixed message codes. Export runs a permission check, then a password
 * check, then the attachment choice dialog, then ExportRecordsUtil. The clear-chat, export and
 * loading dialogs are built once and reused; the edit dialog is rebuilt each time it is opened.
 */
package com.huawei.sns.ui.group;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.BroadcastManager;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.PermissionsUtil2;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.StoragePermissionChecker;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.media.util.MediaImageManager;
import com.huawei.sns.logic.conversation.manager.ConversationManager;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.model.chat.ConversationItem;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.ui.chat.SearchChatRecordActivity;
import com.huawei.sns.ui.chat.singledetail.ExportRecordsUtil;
import com.huawei.sns.ui.chat.translate.TranslateSettingActivity;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.complain.ComplainCategoryActivity;
import com.huawei.sns.ui.dialog.ConfirmDialog;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.dialog.EditWithErrDialogUtils;
import com.huawei.sns.ui.group.node.GroupManagerActivity;
import com.huawei.sns.ui.progress.LoadingDialog;
import com.huawei.sns.ui.selector.UserSelectorActivity;
import com.huawei.sns.ui.twodimcode.GroupQrActivity;
import com.huawei.sns.ui.util.VerifyPwdUtil;

public class NormalGroupEventHandler {
    private static final String TAG = "NormalGroupEvent";

    /**
     * Set by the constructor; the QR code and clear-chat paths read only this id and never mGroup.
     */
    private long groupId;

    /**
     * Null until setGroup runs; every launch that reads the group id or name dereferences it, so
     * those paths throw NullPointerException while it is still null.
     */
    private Group mGroup = null;

    /**
     * Replaced on every showEditDialogWithFlag call; the submit callback and
     * showContainLimitedText act on whichever dialog is stored here at that moment.
     */
    private AlertDialog editDialog;

    /**
     * Created lazily by showLoadingDialog and kept for reuse; dismissLoadingDialog hides it rather
     * than dismissing it.
     */
    private LoadingDialog loadingDialog;

    private Activity activity;

    private GroupMember currentMember;

    private String nickname;

    private Handler handler;

    private AlertDialog exportDialog;

    private AlertDialog clearChatDialog;

    /**
     * Checkbox from the clear-chat layout; it is reset to unchecked each time the stored dialog is
     * shown again.
     */
    private CheckBox notRemindCheckBox;

    /**
     * Attachment choice from the export dialog, passed to ExportRecordsUtil.exportChat; each
     * button sets it just before openExportDetail runs.
     */
    private boolean isExport = false;

    /**
     * Mirrors the clear-chat dialog's not-remind checkbox; true makes onConfirm load the latest
     * messages instead of running the local clear.
     */
    private boolean isDelCloudChat = false;

    /**
     * Only stores its arguments. The Handler is posted 582 and 339 directly and is handed to the
     * GroupManager and ChatManager calls made here.
     */
    public NormalGroupEventHandler(Activity activity, Handler handler, long groupId) {
        this.activity = activity;
        this.handler = handler;
        this.groupId = groupId;
    }

    /**
     * categoryType is 2 for GROUP_COMPLAIN and 3 for FAMILY_COMPLAIN; the group's id and name
     * travel as complain_id and complain_info.
     */
    private void startComplainActivity(int categoryType) {
        Intent intent = new Intent(activity, ComplainCategoryActivity.class);
        intent.putExtra("complain_category_type", categoryType);
        intent.putExtra("complain_id", mGroup.getGroupId());
        intent.putExtra("complain_info", mGroup.getGroupName());
        IntentUtils.safeStartActivity(activity, intent);
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
    }

    /**
     * Passes the id from mGroup, not the groupId field, under the key groupId inside a Bundle.
     */
    private void openSearchChatRecord() {
        Intent intent = new Intent(activity, SearchChatRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("groupId", mGroup.getGroupId());
        intent.putExtras(bundle);
        IntentUtils.safeStartActivity(activity, intent);
    }

    private void openTranslationSetting() {
        // The intent is built with the application context but started from the activity.
        Intent intent = new Intent(AppContext2.getAppContext(), TranslateSettingActivity.class);
        IntentUtils.safeStartActivity(activity, intent);
    }

    public void setGroup(Group group) {
        this.mGroup = group;
    }

    /**
     * nickname is only the fallback prefill for the nickname dialog when member is null.
     */
    public void setCurrentMember(GroupMember member, String nickname) {
        this.currentMember = member;
        this.nickname = nickname;
    }

    /**
     * Picks the prefill in order: the member's getEncryptedInfo value, its alias when that is
     * empty, or the stored nickname when no member was set. For example, a member with empty
     * encrypted info and alias Bob prefills Bob.
     */
    private void showModifyNicknameDialog(GroupMember currentMember) {
        String myNickname = null;
        if (currentMember != null) {
            myNickname = currentMember.getEncryptedInfo();
            if (TextUtils.isEmpty(myNickname)) {
                myNickname = currentMember.getAlias();
            }
        } else {
            myNickname = nickname;
        }
        showEditDialog(activity.getString(SnsResource.sns_normal_group_my_nickname), myNickname,
            EditWithErrDialogUtils.EditDialogType.TYPE_MODIFY_NICKNAME);
    }

    private void openGroupManager() {
        Intent intent = new Intent();
        intent.setClass(activity, GroupManagerActivity.class);
        intent.putExtra("groupId", mGroup.getGroupId());
        IntentUtils.safeStartActivity(activity, intent);
    }

    private void openGroupQrCode() {
        Intent intent = new Intent();
        intent.setClass(activity, GroupQrActivity.class);
        Bundle bundle = new Bundle();
        // Uses the constructor's groupId under the key bundleKeyGroupId, unlike the other
        // launches, which use groupId.
        bundle.putLong("bundleKeyGroupId", groupId);
        intent.putExtras(bundle);
        IntentUtils.safeStartActivity(activity, intent);
    }

    private void openAllMemberList() {
        Intent intent = new Intent();
        intent.setClass(activity, ShowAllGroupMemberActivity.class);
        intent.putExtra("groupId", mGroup.getGroupId());
        IntentUtils.safeStartActivity(activity, intent);
    }

    /**
     * Second dispatch pass that handleMenuEvent runs for every event. Its event types do not
     * overlap those of the first chain, so one event triggers at most one action; types matched by
     * neither chain do nothing.
     */
    private void handleEventType(FunctionEventInterface.EventType eventType) {
        if (eventType == FunctionEventInterface.EventType.GROUP_COMPLAIN) {
            startComplainActivity(2);
        } else if (eventType == FunctionEventInterface.EventType.FAMILY_COMPLAIN) {
            startComplainActivity(3);
        } else if (eventType == FunctionEventInterface.EventType.GROUP_SHOW_ALL_MEMBER_EVENT) {
            openAllMemberList();
        } else if (eventType == FunctionEventInterface.EventType.NORMAL_GROUP_EXPORT_RECODE) {
            HwsnsLogger.info(TAG, "EventType.NORMAL_GROUP_EXPORT_RECODE");
            exportChatRecord();
        } else if (eventType == FunctionEventInterface.EventType.NORMAL_GROUP_SHOW_TRANSLATION_SETTING) {
            openTranslationSetting();
        }
    }

    /**
     * Always selector mode 0 for this group. A transfer excludes the current user and sets
     * transferGroupType 0; otherwise the current user is included and all members are listed.
     */
    private void startUserSelector(boolean isTransferGroup) {
        Intent intent = new Intent();
        intent.setClass(activity, UserSelectorActivity.class);
        intent.putExtra("select_mode", 0);
        intent.putExtra("groupId", mGroup.getGroupId());
        if (isTransferGroup) {
            intent.putExtra("isContainSelf", false);
            intent.putExtra("isTransferGroup", true);
            intent.putExtra("transferGroupType", 0);
        } else {
            intent.putExtra("isContainSelf", true);
            intent.putExtra("isAllGroupMember", true);
        }
        IntentUtils.safeStartActivity(activity, intent);

    }

    /**
     * With storage permission already granted, goes straight to password verification; the export
     * then continues in ExportPasswordListener.onSuccess.
     */
    private void exportChatRecord() {
        if (StoragePermissionChecker.getInstance().checkStoragePermission(activity)) {
            VerifyPwdUtil.verifyPassword(activity, new ExportPasswordListener());
        } else {
            boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
            HwsnsLogger.info(TAG, "shouldShow :" + shouldShow);
            // The preference defaults to true, so the first attempt takes the else branch and
            // clears it. Later attempts take this branch only when the flag is false and no
            // rationale may be shown; when a rationale is available, permission is requested again
            // through the else branch.
            if (!UserPreferences.getInstance()
                .getBoolean("is_app_first_start_exportchat_info", true) && !shouldShow) {
                PermissionsUtil2.requestPermissionsWithDialog(activity, new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                });
                // The settings dialog is deferred until this thread's message queue goes idle, so
                // it runs after the work queued by the permission request.
                new Handler().getLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        PermissionsUtil2.showPermissionDialog(activity,
                            SnsResource.sns_go_to_export_settings_tittle,
                            SnsResource.sns_go_to_export_settings_content);
                        // Returning false removes the idle handler, so the settings dialog appears
                        // once per call.
                        return false;
                    }
                });
            } else {
                UserPreferences.getInstance().putBoolean("is_app_first_start_exportchat_info",
                    false);
                requestStoragePermission();
            }
        }
    }

    /**
     * Makes both the dialog-based request and the plain requestPermissions call with 6 for the
     * same single permission.
     */
    private void requestStoragePermission() {
        String[] permissionArray = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionsUtil2.requestPermissionsWithDialog(activity, permissionArray);
        PermissionsUtil2.requestPermissions(activity, 6, permissionArray);
    }

    /**
     * Limits the local broadcast to this app's package. If setPackage throws
     * IllegalArgumentException, nothing is sent and only a warning is logged.
     */
    private void sendDeleteMsgRecordBroadcast() {
        Intent intent = new Intent("delete_msg_record");
        try {
            intent.setPackage(AppContext2.getAppContext().getPackageName());
            BroadcastManager.sendLocalBroadcast(intent);
        } catch (IllegalArgumentException e) {
            HwsnsLogger.warn(TAG, "Can't set package name when selector is already set");
        }
    }

    private void modifyNickname(String myNickname) {
        GroupManager.getInstance().updateGroupName(handler, mGroup.getGroupId(), myNickname);
    }

    private void modifyGroupName(String text) {
        GroupManager.getInstance().updateGroupRemark(handler, mGroup.getGroupId(), text);
    }

    private void showEditDialog(String title, String info,
        EditWithErrDialogUtils.EditDialogType editDialogType) {
        showEditDialogWithFlag(title, info, editDialogType, false);
    }

    /**
     * Builds a new edit dialog prefilled with info. On submit the text is trimmed and checked: an
     * unchanged value sends nothing, and a changed value posts 582 to the handler, calls
     * GroupManager, and then dismisses the dialog.
     */
    private void showEditDialogWithFlag(String title, String info,
        EditWithErrDialogUtils.EditDialogType editDialogType, final boolean showLengthError) {
        final String editText = info;
        final EditWithErrDialogUtils.EditDialogType type = editDialogType;
        // True for every dialog type except TYPE_MODIFY_GROUP_NAME; passed to createEditDialog.
        boolean isLimitGroupName = editDialogType.ordinal()
            != EditWithErrDialogUtils.EditDialogType.TYPE_MODIFY_GROUP_NAME.ordinal();

        editDialog = EditWithErrDialogUtils.createEditDialog(activity, title, "", editText,
            new DialogHelper.TextInputCallback() {
                @Override
                public void onInputChanged(EditText contentEdit){
                }
                @Override
                public void onInputSubmitted(EditText contentEdit){
                    String newText = contentEdit.getText().toString().trim();
                    // Text with HTML characters shows the red tip and returns, so nothing is sent
                    // and the dialog is not dismissed.
                    if (StringUtil2.hasHtmlChars(newText)) {
                        showContainLimitedText();
                        return;
                    }
                    if (type ==
                        EditWithErrDialogUtils.EditDialogType.TYPE_MODIFY_GROUP_NAME) {
                        // Only group names are rejected when empty; the nickname branch has no
                        // such check, so changing Bob to an empty string is sent.
                        if (TextUtils.isEmpty(newText)) {
                            ToastUtils2.showActivityToastRes(activity, SnsResource.sns_not_null);
                            return;
                        } else if (newText.equals(editText)) {
                            // Reached when the trimmed text equals the original; for example, "
                            // Team " against Team counts as unchanged. Nothing is sent, and the
                            // dialog is not dismissed here.
                            DialogHelper.setShowingField(editDialog, true);
                            return;
                        } else {
                            // 582 is posted before the update call, so the handler receives it
                            // before anything the update triggers.
                            handler.sendEmptyMessage(582);
                            modifyGroupName(newText);
                        }
                    } else if (type == EditWithErrDialogUtils.EditDialogType.TYPE_MODIFY_NICKNAME) {
                        if (newText.equals(editText)) {
                            DialogHelper.setShowingField(editDialog, true);
                            return;
                        } else {
                            handler.sendEmptyMessage(582);
                            modifyNickname(newText);
                        }
                    }

                    // Reached after an update was requested, or for a dialog type that neither
                    // branch handles.
                    dismissEditDialog();
                }
            }, isLimitGroupName,
            editDialogType);

        // Shows the limited-text tip on the newly stored dialog before any input is made.
        if (showLengthError) {
            showContainLimitedText();
        }
    }

    /**
     * Deletes the group's media cache, keyed by the id as a string. The result is whatever
     * hasMessagesFor then reports for the group. When a conversation exists, its last message date
     * is written back with its current value.
     */
    protected void clearChatRecord() {
        TaskExecutor2.getInstance().execute(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                MediaImageManager.deleteCache(String.valueOf(groupId));
                ConversationItem item =
                    ConversationManager.getInstance().getConversationByUserId(groupId);
                boolean result = ChatManager.getInstance().hasMessagesFor(groupId);
                if (null != item) {
                    ConversationManager.getInstance()
                        .setLastMessageDate(groupId, item.getLastMessageDate());
                }
                return result;
            }
        }, new TaskCallback<Boolean>() {
            @Override
            public void onResult(TaskFuture<Boolean> future) {
                boolean result = future.get();
                // The loading dialog is always dismissed. Only a true result posts 339 and the
                // registry message; false only logs.
                dismissLoadingDialog();
                if (result) {
                    handler.sendMessage(handler.obtainMessage(339));
                    HandlerRegistry.sendMessage(2, 327, Long.valueOf(groupId));
                } else {
                    HwsnsLogger.error(TAG, "clearChatRecord error. delete record from DB error");
                }
            }
        });
    }

    /**
     * Built on first use with the cloud-chat deletion text and reused afterwards, so later calls
     * only show it again.
     */
    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity,
                activity.getString(SnsResource.sns_del_cloud_chat_loading), false);
        }
        loadingDialog.show();
    }

    /**
     * Finds the describe text view in the current edit dialog and shows the limited-text message
     * in opaque red (ARGB 0xFFFF0000). Does nothing when no edit dialog exists.
     */
    private void showContainLimitedText() {
        if (editDialog != null) {
            TextView tipTv = (TextView) editDialog.findViewById(ResourceIds27.dialog_describe_textview);
            tipTv.setVisibility(View.VISIBLE);
            tipTv.setTextColor(0xFFFF0000);
            tipTv.setText(activity.getResources().getString(SnsResource.sns_contain_limited_text));
        }
    }

    /**
     * The first call inflates the layout, keeps its checkbox and builds the dialog through
     * showNotRemindDialog. Later calls reshow the stored dialog, but only when the activity is not
     * finishing and the dialog is not already visible.
     */
    private void showClearChatDialog() {
        if (clearChatDialog != null) {
            if (!activity.isFinishing() && !clearChatDialog.isShowing()) {
                if (notRemindCheckBox != null) {
                    notRemindCheckBox.setChecked(false);
                }
                clearChatDialog.show();
            }
        } else {
            View view = null;
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(SnsLayoutRes.sns_clear_chat_layout, null);
            notRemindCheckBox = (CheckBox) view.findViewById(ResourceIds27.cb_not_remind);
            clearChatDialog = DialogHelper.showNotRemindDialog(activity,
                activity.getResources().getString(SnsResource.sns_group_clear_chat_record),
                SnsResource.sns_cancel, SnsResource.sns_delete, SnsResource.sns_del_cloud_chat,
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        dialog.dismiss();
                        showLoadingDialog();
                        // In the cloud path, this class hides the loading dialog nowhere;
                        // getLoadingDialog exposes it to the caller. In the local path,
                        // clearChatRecord's callback hides it.
                        if (isDelCloudChat) {
                            ChatManager.getInstance().loadLatestMessages(groupId,
                                handler, 56580);
                        } else {
                            // The local path also resets both per-group tip preferences to false
                            // and broadcasts delete_msg_record. These run right after
                            // clearChatRecord is submitted, without waiting for its result.
                            clearChatRecord();
                            UserPreferences.getInstance().putBooleanForUser(
                                "hasAddEncryptionTip",
                                groupId, false);
                            UserPreferences.getInstance().putBooleanForUser(
                                "hasAddGlobalTip", groupId, false);
                            sendDeleteMsgRecordBroadcast();
                        }
                    }

                    @Override
                    public void onNotRemindChanged(boolean isChecked){
                        // Keeps the flag in step with the checkbox so onConfirm reads the latest
                        // choice.
                        isDelCloudChat = isChecked;
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                }, view);
        }
    }

    /**
     * If the edit dialog is on screen, marks the length error on it in place; otherwise opens a
     * fresh dialog with the limited-text tip already visible.
     */
    public void showOrUpdateEditDialog(String title, String info,
        EditWithErrDialogUtils.EditDialogType editDialogType) {
        if (editDialog != null && editDialog.isShowing()) {
            EditWithErrDialogUtils.showLengthError(editDialog);
        } else {
            showEditDialogWithFlag(title, info, editDialogType, true);
        }
    }

    public void dismissClearChatDialog() {
        if (clearChatDialog != null && clearChatDialog.isShowing()) {
            clearChatDialog.dismiss();
        }
    }

    /**
     * A null holder or card is ignored. The first chain handles the edit, QR, search, clear,
     * transfer and member-selection events, and every event then also passes through
     * handleEventType.
     */
    public void handleMenuEvent(FunctionViewHolder holder) {
        if (holder != null && holder.getCard() != null) {
            FunctionEventInterface.EventType evId = holder.getCard().getEventType();
            if (evId == FunctionEventInterface.EventType.NORMAL_GROUP_MODIFY_NAME) {
                showEditDialog(activity.getString(SnsResource.sns_normal_group_name),
                    mGroup.getGroupName(),
                    EditWithErrDialogUtils.EditDialogType.TYPE_MODIFY_GROUP_NAME);
            } else if (evId == FunctionEventInterface.EventType.NORMAL_GROUP_TWO_DIMCODE) {
                openGroupQrCode();
            } else if (evId == FunctionEventInterface.EventType.NORMAL_GROUP_MY_NICKNAME) {
                showModifyNicknameDialog(currentMember);
            } else if (evId == FunctionEventInterface.EventType.NORMAL_GROUP_FIND_RECODE) {
                openSearchChatRecord();
            } else if (evId == FunctionEventInterface.EventType.NORMAL_GROUP_CLEAR_RECODE) {
                showClearChatDialog();
            } else if (evId == FunctionEventInterface.EventType.TRANSFER_GROUP) {
                openGroupManager();
            } else if (evId == FunctionEventInterface.EventType.ALL_GROUP_MEMBER) {
                startUserSelector(false);
            }
            handleEventType(evId);
        }
    }

    /**
     * Makes the same setShowingField call with true that the submit path makes for unchanged text,
     * then dismisses the dialog.
     */
    public void dismissEditDialog() {
        if (editDialog != null) {
            DialogHelper.setShowingField(editDialog, true);
            editDialog.dismiss();
        }
    }

    /**
     * Returns a fresh listener whose onSuccess opens the export dialog, so callers outside this
     * class can resume the export flow.
     */
    public ExportPasswordListener createExportListener() {
        return new ExportPasswordListener();
    }

    /**
     * Null until showLoadingDialog has run once.
     */
    public LoadingDialog getLoadingDialog() { return loadingDialog; }

    /**
     * Built once and reused like the clear-chat dialog. Either button continues the export:
     * onConfirm sets isExport to true and performCancel sets it to false before openExportDetail
     * runs.
     */
    public void showExportDialog() {
        if (exportDialog != null) {
            if (!activity.isFinishing() && !exportDialog.isShowing()) {
                exportDialog.show();
            }
        } else {
            exportDialog = DialogHelper.showRefusePermissionDialog(activity,
                SnsResource.sns_export_chat_record_with_attachment,
                SnsResource.sns_export_chat_record_with_attachment_warning,
                SnsResource.sns_nocontain_attachment, SnsResource.sns_contain_attachment,
                new DialogHelper.ConfirmCancelListener() {
                    @Override public void onConfirm() {
                        isExport = true;
                        openExportDetail();
                    }
                    @Override public void performCancel() {
                        isExport = false;
                        openExportDetail();
                    }
                });
        }

    }

    /**
     * Reads the group name from mGroup, so setGroup must have run; isExport carries the choice
     * made in the export dialog.
     */
    private void openExportDetail() {
        ExportRecordsUtil.exportChat(groupId, activity, mGroup.getGroupName(), isExport);
    }

    /**
     * Password check result for the export flow: failure only logs, and success opens the
     * attachment choice dialog before logging.
     */
    class ExportPasswordListener implements VerifyPwdUtil.VerifyCallback {
        private String tag = "ExportMessageDetailListener";
        @Override
        public void onFailure(String info){
            HwsnsLogger.warn(tag, "User verify the password failure.");
        }

        @Override
        public void onSuccess(){
            showExportDialog();
            HwsnsLogger.warn(tag, "User verify the password success."
                + " begin to export message info.");
        }
    }
}
