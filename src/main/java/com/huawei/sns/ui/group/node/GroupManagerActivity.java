/*
 * Shows the manager screen for one group. It reads the group id from the launching intent, looks
 * the group up locally, and sets up three controls: a row that opens the user selector for
 * transferring the group, a dismiss button, and an invitation-approval switch. Every background
 * result comes back through the single GroupManagerHandler. The handler first offers each message
 * to dispatchMessage, then handles the group-change, chat-clearing and delete messages itself.
 * Messages 177, 56580 and 274 chain chat clearing, an async local delete and the return home. A
 * content observer on the group table, registered in initData and removed in onDestroy, triggers a
 * reload of local group info.
 */
package com.huawei.sns.ui.group.node;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.NetworkUtils2;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.group.GroupDeleteTask;
import com.huawei.sns.logic.group.GroupInfoTask;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupNotifyManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupNotify;
import com.huawei.sns.storage.db.GroupColumns;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.group.GroupSettingObserver;
import com.huawei.sns.ui.progress.LoadingDialog;
import com.huawei.sns.ui.selector.UserSelectorActivity;
import com.huawei.sns.ui.widget.ActionBarUtils;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 群聊管理.
 *
 */
public class GroupManagerActivity extends SNSBaseActivity {
    /**
     * Key under which the group id is read from the launching intent and sent on to the user
     * selector.
     */
    private static final String GROUP_ID = "groupId";

    private static final String TAG = "GroupManagerActivity";

    private static final int INIT_FLAG = 0;

    /**
     * Auto-approve value that shows the switch as checked; setSwitchChecked treats every other
     * value as unchecked.
     */
    private static final int FLAG_HAD_INVITATION = 1;

    /**
     * Minimum gap in milliseconds between two accepted clicks, enforced by applyDisplaySideMode.
     */
    private static final int DIALOG_DELAY_MILLS = 500;

    /**
     * Stays 0 when the intent has no extras or no GROUP_ID entry.
     */
    private long groupId;

    private RelativeLayout managerLayout;

    private Button dismissButton;

    private Switch invitationSwitch;

    /**
     * True only while refreshInvitationFlag runs; setInvitationEnabled returns early while it is
     * set.
     */
    private boolean isSettingInvitation = false;

    /**
     * Group from the latest load or sync result; dismissing does nothing while it is null.
     */
    private Group loadedGroup;

    private long lastClickTime;

    private AlertDialog dismissDialog = null;

    private LoadingDialog progressDialog;

    /**
     * Receives every async result of this screen; created with the activity and passed to each
     * task and manager call.
     */
    private final Handler handler = new GroupManagerHandler(this);

    /**
     * Parsed from the group's permission bits; while it equals INIT_FLAG the invitation switch is
     * shown.
     */
    private int invitationFlag = INIT_FLAG;

    private ImageView arrowImage;

    /**
     * Starts as the local lookup result and is replaced by each group that a load or sync returns.
     */
    private Group currentGroup;

    private GroupSettingObserver groupObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        setContentView(SnsLayoutRes.sns_group_manager_activity);
        setContentInsetsListener();
        readGroupIdFromIntent();
        currentGroup = GroupManager.getInstance().getGroupById(groupId);
        // With no local group, onCreate stops here: views are not looked up, listeners are not set
        // and no observer is registered, so onDestroy finds groupObserver null.
        if (currentGroup == null) {
            HwsnsLogger.info(TAG, "updateInvitationNeedApproval, group not exist.");
            return;
        }
        initData();
    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null && VersionInfo.isHoneycomb()) {
            // A known version for which isEmui50 is false gets the up arrow and a plain title;
            // every other case gets a title bar built by ActionBarUtils with a back drawable. Both
            // variants finish the activity on tap.
            if (EmuiHelper.isEmuiVersionKnown() && !EmuiHelper.isEmui50()) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                final String groupManager = getResources().getString(SnsResource.sns_group_manager);
                setupActionBarTitle(actionBar, groupManager, new FinishClickListener());
            } else {
                String title = getString(SnsResource.sns_group_manager);
                ActionBarUtils.setupTitleBar(
                    actionBar,
                    this,
                    false,
                    title,
                    null,
                    getDrawable(DrawableResources7.back),
                    null,
                    new FinishClickListener(),
                    null,
                    getColor(ColorRes3.emui_color_subbg));
            }
        }
    }

    /**
     * Views must be found first, because updateInvitationView and refreshInvitationFlag write to
     * them; the local load and the observer both report through handler.
     */
    private void initData() {
        initView();
        updateInvitationView();
        // Passing INIT_FLAG as the error code skips the group deletion branch, so this call only
        // syncs the switch to the stored auto-approve value.
        refreshInvitationFlag(INIT_FLAG);
        initListeners();
        getLocalGroupInfo();
        groupObserver = new GroupSettingObserver(handler);
        // The second argument, true, also delivers changes to URIs below groupUri to the observer.
        getContentResolver().registerContentObserver(GroupColumns.groupUri, true, groupObserver);
    }

    @Override
    protected void onDestroy() {
        if (groupObserver != null) {
            getContentResolver().unregisterContentObserver(groupObserver);
        }
        hideDialogs();
        initServices();
        super.onDestroy();
    }

    private void initListeners() {
        managerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (applyDisplaySideMode()) {
                    return;
                }
                startUserSelector();
            }
        });

        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (applyDisplaySideMode()) {
                    return;
                }
                showDismissDialog();
            }
        });

        // Returning true consumes every touch, so the switch never toggles itself. On ACTION_UP it
        // requests the opposite of its current state, and the visible state changes only when a
        // result message calls setSwitchChecked.
        invitationSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setInvitationEnabled(!invitationSwitch.isChecked());
                }
                return true;
            }
        });

        // Sends the same toggle request for clicks that do not come through the touch listener
        // above.
        invitationSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setInvitationEnabled(!invitationSwitch.isChecked());
            }
        });
    }

    // Returns true when called again within DIALOG_DELAY_MILLS of the last accepted click.
    private boolean applyDisplaySideMode() {
        // Example: the last accepted click was at 1000 ms and a new click comes at 1300 ms. The
        // gap of 300 is below 500, so the click is rejected and lastClickTime stays 1000. A click
        // at 1600 ms is then accepted and becomes the new reference.
        if (System.currentTimeMillis() - lastClickTime < DIALOG_DELAY_MILLS) {
            HwsnsLogger.info(TAG, "click too fast.");
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        return false;
    }

    /**
     * isCheck is the requested new state. The request passes only if the click gap is wide enough,
     * no refresh is running and the device is online.
     */
    private void setInvitationEnabled(boolean isCheck) {
        if (applyDisplaySideMode()) {
            return;
        }

        if (isSettingInvitation) {
            return;
        }

        if (!NetworkUtils2.isConnectNet2(AppContext2.getAppContext())) {
            HwsnsLogger.debug(TAG, "setGroupInvitationFlags network  is not connected");
            // Offline, the switch is reset to the stored auto-approve value, so it does not show a
            // state the server never received.
            showNoNetworkToast();
            refreshInvitationFlag(INIT_FLAG);
            return;
        }
        // true is sent as 1 and false as INIT_FLAG (0); the result message reaches handler.
        GroupManager.getInstance().updateGroupSetting(handler, groupId, (isCheck ? 1 : INIT_FLAG));
    }

    private void showNoNetworkToast() {
        ToastUtils2.showActivityToastRes(this, SnsResource.sns_no_network);
    }

    /**
     * The dialog is built once with the first message id; later calls reuse it and its original
     * text.
     */
    private void showProgress(int msgId) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, getString(msgId), true);
        }
        progressDialog.show();
    }

    /**
     * Starts the delete task and, in the same step, shows any pending notifies stored for this
     * group.
     */
    private void dismissGroup() {
        if (loadedGroup != null) {
            showProgress(SnsResource.sns_waiting);
            new GroupDeleteTask(handler).deleteGroup(loadedGroup, true);
            List<GroupNotify> groupNotifies = GroupNotifyManager.getInstance().getNotifiesByGroup(
                loadedGroup.getGroupId());
            GroupNotifyManager.getInstance().showNotifies(handler, this, groupNotifies);
        }
    }

    private void initView() {
        managerLayout = (RelativeLayout) findViewById(ResourceIds27.layout_group_manager);
        dismissButton = (Button) findViewById(ResourceIds27.button_dismiss_group);
        invitationSwitch = (Switch) findViewById(ResourceIds27.switch_group_invitation);
        arrowImage = (ImageView) findViewById(ResourceIds27.image_arrow);
    }

    private void updateInvitationView() {
        String permissionBits = currentGroup.getPermissionBits();
        // Example: the bits "00000000001" have length 11, charAt(10) is '1', so invitationFlag
        // becomes 1 and the switch is hidden. A shorter or empty string, or a non-digit at that
        // position, leaves the previous flag unchanged.
        if (!TextUtils.isEmpty(permissionBits) && permissionBits.length() >= 11) {
            try {
                // the eleventh flag holds the invitation setting
                invitationFlag = Integer.parseInt(String.valueOf(permissionBits
                    .charAt(10)));
                HwsnsLogger.info(TAG, "invitationFlag: " + invitationFlag);
            } catch (NumberFormatException e) {
                HwsnsLogger.warn(TAG, "groupFlag format error.");
            }
        }
        // The transfer row is re-enabled on every call, whatever the flag.
        arrowImage.setVisibility(View.VISIBLE);
        managerLayout.setClickable(true);
        managerLayout.setEnabled(true);
        if (invitationFlag == INIT_FLAG) {
            invitationSwitch.setVisibility(View.VISIBLE);
            invitationSwitch.setClickable(true);
            invitationSwitch.setEnabled(true);
            setSwitchChecked(currentGroup.getAutoApprove());
        } else {
            // Once hidden, the switch stays hidden on later calls until the bits give 0 again.
            invitationSwitch.setVisibility(View.INVISIBLE);
        }
    }

    private void refreshInvitationFlag(int errCode) {
        isSettingInvitation = true;
        // Error codes 1008 and 1010 remove the local copy of the group before the switch is
        // resynced from currentGroup.
        if (errCode == 1008 || errCode == 1010) {
            GroupManager.getInstance().deleteGroupById(groupId, false);
        }
        if (currentGroup != null) {
            setSwitchChecked(currentGroup.getAutoApprove());
        }
        isSettingInvitation = false;
    }

    private void startUserSelector() {
        Intent intent = new Intent();
        intent.setClass(this, UserSelectorActivity.class);
        intent.putExtra("select_mode", 0);
        intent.putExtra(GROUP_ID, groupId);
        intent.putExtra("isContainSelf", false);
        intent.putExtra("isTransferGroup", true);
        intent.putExtra("transferGroupType", 0);
        IntentUtils.safeStartActivity(this, intent);
    }

    private void showDismissDialog() {
        // onConfirm checks loadedGroup again because the load may not have arrived when the dialog
        // opened.
        dismissDialog = DialogHelper.showConfirmCancelDialog(this,
            getString(SnsResource.sns_dissmiss_group_title),
            getString(SnsResource.sns_dissmiss_group_content),
            SnsResource.sns_cancel,
            SnsResource.sns_confirm,
            new DialogHelper.ConfirmCancelListener() {
                @Override
                public void onConfirm() {
                    if (loadedGroup == null) {
                        return;
                    }
                    dismissGroup();
                }

                @Override
                public void performCancel() {
                }
            });
    }

    private void hideDialogs() {
        // progressDialog is hidden rather than dismissed, so showProgress can reuse the same
        // instance.
        if (dismissDialog != null && dismissDialog.isShowing()) {
            dismissDialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.hide();
        }
    }

    private void initServices() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.hide();
        }
    }

    private void readGroupIdFromIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        if (bundle.containsKey(GROUP_ID)) {
            // The fallback INIT_FLAG (0) applies when the stored value cannot be read as a long.
            groupId = bundle.getLong(GROUP_ID, INIT_FLAG);
        }

    }

    private void getLocalGroupInfo() {
        HwsnsLogger.info(TAG, "getLocalGroupInfo.");
        // The code 100 matches the case in dispatchMessage that routes the result to
        // loadGroupInfo.
        new GroupInfoTask(handler).loadGroupAsync(100, groupId);
    }

    private void loadGroupInfo(Bundle bundle) {
        HwsnsLogger.info(TAG, "getGroupInfo.");
        if (bundle == null) {
            return;
        }
        loadedGroup = (Group) bundle.getParcelable("bundleKeyGroup");
        // When there is no local group, this falls back to a server sync with code 101, which is
        // handled by handleGroupInfoResult.
        if (loadedGroup == null) {
            HwsnsLogger.info(TAG, "group is null, requestGroupInfo.");
            requestGroupInfo();
        } else {
            currentGroup = loadedGroup;
            updateInvitationView();
        }
    }

    private void requestGroupInfo() {
        HwsnsLogger.info(TAG, "requestGroupInfo.");
        GroupManager.getInstance().syncGroupInfo(handler, 101, groupId);
    }

    private void setSwitchChecked(int isChecked) {
        invitationSwitch.setChecked(isChecked == FLAG_HAD_INVITATION);
    }

    /**
     * 返回按钮点击监听.
     *
     */
    private class FinishClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
        }
    }

    private void handleDeleteGroupSuccess() {
        HwsnsLogger.info(TAG, "handDeleteGroupSuccess.");
        initServices();
        backToHomeActivity();
    }

    /**
     * Holds the activity through a WeakReference, and drops messages once the activity is gone or
     * finishing.
     */
    private static class GroupManagerHandler extends Handler {
        private final WeakReference<GroupManagerActivity> activityRef;

        public GroupManagerHandler(GroupManagerActivity targetActivity) {
            activityRef = new WeakReference<GroupManagerActivity>(targetActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GroupManagerActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // dispatchMessage handles load, sync, setting-result and flag messages; only messages
            // it rejects reach the switch below.
            if (activity.dispatchMessage(msg, activity)) {
                return;
            }
            switch (msg.what) {
                case 129:
                    HwsnsLogger.info(TAG, "MSG_GROUP_CHANGED");
                    activity.getLocalGroupInfo();
                    break;
                case 177:
                    // After the records are cleared, the callback requests the async delete with
                    // 274, whatever the server code.
                    ChatManager.getInstance().clearChatRecord(activity.groupId, true,
                        new ClearChatRecordCallback(activity.groupId, activity.handler));
                    break;
                case 274:
                    activity.handleDeleteGroupSuccess();
                    break;
                // This message skips chat clearing and goes straight to the async local delete.
                case 56580:
                    GroupManager.getInstance().deleteGroupAsync(274, activity.groupId,
                        activity.handler);
                    break;
                default:
                    break;
            }
        }

    }

    private boolean dispatchMessage(Message msg, GroupManagerActivity activity) {
        switch (msg.what) {
            case 100:
                activity.loadGroupInfo(msg.getData());
                return true;
            case 101:
                activity.handleGroupInfoResult(msg.getData());
                return true;
            // 178 and 2730 hide the progress dialog and toast the error mapped from arg1 and arg2.
            // They then fall through into 199, which resyncs the switch using arg2 as the error
            // code.
            case 178:
            case 2730:
                activity.initServices();
                ToastUtils2.showActivityToastRes(activity,SNSHttpCode.getErrResId(msg.arg1, msg.arg2));
            case 199:
                activity.refreshInvitationFlag(msg.arg2);
                return true;
            case 198:
                Bundle data = msg.getData();
                // The group's auto-approve value is updated only when the bundle carries the flags
                // key.
                if (data != null) {
                    SafeBundle bundle = new SafeBundle(data);
                    if (bundle.containsKey("bundleKeyGroupInvitationFlags")) {
                        int invFlag = bundle.getInt("bundleKeyGroupInvitationFlags");
                        activity.applyInvitationFlag(invFlag);
                    }
                }
                return true;
            default:
                break;
        }
        return false;
    }

    private void handleGroupInfoResult(Bundle bundle) {
        // When the sync returns no group, only an error is logged and the screen keeps its
        // previous state.
        if (bundle == null) {
            return;
        }
        HwsnsLogger.info(TAG, "doReqGroupInfoResult.");
        SafeBundle safeBundle = new SafeBundle(bundle);
        loadedGroup = (Group) safeBundle.getParcelable("bundleKeyGroup");
        if (loadedGroup != null) {
            currentGroup = loadedGroup;
            updateInvitationView();
            return;
        }
        HwsnsLogger.error(TAG, "showResultErrorToast, ERRNO_GOURP_NOT_EXIST.");
    }

    private void applyInvitationFlag(int invFlag) {
        if (currentGroup != null) {
            // Saves the new auto-approve value, so later local loads and refreshInvitationFlag
            // show the same switch state.
            currentGroup.setAutoApprove(invFlag);
            GroupManager.getInstance().saveGroup(currentGroup);
            setSwitchChecked(invFlag);
        }
    }

    private static class ClearChatRecordCallback implements ChatManager.ResultCallback<Long> {
        private final Handler handler;

        /**
         * Fixed when the callback is created, so the delete targets the group that was current at
         * that time.
         */
        long groupId;

        public ClearChatRecordCallback(long groupId, Handler handler) {
            this.groupId = groupId;
            this.handler = handler;
        }

        @Override
        public void onResult(Integer serverErrCode) {
            if (serverErrCode == 0) {
                HwsnsLogger.warn(TAG, "clearChatRecordAndSyncServer Success ErrCode:" + serverErrCode);
            } else {
                HwsnsLogger.warn(TAG, "clearChatRecordAndSyncServer Failure ErrCode:" + serverErrCode);
                //如果主动清空聊天记录同步Server失败，不处理，依然往下走，删除群信息
            }
            // Posting 274 to the activity's handler ends the chain in handleDeleteGroupSuccess.
            GroupManager.getInstance().deleteGroupAsync(274, groupId, handler);
        }
    }
}
