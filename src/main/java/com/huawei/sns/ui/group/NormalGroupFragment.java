/*
 * Runs a group-detail screen: it loads one group from local storage, syncs it with the server, and
 * fills a recycler list through NormalGroupProvider, while menu taps go to
 * NormalGroupEventHandler. Background tasks, content observers, the local broadcast receiver and
 * the handler registry all report back by posting Messages to one FragmentHandler. That handler
 * tries handleGroupInfoMessage, handleProgressMessage, handleDeleteGroupMessage,
 * dispatchMessageExtra and dispatchMessage in turn, and stops at the first one that claims the
 * code. Loading starts in onCreate and runs as a chain: message 328 goes to getGroupInfo, then
 * refreshGroup, then setGroup, then the local member query (323), then buildLocalData. The fields
 * group, groupId, memberCount, provider and the dialog fields are shared by these handlers and are
 * written on the main thread.
 */
package com.huawei.sns.ui.group;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AccountBindStatus;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.CachePreferences;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.HmsIntentUtil;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ParamManager;
import com.huawei.appgallery.quicknotekit.PermissionsUtil2;
import com.huawei.appgallery.quicknotekit.ReportPresenter;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.group.AddGroupMemberTask;
import com.huawei.sns.logic.group.DeleteGroupMemberTask;
import com.huawei.sns.logic.group.GroupDeleteTask;
import com.huawei.sns.logic.group.GroupInfoTask;
import com.huawei.sns.logic.group.GroupListTask;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.logic.group.GroupMemberQueryTask;
import com.huawei.sns.logic.group.GroupMemberRequestTask;
import com.huawei.sns.logic.group.GroupNotifyTask;
import com.huawei.sns.logic.group.TransferGroupTask;
import com.huawei.sns.logic.group.UserGroupSettingsTask;
import com.huawei.sns.logic.notification.NotifyIDManager;
import com.huawei.sns.logic.push.PushObserverManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;
import com.huawei.sns.storage.db.GroupColumns;
import com.huawei.sns.storage.db.GroupMemberColumns;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionFragment;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.common.FunctionViewHolderFactory;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.dialog.EditWithErrDialogUtils;
import com.huawei.sns.ui.group.node.GroupNodeFactory;
import com.huawei.sns.ui.progress.LoadingDialog;
import com.huawei.sns.util.AppUtils;
import com.huawei.sns.util.CheckUpdateVersionUtils;
import com.huawei.sns.util.CollectionUtils;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Also implements the push observer interface, so onNotify receives GroupDetail pushes while the
 * view exists.
 */
public class NormalGroupFragment extends FunctionFragment implements PushObserverManager.Observer2 {
    private static final String TAG = "NormalGroupFragment";

    /**
     * The single callback target passed to every task in this class. It holds the fragment only
     * weakly, so queued messages do not keep a destroyed fragment alive. onCreate registers it
     * under key 4 in HandlerRegistry and onDestroy removes it.
     */
    private Handler handler = new FragmentHandler(this);

    /**
     * Filled from intent extras by parseIntentGroupId. It stays 0 when neither key is present.
     * Pushes are matched against this value, and every local and remote group query uses it.
     */
    private long groupId;

    // 标记group id是否从sdk获取
    private boolean isGroupIdFromSdk = false;

    /**
     * Created in onCreate. Most callers check it for null, but setGroup and handleCloudChatDelete
     * use it directly, so they depend on onCreate having run first.
     */
    private NormalGroupEventHandler groupView;

    private GroupSettingObserver groupSettingObserver;

    private UserGroupSettingsTask userGroupSettingsTask;

    /**
     * Created on the first showLoading call and then reused. Its text comes from the resource
     * passed on that first call; later calls only show it again.
     */
    private LoadingDialog progressDialog;

    /**
     * Kept so that dismissDialogs can close it when the fragment is destroyed or a new selection
     * arrives.
     */
    private AlertDialog confirmDialog = null;

    /**
     * Holds either the quit confirmation or the quit-forbidden dialog, whichever was shown last.
     * checkGroupFlag and dismissDialogs close it.
     */
    private AlertDialog quitConformDialog = null;

    private ReportPresenter reportPresenter;

    /**
     * Time of the last accepted item click, used by the 500 ms debounce in onItemClick.
     */
    private long mLastClickTime;

    /**
     * When true, handleDeleteGroupSuccess skips its success toast. onDestroy resets it to false.
     */
    private boolean isGrpQuited = false;

    /**
     * 权限控制变量
     */
    protected int permCtrlFlag = 1;

    // Add one member dialog and
    // add dialog in check permission condition
    private AlertDialog dsAddGroupMemberDialog;

    // Store the group member size at present
    private int memberCount;

    /**
     * Handles the two local broadcasts registered in registerQuitReceiver. A quit broadcast
     * finishes the host activity, and a transfer broadcast re-syncs group info through message
     * 338. The two checks are separate ifs, and the activity guard runs first so neither one
     * touches a finishing activity.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            if ("QUIT_GROUP_ACTION".equals(action)) {
                activity.finish();
            }
            if ("TRANSFER_GROUP_ACTION".equals(action)) {
                requestGroupInfoForUpdate();
            }
        }
    };

    /**
     * Watches the group member URI. Like groupSettingObserver, it is registered in onCreateView
     * and unregistered in onDestroy.
     */
    private GroupNoticeObserver groupMemberNoticeObserver;

    /**
     * Null until the first group info result arrives. onUsersSelected, checkQuitGroup, addMembers,
     * requestGroupMember and checkGroupFlag dereference it without a check, so they must only run
     * after a group has loaded.
     */
    private Group group = null;

    /**
     * Set by createDataProvider. It holds the member list that the quit, transfer and delete-sync
     * logic reads.
     */
    private NormalGroupProvider provider = null;

    /**
     * Set to true by message 177. After that, a successful cloud delete in handleCloudChatDelete
     * removes the whole local group instead of only clearing the chat record.
     */
    private boolean clearChatFlag = false;

    /**
     * Result of group.isVerifyRequired for the most recent selection. onUsersSelected branches on
     * it and showInviteDialog logs it.
     */
    private boolean isWithinCards;

    /**
     * Static so that it holds no implicit reference to the fragment. It reaches the fragment only
     * through the WeakReference below.
     */
    private static class FragmentHandler extends Handler {
        private WeakReference<NormalGroupFragment> outSideInstance;

        FragmentHandler(NormalGroupFragment normalGroupFragment) {
            outSideInstance = new WeakReference<NormalGroupFragment>(normalGroupFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HwsnsLogger.info(TAG, "entry handleMessage.");
            super.handleMessage(msg);

            // The fragment may already have been collected while the message was queued. In that
            // case the message is dropped.
            NormalGroupFragment normalGroupFragment = outSideInstance.get();
            if (normalGroupFragment == null) {
                return;
            }

            // Messages that arrive after the activity is gone or finishing are ignored, so no
            // dialog or toast is raised on a dead window.
            Activity activity = normalGroupFragment.getActivity();
            if (activity == null || activity.isFinishing()) {
                HwsnsLogger.info(TAG, "activity is null or finished.");
                return;
            }

            // Order matters: each helper returns true once it has consumed the code, so a code is
            // handled by the first helper that lists it. handleGroupInfoMessage runs first for
            // every message, so its permission-flag refresh happens even for codes it does not
            // handle.
            if (normalGroupFragment.handleGroupInfoMessage(msg, normalGroupFragment)) {
                return;
            }

            if (normalGroupFragment.handleProgressMessage(msg, normalGroupFragment)) {
                return;
            }

            if (normalGroupFragment.handleDeleteGroupMessage(msg, normalGroupFragment)) {
                return;
            }

            if (normalGroupFragment.dispatchMessageExtra(normalGroupFragment, activity, msg)) {
                return;
            }

            normalGroupFragment.dispatchMessage(normalGroupFragment, activity, msg);
        }
    }

    /**
     * Entry point for the user picker result (request code 1). It closes all tracked dialogs
     * first. An empty or null list does nothing. When Group.isSelf(createTime) is false and
     * isVerifyRequired is true, the user gets the add-member dialog with a message field.
     * Otherwise it goes straight to showInviteDialog with no message. The loaded group must not be
     * null.
     */
    public void onUsersSelected(ArrayList<User> userList) {
        dismissDialogs();
        if (CollectionUtils.isCollectionEmpty(userList)) {
            return;
        }
        HwsnsLogger.info(TAG, "addToMember." + userList.size());
        isWithinCards = group.isVerifyRequired(userList);

        if (!Group.isSelf(group.getCreateTime()) && isWithinCards) {
            showAddMemberDialog(requireActivity(), userList);
        } else {
            showInviteDialog(userList, null);
        }
    }

    /**
     * Removes the given members. The task is given 324 as its result code, and
     * handleGroupInfoMessage answers 324 by hiding the loading dialog shown here. A null or empty
     * list is only logged.
     */
    public void deleteMembers(ArrayList<GroupMember> memberList) {
        HwsnsLogger.info(TAG, "delMembers.");
        if (memberList == null || memberList.size() <= 0) {
            HwsnsLogger.info(TAG, "memberList is null");
        } else {
            showLoading(SnsResource.sns_loading);
            new GroupNotifyTask(null).refreshInteractive(getActivity());

            DeleteGroupMemberTask deleteMemberTask = new DeleteGroupMemberTask(handler);
            deleteMemberTask.deleteMembers(getActivity(), 324, memberList);
        }
    }

    public void dismissCheckBoxDialog() {
        HwsnsLogger.info(TAG, "dismissCheckBoxDialog.");
        if (groupView != null) {
            groupView.dismissClearChatDialog();
        }
    }

    public void dismissEditDialog() {
        HwsnsLogger.info(TAG, "dismissEditDialog.");
        if (groupView != null) {
            groupView.dismissEditDialog();
        }
    }

    /**
     * Returns 1 or 0. handleGroupInfoMessage recomputes it from the group on every message, and it
     * starts at 1.
     */
    public int getPermissionControlFlag() {
        return permCtrlFlag;
    }

    /**
     * Returns null when groupView has not been created, so callers must check the result.
     */
    public NormalGroupEventHandler.ExportPasswordListener getExportListener() {
        if (groupView == null) {
            HwsnsLogger.error(TAG, "SingleEvent is null, can not get exportSingleMessageDetail Listener!");
            return null;
        } else {
            return groupView.createExportListener();
        }
    }

    /**
     * Fetches the group list with results posted to the shared handler. onResume calls it for
     * groups whose status is 5.
     */
    public void showGroupMemberPage() {
        GroupListTask groupListTask = new GroupListTask(handler);
        groupListTask.fetchGroupList(getContext());
    }

    /**
     * Confirming the single button closes every tracked dialog, not only this one.
     */
    public void showMemberLimitTip() {
        Activity activity = getActivity();
        DialogHelper.showSingleButtonDialog(activity, "", getString(SnsResource.sns_group_more_member_tip),
                SnsResource.sns_close, new DialogHelper.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dismissDialogs();
                    }
                });
    }

    /**
     * Remote member fetch for the loaded group; the group must already be set.
     */
    private void requestGroupMember() {
        HwsnsLogger.info(TAG, "requestGroupMember.");
        GroupMemberRequestTask task = new GroupMemberRequestTask(handler);
        task.fetchGroupMembers(group.getGroupId());
    }

    /**
     * The remote query goes through GroupManager with the groupId field and reports to the shared
     * handler.
     */
    private void requestGroupSettings() {
        HwsnsLogger.info(TAG, "requestGroupSettings.");
        if (userGroupSettingsTask == null) {
            userGroupSettingsTask = new UserGroupSettingsTask(handler);
        }
        GroupManager.getInstance().queryGroupRemote(handler, groupId);
    }

    /**
     * Reached through message 340. If provider.isGroupManager is true for this group, quitting is
     * refused with an explanation dialog. A null provider falls through to the normal quit
     * confirmation.
     */
    private void checkQuitGroup() {
        if (provider != null && provider.isGroupManager(group.getCreateTime(), group.getStatus())) {
            HwsnsLogger.info(TAG, "group, can not quit.");
            showQuitForbiddenDialog();
        } else {
            HwsnsLogger.info(TAG, "normal group, showQuitGroupDialogHint.");
            showQuitGroupDialog();
        }
    }

    /**
     * On confirm, the quit turns into a dismissal when the provider holds exactly one member.
     */
    private void showQuitGroupDialog() {
        quitConformDialog = DialogHelper.showCustomBottomDialog(getActivity(), "",
                getString(SnsResource.sns_confirm_tip_quit_group), SnsResource.sns_cancel, SnsResource.sns_confirm,
                new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        // Example: provider members [self] gives size 1, so deleteGroup(true)
                        // dismisses the group; three members gives deleteGroup(false). A null
                        // member list also gives false.
                        boolean isDismiss = false;
                        ArrayList<GroupMember> groupMembers = provider.getMembers();
                        if (groupMembers != null && groupMembers.size() == 1) {
                            isDismiss = true;
                        }
                        deleteGroup(isDismiss);
                    }

                    @Override
                    public void performCancel() {

                    }
                });
    }

    /**
     * Has no confirm listener, so tapping the button only closes the dialog.
     */
    private void showQuitForbiddenDialog() {
        String message = getString(SnsResource.sns_group_transfer_manager_forbid_info);
        quitConformDialog = DialogHelper.showSingleButtonDialog(getActivity(), "", message, SnsResource.sns_know, null);
    }

    /**
     * Shown when a quit fails with error 1030. Confirming calls deleteGroup(true), which dismisses
     * the group instead of leaving it.
     */
    private void showBindPhoneDialog() {
        DialogHelper.showConfirmCancelDialog(getActivity(), "", getString(SnsResource.sns_quit_group_bind_phone_tip),
                SnsResource.sns_cancel, SnsResource.sns_menu_group_dismiss, new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        deleteGroup(true);
                    }

                    @Override
                    public void performCancel() {

                    }
                });
    }

    /**
     * Reached through message 343. It does nothing but log when the presenter is missing or has no
     * report URL.
     */
    private void openReportPage() {
        if (reportPresenter == null) {
            HwsnsLogger.warn(TAG, "the report presenter is not init");
            return;
        }
        String url = reportPresenter.getReportUrl();
        if (!TextUtils.isEmpty(url)) {
            ReportPresenter.openReport(requireActivity(), url, true);
        } else {
            HwsnsLogger.warn(TAG, "the report address is null");
        }
    }

    /**
     * Reached through message 273. It turns the add-member dialog's description line into red
     * warning text. If that dialog was never shown, nothing happens.
     */
    private void showContainLimitedText() {
        if (dsAddGroupMemberDialog != null) {
            TextView describetv = dsAddGroupMemberDialog
                    .findViewById(ResourceIds27.dialog_describe_textview);
            describetv.setVisibility(View.VISIBLE);
            describetv.setTextColor(Color.RED);
            describetv.setText(getResources().getString(SnsResource.sns_contain_limited_text));
        }
    }

    /**
     * Opens the group chat with CLEAR_TOP and the destroy-from-outside extra, then finishes the
     * current activity.
     */
    private void startGroupChatActivity() {
        Intent intent = new Intent(getActivity(), GroupChatActivity.class);
        intent.putExtra("destroyActivityFromOutside", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentUtils.safeStartActivity(getActivity(), intent);
        AppUtils.finishActivity(getActivity());
    }

    private void unregisterQuitReceiver() {
        LocalBroadcastManager mBroadcastManager = getBroadcastManager();
        if (mBroadcastManager != null) {
            mBroadcastManager.unregisterReceiver(receiver);
        }
    }

    /**
     * Needs a live activity, because the content resolver is taken from getActivity().
     */
    private void unregisterObservers() {
        if (groupSettingObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(groupSettingObserver);
        }

        if (groupMemberNoticeObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(groupMemberNoticeObserver);
        }
    }

    /**
     * Casts context to Activity, so callers must pass an activity. On submit, the trimmed text is
     * passed to showInviteDialog as the invitation message.
     */
    private AlertDialog showAddMemberDialog(Context context, final ArrayList<User> userList) {
        dsAddGroupMemberDialog = DialogHelper.showTextInputDialogWithOptions((Activity) context,
                context.getString(SnsResource.sns_team_add_member),
                context.getString(SnsResource.sns_group_add_memeber_content), "",
                SnsResource.sns_cancel, SnsResource.sns_button_send,
                new DialogHelper.TextInputCallback() {
                    @Override
                    public void onInputChanged(EditText edit) {
                        // no need to handle
                    }

                    @Override
                    public void onInputSubmitted(EditText editText) {
                        String content = editText.getText().toString().trim();
                        setEnabled(false);
                        showInviteDialog(userList, content);
                    }
                }, true, true);
        // The send button is enabled immediately after the dialog is shown, whatever the input
        // holds.
        dsAddGroupMemberDialog
                .getButton(AlertDialog.BUTTON_POSITIVE)
                .setEnabled(true);
        return dsAddGroupMemberDialog;
    }

    /**
     * Reached from onActivityResult for request code 19622. RESULT_OK asks groupView to show the
     * export dialog.
     */
    private void handleExportPasswordResult(int requestCode, int resultCode, Intent data) {
        HwsnsLogger.info(TAG, "NormalGroupFragment onActivityResult " + "resultCode=" + resultCode + " requestCode=" + requestCode);
        String logInfo = "Others.";
        if (resultCode == Activity.RESULT_OK) {
            logInfo = "User verify the password success. begin to export message info.";
            groupView.showExportDialog();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            logInfo = "User verify the password failure.";
        }
        HwsnsLogger.warn(TAG, logInfo);
    }

    /**
     * Shared result path for messages 226, 194 and 195. Error 1010 is only logged. Every other
     * error goes through showResultErrorToast.
     */
    private void handleDelMemberResult(int errorType, int error, Bundle bundle) {
        if (error == 1010) {
            HwsnsLogger.info(TAG, "del group member fail ");
            return;
        }
        showResultErrorToast(errorType, error, bundle);
    }

    /**
     * Static, so it can outlive the fragment without holding it. It keeps only the group id and
     * the handler it needs.
     */
    private static class ClearChatCallback implements ChatManager.ResultCallback<Long> {
        private long groupId = 0;

        private Handler handler;

        public ClearChatCallback(long groupId, Handler handler) {
            this.groupId = groupId;
            this.handler = handler;
        }

        /**
         * Whatever errCode is returned, it goes on to delete the local group and post 274. A
         * failure is only logged.
         */
        @Override
        public void onResult(Integer errCode) {
            HwsnsLogger.warn(TAG, (errCode == 0 ? "clearChatRecordAndSyncServer Success ErrCode:"
                    : "clearChatRecordAndSyncServer Failure ErrCode:") + errCode);
            clearChatRecordAndSync(groupId, handler);
        }
    }

    /**
     * Reached through message 593. It hides the loading and edit dialogs, then applies msg.obj's
     * string form as the new name when obj is present.
     */
    private void handleUpdateGroupName(Message msg) {
        HwsnsLogger.info(TAG, "updateGroupName.");
        hideLoading();
        dismissEditDialog();
        if (msg.obj != null) {
            refreshGroupName(msg.obj.toString());
        }
    }

    /**
     * setGroup must run first, because requestGroupMember reads this.group.getGroupId(). This also
     * starts a local member query, then a remote member fetch and a settings query.
     */
    private void refreshGroup(Group group) {
        setGroup(group);
        requestGroupMember();
        requestGroupSettings();
    }

    /**
     * Last stop in the dispatch chain. 342, sent by loadGroupMemberSize, stores the member size
     * here.
     */
    private void dispatchMessage(NormalGroupFragment normalGroupFragment, Activity activity, Message msg) {
        HwsnsLogger.info(TAG, "processMessageForHandler, msg_type:" + msg.what);
        switch (msg.what) {
            case 342:
                // member size update, applied on the main thread
                normalGroupFragment.memberCount = msg.getData().getInt("groupMemberSize");
                // Before the first group load the count is still stored; it just is not copied
                // into the group.
                if (normalGroupFragment.group != null) {
                    normalGroupFragment.group.setJoinType(normalGroupFragment.memberCount);
                }
                break;
            // Result of the cloud chat deletion. arg1 carries the error code and obj the result
            // bundle.
            case 56580:
                handleCloudChatDelete(normalGroupFragment, msg);
                break;
            // Result of an add-member request. When the data bundle is missing, nothing is done.
            case 272: {
                Bundle data = msg.getData();
                if (data != null) {
                    SafeBundle safeBundle = new SafeBundle(data);
                    // needNotifyInvitee true leads to the member-limit check with the returned
                    // size. Otherwise the add dialog is only closed.
                    if (safeBundle.getBoolean("needNotifyInvitee", false)) {
                        normalGroupFragment.handleInviteResult(safeBundle.getInt("groupMemberSize"),
                                safeBundle.getBoolean("isCrossSiteUser"));
                    } else {
                        normalGroupFragment.dismissAddMemberDialog();
                    }
                }
                break;
            }
            case 273:
                normalGroupFragment.showContainLimitedText();
                break;
            // Posted by clearChatRecordAndSync once the local group row has been deleted.
            case 274:
                normalGroupFragment.handleDeleteGroupSuccess();
                break;
            default:
                break;
        }
    }

    /**
     * A non-zero arg1 means failure: it hides groupView's loading dialog, shows a toast, and
     * forwards the code and groupId to registry key 1 as message 327. On success, msg.obj must be
     * a SafeBundle. Only the key isGreaterThanOneThousand being present and false leads to
     * clearing; a true value or a missing key does nothing.
     */
    private void handleCloudChatDelete(NormalGroupFragment normalGroupFragment, Message msg) {
        if (msg.arg1 != 0) {
            if (normalGroupFragment.groupView.getLoadingDialog() != null) {
                normalGroupFragment.groupView.getLoadingDialog().hide();
            }
            String errHint = normalGroupFragment.getString(SnsResource.sns_del_cloud_chat_failed);
            ToastUtils2.showActivityToast(getActivity(), errHint);
            HandlerRegistry.sendMessageArgs(1, 327, msg.arg1, normalGroupFragment.groupId);
            return;
        }
        SafeBundle safeBundle = (SafeBundle) msg.obj;
        if (safeBundle.containsKey("isGreaterThanOneThousand")) {
            boolean isGreaterThanOneThousand = safeBundle.getBoolean("isGreaterThanOneThousand");

            if (!isGreaterThanOneThousand) {
                // After message 177 the whole local group is removed. Otherwise only groupView
                // clears the chat record.
                if (normalGroupFragment.clearChatFlag) {
                    clearChatRecordAndSync(normalGroupFragment.groupId, normalGroupFragment.handler);
                } else {
                    normalGroupFragment.groupView.clearChatRecord();
                }
            }
        }
    }

    /**
     * The type comes from the bundle of a failed rename (error 1029). 194 edits the group name and
     * 195 edits the user's nickname. Any other type returns without showing anything.
     */
    private void showEditDialog(String errMsg, int type) {
        if (groupView == null) {
            return;
        }

        String title;
        EditWithErrDialogUtils.EditDialogType dialogType;
        switch (type) {
            case 194:
                title = getActivity().getString(SnsResource.sns_normal_group_name);
                dialogType = EditWithErrDialogUtils.EditDialogType.TYPE_MODIFY_GROUP_NAME;
                break;
            case 195:
                title = getActivity().getString(SnsResource.sns_normal_group_my_nickname);
                dialogType = EditWithErrDialogUtils.EditDialogType.TYPE_MODIFY_NICKNAME;
                break;
            default:
                return;
        }
        groupView.showOrUpdateEditDialog(title, errMsg, dialogType);
    }

    /**
     * With isCheckUser true, confirming only closes the dialog. Otherwise confirming finishes the
     * activity, and when isGrpNotExist is true the group is first marked read through
     * GroupInfoTask.
     */
    private void showConfirmDialog(String text, final boolean isGrpNotExist, final boolean isCheckUser) {
        HwsnsLogger.info(TAG, "showConfirmDialog, isGrpNotExist:" + isGrpNotExist);
        confirmDialog = DialogHelper.showMessageViewDialog(getActivity(), text, new DialogHelper.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (isCheckUser) {
                    return;
                }

                if (isGrpNotExist) {
                    GroupInfoTask groupTask = new GroupInfoTask(null);
                    groupTask.markGroupRead(groupId);
                }
                AppUtils.finishActivity(getActivity());
            }
        });
    }

    /**
     * Same as addMembers, but it goes through the with-source call and carries the text typed in
     * the add-member dialog.
     */
    private void inviteMembersWithMessage(ArrayList<User> userList, String content) {
        NormalGroupFragment.this.showLoading(SnsResource.sns_loading);
        AddGroupMemberTask task = new AddGroupMemberTask(handler);
        task.inviteGroupMembersWithSource(
                group.getGroupId(), userList, group.getStatus(),
                3, content, "1");
    }

    /**
     * Codes 209 and 210 both delete the group directly without dismissing it, and they skip the
     * loading dialog and the transfer check in deleteGroup.
     */
    private boolean handleDeleteGroupMessage(Message msg, NormalGroupFragment normalGroupFragment) {
        HwsnsLogger.info(TAG, "handleDeletGroupMessage, msg_type:" + msg.what);
        switch (msg.what) {
            case 209:
            case 210:
                normalGroupFragment.deleteGroupDirect(false);
                return true;
            default:
                break;

        }

        return false;
    }

    /**
     * Reached through message 178. Errors 1008 and 1010 are reported as a successful quit and
     * finish the activity. Error 1030 asks whether to dismiss the group instead. Any other error
     * shows the message mapped by SNSHttpCode.
     */
    private void handleQuitGroupError(int errorType, int error) {
        HwsnsLogger.info(TAG, "handQuitGroupError, responseCode:" + errorType + ",resultCode:" + error);
        hideLoading();
        switch (error) {
            case 1008:
            case 1010:
                ToastUtils2.showActivityToastRes(getActivity(), SnsResource.sns_normalgrp_quit_succeed);
                getActivity().finish();
                break;
            case 1030:
                showBindPhoneDialog();
                break;
            default:
                ToastUtils2.showActivityToastRes(getActivity(), SNSHttpCode.getErrResId(errorType, error));
                break;

        }
    }

    /**
     * Maps a result code to UI. 1008 and 1010 finish the screen; 1009 re-fetches members; 227 and
     * 234 show toasts; 1030 shows the bind-phone setup dialog; 1029 reopens the edit dialog; 230
     * explains who could not be invited; 1016 is silent; anything else uses SNSHttpCode. Case 1029
     * reads the bundle without a null check, so a bundle must be passed for it.
     */
    private void showResultErrorToast(int errorType, int error, Bundle bundle) {
        HwsnsLogger.info(TAG, "showResultErrorToast, responseCode:" + errorType + ",resultCode:" + error);
        switch (error) {
            case 1008:
            case 1010:
                ToastUtils2.showActivityToastRes(getActivity(), SnsResource.sns_not_group_member);
                AppUtils.finishActivity(getActivity());
                break;
            case 1009:
                requestGroupMember();
                break;
            case 227:
                ToastUtils2.showActivityToastRes(getActivity(), SnsResource.sns_invite_num_limite_normal);
                break;
            case 234:
                ToastUtils2.showActivityToastRes(getActivity(), SnsResource.sns_add_member_error);
                break;
            case 1030:
                DialogHelper.showSetupDialog(
                        getString(SnsResource.sns_create_group_bind_phone_common_tip),
                        getActivity());
                break;
            case 1029:
                String errorMsg = bundle.getString("bundleKeyGroupModifyNameFail");
                int editType = bundle.getInt("bundleKeyGroupModifyNameType");
                showEditDialog(errorMsg, editType);
                break;
            case 230: {
                // Builds the 230 message from two name lists. Example: an empty blocked-friends
                // name and a non-friends name X give only the non-friends sentence for X. When
                // both are set, the two sentences are joined. When both are empty, the dialog text
                // is empty.
                if (bundle != null) {
                    String bfFriendsName = bundle.getString("BUNDLE_KEY_BRK_FRIENDS_JOINER_TIP_INFO");
                    String notFriendsName = bundle.getString("BUNDLE_KEY_NON_FRIENDS_JOINER_TIP_INFO");
                    String bfFriendsTip = getResources()
                            .getString(SnsResource.sns_invite_fail_user_chat_dialog_info, LocaleTextUtil.translateString(bfFriendsName));
                    String notFriendsTip;
                    // Overseas regions use a different wording for the non-friends sentence.
                    if (RegionUtils.isOverseas()) {
                        notFriendsTip = getResources()
                                .getString(SnsResource.sns_invite_non_friend_chat_info_dialog_europe, LocaleTextUtil.translateString(notFriendsName));
                    } else {
                        notFriendsTip = getResources()
                                .getString(SnsResource.sns_invite_non_friend_chat_info_dialog, LocaleTextUtil.translateString(notFriendsName));
                    }
                    if (TextUtils.isEmpty(bfFriendsName)) {
                        bfFriendsTip = "";
                    }
                    if (!TextUtils.isEmpty(notFriendsName)) {
                        bfFriendsTip += notFriendsTip;
                    }
                    showConfirmDialog(bfFriendsTip, false, true);
                }
            }
            break;
            case 1016:
                break;
            default:
                ToastUtils2.showActivityToastRes(getActivity(), SNSHttpCode.getErrResId(errorType, error));
        }
    }

    /**
     * First closes the add-member dialog. Cross-site invites skip the limit check. Example:
     * memberCount 195, 10 returned members and a limit of 200 give 205 >= 200, so the limit tip
     * appears. memberCount is the count from the last 342 message, so it may not yet include this
     * invite.
     */
    private void handleInviteResult(int groupMemberCount, boolean isCheckWhiteList) {
        if (dsAddGroupMemberDialog != null) {
            DialogHelper.setShowingField((DialogInterface) dsAddGroupMemberDialog, true);
            dsAddGroupMemberDialog.dismiss();
        }

        if (isCheckWhiteList) {
            return;
        }

        int grpLimit = ParamManager.getInstance().getHeightOverride();
        if (groupMemberCount + memberCount >= grpLimit) {
            showMemberLimitTip();
        }
    }

    /**
     * Static so that ClearChatCallback can call it. The local delete runs on the executor, and 274
     * is posted to the handler once the task reports, whatever its result.
     */
    private static void clearChatRecordAndSync(final long groupId, final Handler handler) {
        TaskExecutor2.getInstance().execute(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                GroupManager.getInstance().deleteGroupById(groupId, true);
                return true;
            }
        }, new TaskCallback<Boolean>() {
            @Override
            public void onResult(TaskFuture<Boolean> taskFuture) {
                handler.sendEmptyMessage(274);
            }
        });
    }

    /**
     * Handles message 323 from the local member query. The member count load starts before the
     * activity check and reports later as 342. It then rebuilds the provider and re-evaluates the
     * permission bits; checkGroupFlag dereferences group, so a group must be loaded. A null bundle
     * or a null member list stops early.
     */
    private void buildLocalData(Bundle bundle) {
        HwsnsLogger.info(TAG, "buildLocalData.");
        if (bundle == null) {
            return;
        }

        SafeBundle safeBundle = new SafeBundle(bundle);
        ArrayList<GroupMember> memberList = safeBundle.getParcelableArrayList("bundleKeyGroupMemberList");
        String myNickName = safeBundle.getString("bundleKeySelfNickName");

        if (memberList == null) {
            HwsnsLogger.error(TAG, "memberList is null.");
            return;
        }
        // It will get the member count before build list
        loadGroupMemberSize();
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (provider != null) {
            provider.buildData(memberList, group, myNickName);
        }

        checkGroupFlag();

        if (groupView != null) {
            GroupMember personalMember = null;
            HwsnsLogger.info(TAG, "memberList size:" + memberList.size());
            for (int i = 0; i < memberList.size(); i++) {
                GroupMember quitMember = memberList.get(i);
                // The current account's user id is matched against getUserId(). syncDelMembers
                // and the owner transfer use the same key. If nothing matches, personalMember
                // stays null.
                if (AccountManager.getInstance().getUserId() == quitMember.getUserId()) {
                    personalMember = quitMember;
                    break;
                }
            }
            groupView.setCurrentMember(personalMember, myNickName);
        }
    }

    /**
     * The order matters: groupView and requestLocalGroupMember both read the new group, so it is
     * stored first.
     */
    private void setGroup(Group group) {
        this.group = group;
        groupView.setGroup(group);
        requestLocalGroupMember();
    }

    /**
     * Decides whether the invite needs a confirmation. Example: 3 picked users and memberCount 198
     * against a limit of 200 give 201, which is not below 200. Unless one of the users is a
     * non-self user, the confirmation dialog appears. Below the limit, or with such a user, the
     * invite is sent at once. A non-empty content goes through inviteMembersWithMessage and an
     * empty one through addMembers.
     */
    private void showInviteDialog(final ArrayList<User> userList, final String content) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        int totalCount = userList.size() + memberCount;
        int grpLimit = ParamManager.getInstance().getHeightOverride();
        boolean isInviteeNotBelong2Site = group.hasNonSelfUser(userList);
        HwsnsLogger.info(TAG, "showInviteDialog, grpLimit: " + grpLimit + " ,totalCount:"
                + totalCount + " isWitchStatus " + isWithinCards + " isCrossSite "
                + isInviteeNotBelong2Site);

        if (totalCount < grpLimit || isInviteeNotBelong2Site) {
            if (!TextUtils.isEmpty(content)) {
                inviteMembersWithMessage(userList, content);
            } else {
                addMembers(userList);
            }
            return;
        }

        HwsnsLogger.info(TAG, "showInviteDialog.");
        DialogHelper.showConfirmCancelDialog(activity, null,
                getString(SnsResource.sns_grp_invite_dialog_info), SnsResource.sns_cancel,
                SnsResource.sns_btn_invite, new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        HwsnsLogger.info(TAG, "exec add member.");
                        if (!TextUtils.isEmpty(content)) {
                            inviteMembersWithMessage(userList, content);
                        } else {
                            addMembers(userList);
                        }
                    }

                    @Override
                    public void performCancel() {

                    }
                });

    }

    /**
     * First stop of the chain. It covers loading and syncing the group and its members, plus
     * rename results and request exceptions.
     */
    private boolean handleGroupInfoMessage(Message msg, NormalGroupFragment normalGroupFragment) {
        HwsnsLogger.info(TAG, "handleGroupAndMemberInfoMessage, msg type:" + msg.what);
        boolean handled = true;
        switch (msg.what) {
            case 328:
                normalGroupFragment.getGroupInfo(msg.getData());
                break;
            case 129:
                normalGroupFragment.reRequestLocalGroupInfo();
                break;
            case 337:
                normalGroupFragment.doUpdateLocalGroupInfo(msg.getData());
                break;
            case 323:
                normalGroupFragment.buildLocalData(msg.getData());
                break;
            case 324:
                normalGroupFragment.hideLoading();
                break;
            case 338:
                normalGroupFragment.doUpdateGroupInfoResult(msg.getData());
                break;
            case 593:
                normalGroupFragment.handleUpdateGroupName(msg);
                break;
            case 329:
                normalGroupFragment.doReqGroupInfoResult(msg.getData());
                break;
            case 193:
                normalGroupFragment.handleRequestGroupException(msg.arg2);
                break;
            default:
                handled = false;
                break;
        }

        // To obtain permission control flag
        if (group != null) {
            // Runs after the switch for every message, handled or not, so the flag tracks the
            // latest group. isDefaultPermission true gives 1 and false gives 0.
            permCtrlFlag = group.isDefaultPermission() ? 1 : 0;
        }

        return handled;
    }

    /**
     * Fourth stop. It handles member reloads (145, 4113), clear chat (177), report actions (343,
     * 60673), the member count reload (481), the record-cleared tip (339) and the quit request
     * (340). Case 60673 uses provider without a null check.
     */
    private boolean dispatchMessageExtra(NormalGroupFragment normalGroupFragment, Activity activity, Message msg) {
        HwsnsLogger.info(TAG, "processMessageForHandler1, msg_type:" + msg.what);
        switch (msg.what) {
            case 145:
            case 4113:
                normalGroupFragment.requestLocalGroupMember();
                break;
            case 177:
                clearChatFlag = true;
                ChatManager.getInstance().clearChatRecord(groupId, true, new ClearChatCallback(groupId, handler));
                break;
            case 343:
                normalGroupFragment.openReportPage();
                break;
            case 481:
                normalGroupFragment.loadGroupMemberSize();
                break;
            case 60673:
                if (provider.checkAndAddReportCard(group)) {
                    provider.notifyDataChanged();
                }
                break;
            case 339:
                DialogHelper.showSingleButtonDialog(activity, "",
                        activity.getString(SnsResource.sns_tips_record_clear),
                        SnsResource.sns_know, null);
                break;
            case 340:
                normalGroupFragment.checkQuitGroup();
                break;
            default:
                return false;
        }
        return true;

    }

    /**
     * 请求群信息的结果
     *
     * @param data result data
     */
    private void doReqGroupInfoResult(Bundle data) {
        if (data == null) {
            return;
        }

        HwsnsLogger.info(TAG, "doReqGroupInfoResult.");
        SafeBundle safeBundle = new SafeBundle(data);
        String version = safeBundle.getString("bundleKeyVersion");

        // 检查更新
        int versionCode = 0;
        // Example: version "5" parses to 5, which is above 3, so an update check starts. "abc"
        // fails to parse, leaves 0 and starts no check. An empty version skips parsing entirely.
        if (!TextUtils.isEmpty(version)) {
            try {
                versionCode = Integer.parseInt(version);
            } catch (NumberFormatException e) {
                HwsnsLogger.info(TAG, "parser version error,NumberFormatException");
            }
            if (versionCode > 3) {
                CheckUpdateVersionUtils.checkUpdateVersion(getActivity());
            }
        }

        Group group = (Group) safeBundle.getParcelable("bundleKeyGroup");
        // A group id that came from the SDK with a non-zero status is treated like a missing group
        // and goes down the 1008 path, which shows a toast and finishes the activity.
        if (group == null || (isGroupIdFromSdk && group.getStatus() != 0)) {
            HwsnsLogger.error(TAG, "showResultErrorToast, ERRNO_GOURP_NOT_EXIST.");
            showResultErrorToast(0, 1008, null);
            return;
        }

        HwsnsLogger.info(TAG, "buildLocalGroupInfo.");
        refreshGroup(group);
    }

    /**
     * Updates the provider row and the cached group. Setting the name flag to 1 is done here for
     * both sources of a new name, the rename result (593) and the server update (338).
     */
    private void refreshGroupName(String name) {
        if (provider != null) {
            provider.refreshGroupName(name);
            HwsnsLogger.debug(TAG, "refreshGroupName:" + name);
        }

        if (group != null) {
            group.setGroupName(name);
            group.setNameFlag(1);
            if (groupView != null) {
                groupView.setGroup(group);
            }
        }
    }

    /**
     * Sends a plain invite with no message. The task reports back through the shared handler, and
     * the 272 and 194-family codes drive the resulting UI.
     */
    private void addMembers(ArrayList<User> users) {
        showLoading(SnsResource.sns_loading);
        AddGroupMemberTask task = new AddGroupMemberTask(handler);
        task.inviteGroupMembers(
                group.getGroupId(), users, group.getStatus(),
                3);
    }

    /**
     * Second stop. It handles loading-dialog codes and member or quit error results. Code 341 is
     * consumed with no action, so it never reaches the later handlers.
     */
    private boolean handleProgressMessage(Message msg, NormalGroupFragment normalGroupFragment) {
        HwsnsLogger.info(TAG, "handleProgressMessage, msg_type:" + msg.what);
        switch (msg.what) {
            case 582:
                normalGroupFragment.showLoading(SnsResource.sns_waiting);
                break;
            case 341:
                break;
            case 228:
            case 673:
            case 674:
                normalGroupFragment.hideLoading();
                break;
            case 196:
                normalGroupFragment.dismissEditDialog();
                normalGroupFragment.hideLoading();
                break;
            case 2730:
                HwsnsLogger.error(TAG, "network error.");
                ToastUtils2.showActivityToastRes(getActivity(), SnsResource.sns_no_network);
                normalGroupFragment.hideLoading();
                break;
            case 226:
            case 194:
            case 195:
                normalGroupFragment.hideLoading();
                // Passes arg1 as the error type, arg2 as the error code and the message data as
                // the bundle.
                handleDelMemberResult(msg.arg1, msg.arg2, msg.getData());
                break;
            case 178:
                normalGroupFragment.handleQuitGroupError(msg.arg1, msg.arg2);
                break;
            default:
                return false;
        }
        return true;

    }

    /**
     * Handles message 338. Unlike doReqGroupInfoResult, it merges the name, permission bits and
     * avatar into the current group instead of replacing it. A server group whose bitFlags equals
     * 1 leads to the delete-success handling.
     */
    private void doUpdateGroupInfoResult(Bundle data) {
        if (data == null) {
            return;
        }

        HwsnsLogger.info(TAG, "doUpdateGroupInfoResult.");
        SafeBundle safeBundle = new SafeBundle(data);
        String version = safeBundle.getString("bundleKeyVersion");

        // 检查更新
        int versionCode = 0;
        if (!TextUtils.isEmpty(version)) {
            try {
                versionCode = Integer.parseInt(version);
            } catch (NumberFormatException e) {
                HwsnsLogger.info(TAG, "parser version error,NumberFormatException");
            }
            if (versionCode > 3) {
                CheckUpdateVersionUtils.checkUpdateVersion(getActivity());
            }
        }

        Group group = (Group) safeBundle.getParcelable("bundleKeyGroup");
        if (group == null) {
            HwsnsLogger.info(TAG, "doUpdateGroupInfoResult, local group is null.");
            return;
        }

        String groupName = group.getGroupName();
        HwsnsLogger.debug(TAG, "groupName:" + groupName);
        if (!TextUtils.isEmpty(groupName)) {
            if (this.group != null) {
                this.group.setGroupName(groupName);
            }
            refreshGroupName(groupName);
        }

        if (this.group != null) {
            this.group.setPermissionBits(group.getPermissionBits());
            this.group.setAvatarUrl(group.getAvatarUrl());
        }

        if (group.getBitFlags() == 1) {
            handleDeleteGroupSuccess();
        }
    }

    /**
     * Filters selectedList in place to members the provider still holds, keyed by getUserId().
     * For example, a selection of [A, B] with the provider holding only A leaves [A], so
     * deleteMembers only covers current members.
     */
    private void syncDelMembers(ArrayList<GroupMember> selectedList) {
        HwsnsLogger.info(TAG, "syncDelMembers.");
        ArrayList<GroupMember> members = provider.getMembers();

        // Keyed by user id. Duplicate ids in the provider keep the last entry, which does not
        // change the filter result.
        LongSparseArray<GroupMember> currMembers = new LongSparseArray<GroupMember>();
        for (GroupMember member : members) {
            currMembers.put(member.getUserId(), member);
        }

        // Removal goes through the iterator, because calling remove on the list while looping over
        // it would throw a ConcurrentModificationException.
        Iterator<GroupMember> itera = selectedList.iterator();
        while (itera.hasNext()) {
            GroupMember mem = itera.next();
            if (currMembers.get(mem.getUserId()) == null) {
                itera.remove();
            }
        }
        HwsnsLogger.info(TAG, "syncDelMembers. size: " + selectedList.size());
    }

    /**
     * Handles message 337. The group is always applied first. For a group whose bitFlags equals 1,
     * a status-5 group tagged class is deleted locally and the user is moved to the group chat.
     * Otherwise the activity finishes only if a quit response was recorded in CachePreferences; if
     * not, the screen stays open.
     */
    private void doUpdateLocalGroupInfo(Bundle data) {
        if (data == null) {
            return;
        }

        HwsnsLogger.info(TAG, "doUpdateLocalGrpInfo.");
        SafeBundle safeBundle = new SafeBundle(data);
        Group group = (Group) safeBundle.getParcelable("bundleKeyGroup");
        if (group != null) {
            setGroup(group);

            HwsnsLogger.info(TAG, "group.getState():" + group.getBitFlags());
            if (group.getBitFlags() == 1) {
                HwsnsLogger.error(TAG, "group state: DELETED.");
                HwsnsLogger.info(TAG, "group.getGroupType():" + group.getStatus());
                if (group.getStatus() == 5
                        && group.getTagTypeRaw().equals("class")) {
                    GroupManager.getInstance().deleteGroupById(group.getGroupId(), true);
                    startGroupChatActivity();
                } else if (new CachePreferences().isQuitGroupResponse()) {
                    AppUtils.finishActivity(getActivity());
                } else {
                    HwsnsLogger.info(TAG, "Don't receive QuitGroupRequest response");
                }
            }
        }
    }

    /**
     * Handles message 328 from the local load. When there is no local group, a remote sync follows
     * through 329. A local group is shown at once and then refreshed from the server through 338.
     * A null bundle does nothing.
     */
    private void getGroupInfo(Bundle data) {
        HwsnsLogger.info(TAG, "getGroupInfo.");
        if (data != null) {
            Group group = data.getParcelable("bundleKeyGroup");
            if (group != null) {
                if (isGroupIdFromSdk && group.getStatus() != 0) {
                    showResultErrorToast(0, 1008, null);

                } else {
                    // 始终进行最新群信息的更新
                    refreshGroup(group);
                    requestGroupInfoForUpdate();
                }
            } else {
                HwsnsLogger.info(TAG, "group is null, requestGroupInfo.");
                requestGroupInfo();
            }
        }
    }

    /**
     * Leaves or dismisses the group. When it is not dismissing and Group.isSelf(createTime) is
     * true, ownership is first transferred to the provider's member at index 1, and the delete is
     * not sent. Example: members [A, B, C] transfer to B. With one member, or a null entry at
     * index 1, the delete task runs. The loading dialog stays up until a result message hides it.
     */
    private void deleteGroup(boolean needDestroy) {
        HwsnsLogger.info(TAG, "deleteGroup, isDismiss:" + needDestroy);
        if (this.group == null) {
            return;
        }

        showLoading(SnsResource.sns_waiting);

        // If need group is destroyed, then need not transfer manager
        if (!needDestroy && Group.isSelf(group.getCreateTime())) {
            ArrayList<GroupMember> members = provider.getMembers();
            if (members.size() > 1 && members.get(1) != null) {
                new TransferGroupTask(handler).transferGroup(groupId,
                        members.get(1).getUserId());
                return;
            }
        }

        GroupDeleteTask groupTask = new GroupDeleteTask(handler);
        groupTask.deleteGroup(this.group, needDestroy);
    }

    /**
     * true shows the member-settings title. false clears the title.
     */
    private void setActivityTitle(boolean isSetting) {
        Activity activity = getActivity();
        if (activity != null) {
            String title = isSetting ? activity.getString(SnsResource.sns_group_member_seting) : "";
            activity.setTitle(title);
        }
    }

    /**
     * Receives arg2 of message 193. 1004 and 1008 get their own text; 1016 shows nothing; any
     * other code gets a generic failure text. Only 1008 marks the group read before finishing.
     */
    private void handleRequestGroupException(int code) {
        HwsnsLogger.error(TAG, "requestGroupException:" + code);
        String text = null;
        if (code == 1004) {
            text = getString(SnsResource.sns_no_authority);
        } else if (code == 1008) {
            text = getString(SnsResource.sns_normal_group_not_exist);
        } else if (code == 1016) {
            HwsnsLogger.info(TAG, "requestGroupException.");
        } else {
            text = getString(SnsResource.sns_get_normao_groupinfo_error);
        }

        if (null == text) {
            return;
        }
        showConfirmDialog(text, code == 1008, false);
    }

    private void deleteGroupDirect(boolean isDismiss) {
        GroupDeleteTask groupTask = new GroupDeleteTask(handler);
        groupTask.deleteGroup(this.group, isDismiss);
    }

    /**
     * The parameter is a string resource id used as the dialog text. It is read only when the
     * dialog is first created. Nothing is shown while the activity is finishing.
     */
    private void showLoading(int position) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(getActivity(), getString(position), true);
            }
            progressDialog.show();
        }
    }

    /**
     * Hides the dialog rather than dismissing it, so showLoading can show the same instance again.
     */
    private void hideLoading() {
        if (progressDialog != null) {
            progressDialog.hide();
        }
    }

    /**
     * Closes every dialog tracked by this fragment plus any permission dialogs, so none is left
     * attached to a closing window.
     */
    private void dismissDialogs() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }

        if (quitConformDialog != null && quitConformDialog.isShowing()) {
            quitConformDialog.dismiss();
        }

        dismissEditDialog();

        if (dsAddGroupMemberDialog != null && dsAddGroupMemberDialog.isShowing()) {
            dsAddGroupMemberDialog.dismiss();
        }
        PermissionsUtil2.dismissAllDialogs();
    }

    /**
     * Dismiss Add Group Member Dialog
     */
    private void dismissAddMemberDialog() {
        if (dsAddGroupMemberDialog != null) {
            DialogHelper.setShowingField((DialogInterface) dsAddGroupMemberDialog, true);
            dsAddGroupMemberDialog.dismiss();
        }
    }

    /**
     * Get the current group member quantity.
     */
    private void loadGroupMemberSize() {
        TaskExecutor2.getInstance().execute(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                // Counts members on the executor thread. The result goes back through the handler
                // as message 342, so memberCount is written only on the main thread.
                int count = GroupMemberManager.getInstance()
                        .countMembers(groupId, false);
                HwsnsLogger.info(TAG, "getGroupMemberSize:" + count);
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = 342;
                    Bundle bundle = new Bundle();
                    bundle.putInt("groupMemberSize", count);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
                return true;
            }
        });

    }

    /**
     * The SDK key is read after the plain key, so when both are present the SDK value wins.
     * HmsIntentUtil then receives the current flag as the default and may replace it.
     */
    private void parseIntentGroupId() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();

            if (bundle == null) {
                HwsnsLogger.error(TAG, "bundle is null.");
                return;
            }

            if (bundle.containsKey("groupId")) {
                groupId = bundle.getLong("groupId");
                HwsnsLogger.info(TAG, "get groupId BUNDLE_KEY_GROUP_ID.");
            }

            if (bundle.containsKey("sns_sdk_key_group_id")) {
                groupId = bundle.getLong("sns_sdk_key_group_id");
                isGroupIdFromSdk = true;
                HwsnsLogger.info(TAG, "get groupId SNS_SDK_KEY_GROUP_ID.");
            }

            isGroupIdFromSdk = HmsIntentUtil.getBooleanExtra(intent, isGroupIdFromSdk);
        }
    }

    private LocalBroadcastManager getBroadcastManager() {
        return LocalBroadcastManager.getInstance(getActivity());
    }

    /**
     * Starts the chain with code 328, which leads to getGroupInfo.
     */
    private void requestLocalGroupInfo() {
        HwsnsLogger.info(TAG, "getLocalGroupInfo.");
        new GroupInfoTask(handler).loadGroupAsync(328, groupId);
    }

    /**
     * 只更新本地数据
     */
    private void requestLocalGroupMember() {
        HwsnsLogger.info(TAG, "getLocalGroupMember.");
        // Posts code 323, which buildLocalData handles.
        GroupMemberQueryTask task = new GroupMemberQueryTask(handler);
        task.postGroupMemberDetails(323, group);
    }

    /**
     * Reached through message 274 and when a server update reports bitFlags equal to 1. It hides
     * the loading dialog and, inside NormalGroupActivity, asks the activity to apply its display
     * side mode.
     */
    private void handleDeleteGroupSuccess() {
        HwsnsLogger.info(TAG, "handDeleteGroupSuccess.");
        if (!isGrpQuited) {
            ToastUtils2.showActivityToastRes(getActivity(), SnsResource.sns_normalgrp_quit_succeed);
        }
        hideLoading();

        if (getActivity() instanceof NormalGroupActivity) {
            ((NormalGroupActivity) getActivity()).applyDisplaySideMode();
        }
    }

    /**
     * Needs groupId, so onCreate calls it after parseIntentGroupId.
     */
    private void initGroupView() {
        groupView = new NormalGroupEventHandler(getActivity(), this.handler, groupId);
    }

    /**
     * createDataProvider hands this presenter to the provider for report-card checks.
     */
    private void initReportPresenter() {
        reportPresenter = new ReportPresenter(groupId, true);
        reportPresenter.init();
    }

    /**
     * Reads the character at index 11 of the permission bits. Example: a 12-character string
     * ending in 1, with Group.isSelf(createTime) true, closes any open quit dialog. A string
     * shorter than 12 logs its length, and a non-digit at that position logs a format error.
     */
    private void checkGroupFlag() {
        boolean isSelf = Group.isSelf(group.getCreateTime());

        String flag = group.getPermissionBits();
        if (TextUtils.isEmpty(flag)) {
            return;
        }

        int flagLength = flag.length();

        boolean isValid = true;
        String errorInfo = "groupFlag format error.";
        if (flagLength >= 12) {
            try {
                // 群主是否开启了群管理退群功能
                int groupManagerQuitFlag = Integer.parseInt(String.valueOf(flag.charAt(11)));
                HwsnsLogger.info(TAG, "groupManagerQuitFlag:" + groupManagerQuitFlag);
                // Group manager && group manager quit on
                if (isSelf && groupManagerQuitFlag == 1) {
                    HwsnsLogger.info(TAG, "build data[GroupQuit].");

                    if (quitConformDialog != null && quitConformDialog.isShowing()) {
                        quitConformDialog.dismiss();
                    }
                }
            } catch (NumberFormatException ex) {
                isValid = false;
            }
        } else {
            isValid = false;
            errorInfo = "flagLength is " + flagLength;
        }
        if (!isValid) {
            HwsnsLogger.warn(TAG, errorInfo);
        }
    }

    /**
     * Same local load as requestLocalGroupInfo, but with code 337, so the result goes to
     * doUpdateLocalGroupInfo.
     */
    private void reRequestLocalGroupInfo() {
        HwsnsLogger.info(TAG, "reGetLocalGroupInfo.");
        new GroupInfoTask(handler).loadGroupAsync(337, groupId);
    }

    private void registerQuitReceiver() {
        // 注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("QUIT_GROUP_ACTION");
        filter.addAction("TRANSFER_GROUP_ACTION");
        LocalBroadcastManager mBroadcastManager = getBroadcastManager();
        if (mBroadcastManager != null) {
            mBroadcastManager.registerReceiver(receiver, filter);
        }
    }

    /**
     * Both observers report to the shared handler, and notifyForDescendants is true so changes
     * under either URI's children are also delivered.
     */
    private void registerContentObservers() {
        // 注册数据库监听器(更新时)
        groupSettingObserver = new GroupSettingObserver(handler);
        groupMemberNoticeObserver = new GroupNoticeObserver(handler);
        getActivity().getContentResolver().registerContentObserver(GroupColumns.groupUri, true,
                groupSettingObserver);

        getActivity().getContentResolver().registerContentObserver(GroupMemberColumns.groupMemberUri,
                true, groupMemberNoticeObserver);
    }

    /**
     * Code 329 leads to doReqGroupInfoResult, which replaces the group and reloads its members.
     */
    private void requestGroupInfo() {
        HwsnsLogger.info(TAG, "requestGroupInfo.");
        GroupManager.getInstance().syncGroupInfo(handler, 329, groupId);
    }

    /**
     * Code 338 leads to doUpdateGroupInfoResult, which merges fields into the current group.
     */
    private void requestGroupInfoForUpdate() {
        HwsnsLogger.info(TAG, "requestGroupInfoForUpdate.");
        GroupManager.getInstance().syncGroupInfo(handler, 338, groupId);
    }

    @Override
    protected FunctionViewHolderFactory createViewHolderFactory() {
        return new GroupNodeFactory();
    }

    /**
     * Keeps a reference to the provider, since the quit, delete-sync and report-card logic read
     * members and cards from it.
     */
    @Override
    protected FunctionDataProvider createDataProvider() {
        provider = new NormalGroupProvider(getActivity());
        provider.setReportChecker(reportPresenter);
        return provider;
    }

    /**
     * rootView and recyclerView are inherited fields; over-scroll effects are turned off for the
     * list.
     */
    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(SnsLayoutRes.sns_activity_group_info, container, false);
        recyclerView = rootView.findViewById(ResourceIds27.list_group);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        setupRecyclerView(getContext(), recyclerView);
    }

    /**
     * Reacts only to GroupDetail pushes for this group. Example: gId 0 or another group's id is
     * ignored, and only notify type 9 reloads the local group through 337.
     */
    @Override
    public void onNotify(NotifyIDManager.NotifyType notifyType, Bundle params) {
        HwsnsLogger.info(TAG, "onReceivePush.");
        if (notifyType == NotifyIDManager.NotifyType.GroupDetail) {
            HwsnsLogger.info(TAG, "onReceivePush, type GroupDetail");
            int type = PushObserverManager.getInstance().getNotifyType(params);
            long gId = PushObserverManager.getInstance().getGroupId(params);
            if (gId != 0 && groupId == gId) {
                if (type == 9) {
                    // check transfer group
                    this.reRequestLocalGroupInfo();
                    HwsnsLogger.debug(TAG, "group transfer,get local group info to refresh view.");
                }
            }
        }
    }

    /**
     * Drops a tap that comes within 500 ms of the last accepted one. Example: taps at 1000 ms and
     * 1300 ms leave the second ignored, and a tap at 1600 ms is accepted. Only accepted taps move
     * mLastClickTime.
     */
    @Override
    public void onItemClick(FunctionViewHolder holder) {
        if (groupView != null) {
            // 过滤快速重复点击
            long now = System.currentTimeMillis();
            if (now - mLastClickTime < 500) {
                HwsnsLogger.info(TAG, "click too fast.");
                return;
            }
            mLastClickTime = System.currentTimeMillis();
            groupView.handleMenuEvent(holder);
        }
    }

    /**
     * Only RESULT_OK results are routed: request 1 brings picked users, 2 brings members to
     * remove, 2004 a phone-bind result, and 19622 a password check for export. Whatever the
     * result, a server refresh through 338 follows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        HwsnsLogger.info(TAG, "onActivityResult,requestCode:" + requestCode + ",resultCode:" + resultCode);
        if (resultCode == Activity.RESULT_OK) {
            // 不同类型响应处理
            if (requestCode == 1) {
                if (data != null) {
                    SafeIntent intent = new SafeIntent(data);
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        SafeBundle safeBundle = new SafeBundle(extras);
                        ArrayList<User> userList = safeBundle.getParcelableArrayList("userList");
                        onUsersSelected(userList);
                    }
                }
            } else if (requestCode == 2) {
                SafeIntent safeIntent = new SafeIntent(data);
                Bundle bundle = safeIntent.getExtras();
                if (bundle != null) {
                    SafeBundle sb = new SafeBundle(bundle);
                    ArrayList<GroupMember> list = sb.getParcelableArrayList("memberList");
                    // Members that left in the meantime are dropped before the delete request is
                    // sent.
                    syncDelMembers(list);
                    deleteMembers(list);
                }
            } else if (requestCode == 2004) {
                HwsnsLogger.info(TAG, "onSuccess, bind phone result.");
                AccountBindStatus.getInstance().refreshStatus();
            } else if (requestCode == 19622) {
                handleExportPasswordResult(requestCode, resultCode, data);
            } else {
                HwsnsLogger.info(TAG, "onActivityResult");
            }
        }

        requestGroupInfoForUpdate();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A configuration change rebuilds the member list from local data through 323.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        requestLocalGroupMember();
    }

    /**
     * parseIntentGroupId must come first, because the event handler, the local load and the report
     * presenter all use groupId. The handler is registered before anything posts to it through the
     * registry.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        HwsnsLogger.info(TAG, "onCreate.");
        super.onCreate(savedInstanceState);
        parseIntentGroupId();

        setActivityTitle(true);

        initGroupView();

        requestLocalGroupInfo();

        HandlerRegistry.register(4, handler);

        initReportPresenter();
    }

    /**
     * Each receiver and observer is unregistered before it is registered again, so recreating the
     * view does not register duplicates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HwsnsLogger.info(TAG, "onCreateView.");
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        PushObserverManager.getInstance().register(PushObserverManager.PushObserverKey.GROUP_DETAIL, this);

        unregisterObservers();
        registerContentObservers();
        unregisterQuitReceiver();
        registerQuitReceiver();

        return rootView;
    }

    /**
     * Removes every registration made in onCreate and onCreateView, closes all tracked dialogs,
     * and resets isGrpQuited before the superclass tears down.
     */
    @Override
    public void onDestroy() {
        HwsnsLogger.info(TAG, "onDestroy.");
        unregisterObservers();
        unregisterQuitReceiver();

        PushObserverManager.getInstance().unregister(PushObserverManager.PushObserverKey.GROUP_DETAIL);
        HandlerRegistry.unregister(4, handler);
        hideLoading();
        dismissDialogs();
        dismissCheckBoxDialog();
        isGrpQuited = false;

        super.onDestroy();
    }

    /**
     * For a loaded group whose status is 5, resuming refetches the group list and the members.
     * Other groups are not refreshed here.
     */
    @Override
    public void onResume() {
        HwsnsLogger.info(TAG, "onResume");
        super.onResume();

        if (group != null) {
            HwsnsLogger.info(TAG, "groupType:" + group.getStatus());
            if (group.getStatus() == 5) {
                showGroupMemberPage();
                requestGroupMember();
            }
        }
    }
}
