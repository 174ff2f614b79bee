/*
 * Shows a group invitation taken from a GrpInviteMessage in the launch intent, and lets the user
 * who received it join the group. onCreate builds the views and parses the intent, finishing when
 * no invite message is present. It then fills the card from the message and fetches fresher group
 * data: a server lookup for a received invite, or a local member query for one the current user
 * sent. Background tasks reply through InviteHandler, which dismisses the loading dialog and,
 * based on the message code, shows error dialogs, handles the join result or updates the card.
 * Refreshed data and a successful join are written back into the stored chat message by
 * updateLocalMessage.
 */
package com.huawei.sns.ui.group;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.GroupImageLoader;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.SnsStringResIds;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.appgallery.quicknotekit.ToastUtil;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.manager.helper.EncryptChatHelper;
import com.huawei.sns.logic.group.AgreeJoinGroupTask;
import com.huawei.sns.logic.group.GroupFindTask;
import com.huawei.sns.logic.group.GroupInfoTask;
import com.huawei.sns.logic.group.GroupMemberNameUtils;
import com.huawei.sns.model.chat.GrpInviteMessage;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.progress.LoadingDialog;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.ui.widget.ActionBarUtils;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Normal group invite activity.
 */
public class NormalGroupInviteActivity extends SNSBaseActivity implements View.OnClickListener {
    private static final String LOG_TAG = NormalGroupInviteActivity.class.getSimpleName();
    private ImageView groupImage;
    private TextView groupName;
    private TextView memberCountView;
    private TextView groupInfoView;
    private Button applyButton;
    private GrpInviteMessage inviteMessage;
    /**
     * Key used by getMessageByTime to find the stored chat message; it stays 0 when the intent
     * omits it.
     */
    private int msgId;
    /**
     * Starts as RECEIVE and is recomputed in bindGroupInfo; it must be set before loadGroupInfo,
     * because it picks between the server request and the local query.
     */
    private TYPE viewType = TYPE.RECEIVE;
    /**
     * Created on first use in showLoading and reused after that.
     */
    private LoadingDialog loadingDialog = null;
    /**
     * Every task started here posts its reply to this handler.
     */
    private Handler responseHandler = new InviteHandler(this);

    /**
     * Static, and holding only a weak reference, so queued replies do not keep a destroyed
     * activity alive. Replies that arrive after the activity is gone or finishing are dropped.
     */
    private static class InviteHandler extends Handler {
        private WeakReference<NormalGroupInviteActivity> activityRef;

        public InviteHandler(NormalGroupInviteActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NormalGroupInviteActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Runs for every message code, including unknown ones, so any reply ends the loading
            // spinner.
            activity.dismissLoading();
            switch (msg.what) {
                // 192 carries a lookup failure, with the error type in arg1 and the error code in
                // arg2.
                case 192:
                    activity.showErrorDialog(msg.arg1, msg.arg2);
                    return;
                // 2730 and 4850 are join failures, 4849 carries the join result in arg1, and 8992
                // is the lookup reply requested by loadGroupInfo.
                case 2730:
                case 4850:
                    activity.handleJoinError(msg.arg1, msg.arg2);
                    return;
                case 4849:
                    activity.handleApplyResult(msg.arg1);
                    return;
                case 8992:
                    // The group and member list arrive as parcelables in the message data and are
                    // read through SafeBundle; without a bundle the card is not updated.
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        SafeBundle safeBundle = new SafeBundle(bundle);
                        Group group = (Group) safeBundle.getParcelable("bundleKeyGroup");
                        ArrayList<GroupMember> memberList = safeBundle.getParcelableArrayList("bundleKeyGroupMemberList");
                        activity.updateGroupInfo(group.getGroupName(), group.getJoinType(), memberList);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
    }

    private enum TYPE {
        RECEIVE, SEND
    }

    /**
     * Both branches pass request code 8992, so the reply is handled by the 8992 case of
     * InviteHandler, which refreshes the card.
     */
    private void loadGroupInfo() {
        HwsnsLogger.info(LOG_TAG, "enter getGroupInfo");
        showLoading(getString(SnsResource.sns_loading));
        long groupId = inviteMessage.getGroupId();
        GroupFindTask task = new GroupFindTask(responseHandler);
        if (isReceiveType()) {
            HwsnsLogger.info(LOG_TAG, "isReceive,start request.");
            task.findGroup(8992, groupId, false, false);
        } else {
            HwsnsLogger.info(LOG_TAG, "isNotReceive,use local data.");
            task.queryGroupMembers(8992, groupId);
        }
    }

    /**
     * Returns true only when an invite message was found; the message id is optional. Any
     * exception thrown here is caught by onCreate and treated as a failure.
     */
    private boolean parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return false;
        }
        if (bundle.containsKey("bundleKey_msg_id")) {
            msgId = bundle.getInt("bundleKey_msg_id");
        }
        if (bundle.containsKey("bundleKey_grp_invite_msg")) {
            inviteMessage = (GrpInviteMessage) bundle.getParcelable("bundleKey_grp_invite_msg");
        }
        if (inviteMessage != null) {
            return true;
        }
        HwsnsLogger.error(LOG_TAG, "get intent data ths grpInviteMessage is null.");
        return false;
    }

    /**
     * Marks the group as the current pid, then initialises its conversation. The onError and
     * onAlreadyInitialized callbacks open the group chat screen and finish this one, while
     * onSuccess only shows a toast.
     */
    private void enterGroupChat() {
        EncryptChatHelper.setCurrentPid(Long.valueOf(inviteMessage.getGroupId()));
        EncryptChatHelper.initConversationWithCallback("groupchat", inviteMessage.getGroupId(),
                new EncryptChatHelper.InitCallback() {
                    // Starts GroupChatActivity with the group id through safeStartActivity, then
                    // finishes this screen so that back does not return to the invite.
                    private void openGroupChat() {
                        Intent intent = new Intent();
                        intent.setClass(NormalGroupInviteActivity.this, GroupChatActivity.class);
                        intent.putExtra("groupId", inviteMessage.getGroupId());
                        IntentUtils.safeStartActivity(NormalGroupInviteActivity.this, intent);
                        finish();
                    }

                    @Override
                    public void onSuccess() {
                        ToastUtil.showToast(getApplicationContext(), SnsResource.sns_fail_to_enter_conversation);
                    }

                    @Override
                    public void onError() {
                        openGroupChat();
                    }

                    @Override
                    public void onAlreadyInitialized() {
                        openGroupChat();
                    }
                }, true);
    }

    /**
     * Treats the invite as SEND when the current user is the operator who sent it, and as RECEIVE
     * otherwise. A missing group name falls back to the joined member names. A zero member count
     * falls back to the list size: a count of 0 with 3 members shows the plural string for 3.
     */
    private void bindGroupInfo() {
        TYPE type;
        long opreatorId = inviteMessage.getOperatorId();
        if (AccountManager.getInstance().getUserId() == opreatorId) {
            type = TYPE.SEND;
        } else {
            type = TYPE.RECEIVE;
        }
        this.viewType = type;
        int memberCount = inviteMessage.getMemberCount();
        ArrayList<GroupMember> memberList = inviteMessage.getMembers();
        String gName = inviteMessage.getGroupName();
        if (TextUtils.isEmpty(gName)) {
            gName = GroupMemberNameUtils.joinMemberNames(memberList);
        }
        groupName.setText(gName);
        if (memberCount == 0 && memberList != null) {
            memberCount = memberList.size();
        }
        // The plural string is chosen by memberCount and wrapped in parentheses; Locale.ROOT keeps
        // the format independent of the device locale.
        memberCountView.setText(String.format(Locale.ROOT, "(%s)",
                getResources().getQuantityString(SnsStringResIds.sns_group_card_member_counts, memberCount,
                        Integer.valueOf(memberCount))));
        groupInfoView.setText(getResources().getText(
                isReceiveType() ? SnsResource.sns_group_invite_over_num_info : SnsResource.sns_group_sent_already));
        // Only a received invite shows the apply button, so a sender can never trigger the join
        // request.
        applyButton.setVisibility(isReceiveType() ? View.VISIBLE : View.GONE);
        GroupImageLoader.loadGroupImageByMembers(groupImage, inviteMessage.getGroupId(), memberList);
    }

    private boolean isReceiveType() {
        return this.viewType == TYPE.RECEIVE;
    }

    /**
     * Runs on the TaskDispatcher, off the UI thread. The invite is serialised to JSON when the
     * task runs, so changes made before that point are included. If a stored message matches
     * msgId, its content is replaced, it is saved, and the update is posted through
     * HandlerRegistry; if none matches, nothing happens.
     */
    private void updateLocalMessage() {
        TaskDispatcher.getInstance().submit(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                String msgContent = inviteMessage.toJson();
                MessageItem message = ChatManager.getInstance().getMessageByTime(msgId);
                if (message != null) {
                    message.setContentText(msgContent);
                    ChatManager.getInstance().saveMessage(message);
                    HandlerRegistry.sendMessage(1, 10000, message);
                    return false;
                }
                return false;
            }
        }, null);
    }

    private void setupApplyButton() {
        applyButton.setOnClickListener(this);
    }

    /**
     * Updates the card first, then copies the same values into inviteMessage so that the saved
     * chat message reflects the refreshed data.
     */
    private void updateGroupInfo(String name, int count, ArrayList<GroupMember> memberList) {
        groupName.setText(name);
        memberCountView.setText(String.format(Locale.ROOT, "(%s)",
                getResources().getQuantityString(SnsStringResIds.sns_group_card_member_counts, count,
                        Integer.valueOf(count))));
        GroupImageLoader.loadGroupImageByMembers(groupImage, inviteMessage.getGroupId(), memberList);
        inviteMessage.setGroupName(name);
        inviteMessage.setMemberCount(count);
        inviteMessage.setMembers(memberList);
        updateLocalMessage();
    }

    /**
     * Only type 0 maps codes to specific texts: 1004 to no authority, 1008 to group not found
     * (also marking the group read), 1016 to server failure, and any other code to the generic
     * lookup error. Every other type shows the network error. Both dialogs finish the screen on
     * confirm.
     */
    private void showErrorDialog(int type, int errorCode) {
        int errorTipString = SnsResource.sns_get_normao_groupinfo_error;
        switch (type) {
            case 0:
                if (errorCode == 1004) {
                    errorTipString = SnsResource.sns_no_authority;
                } else if (errorCode == 1008) {
                    errorTipString = SnsResource.sns_normal_group_not_exist;
                    new GroupInfoTask(null).markGroupRead(inviteMessage.getGroupId());
                } else if (errorCode == 1016) {
                    errorTipString = SnsResource.sns_server_failed;
                }
                DialogHelper.showMessageViewDialog(this, getString(errorTipString), new DialogHelper.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
                return;
            default:
                errorTipString = SnsResource.sns_network_error;
                DialogHelper.showMessageViewDialog(this, getString(errorTipString), new DialogHelper.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
                return;
        }
    }

    /**
     * Code 1009 goes straight to enterGroupChat, the same step a successful join takes. Code 1008
     * shows the group-not-found toast, and any other code is mapped through SNSHttpCode using both
     * the type and the code.
     */
    private void handleJoinError(int type, int errorCode) {
        if (errorCode == 1009) {
            enterGroupChat();
            return;
        }
        if (errorCode == 1008) {
            ToastUtil.showToast(this, SnsResource.sns_normal_group_not_exist);
        } else {
            ToastUtil.showToast(this, SNSHttpCode.getErrResId(type, errorCode));
        }
    }

    /**
     * Used only by the fallback title bar built when the EMUI version is unknown.
     */
    private class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    /**
     * On a known EMUI version, Honeycomb or later gets home-as-up with the header background
     * colour, and EMUI 11 or later also enables the home button. An unknown version gets the
     * helper title bar with a back icon and a close listener. The status bar colour is set even
     * when there is no action bar.
     */
    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            if (EmuiHelper.isEmuiVersionKnown()) {
                if (VersionInfo.isHoneycomb()) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    UiUtil.setActionBarBackground(actionBar,
                            new ColorDrawable(getResources().getColor(ColorRes3.sns_emui_color_head_bg)));
                }
                if (EmuiHelper.isEmui11OrLater()) {
                    actionBar.setHomeButtonEnabled(true);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                }
            } else {
                ActionBarUtils.setupTitleBar(actionBar, this, false,
                        getString(SnsResource.sns_group_invite_title), null, getDrawable(DrawableResources7.back), null,
                        new CloseClickListener(), null, ColorRes3.sns_emui_color_head_bg);
            }
        }
        getWindow().setStatusBarColor(getResources().getColor(ColorRes3.sns_emui_color_head_bg));
    }

    /**
     * The layout is set before any findViewById call, and these fields must be bound before
     * bindGroupInfo uses them.
     */
    private void initView() {
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        setContentView(SnsLayoutRes.sns_send_invite_group_layout);
        setContentInsetsListener();
        initActionBar();
        LinearLayout layoutGroupInfo = findViewById(ResourceIds27.layout_group_info);
        groupImage = findViewById(ResourceIds27.group_image);
        groupName = findViewById(ResourceIds27.group_name);
        memberCountView = findViewById(ResourceIds27.group_member_count);
        groupInfoView = findViewById(ResourceIds27.group_info);
        applyButton = findViewById(ResourceIds27.apply_btn);
    }

    /**
     * The text is used only when the dialog is first created. After the loading text has been
     * shown, a later call with the waiting text still displays the loading text.
     */
    private void showLoading(String text) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, text, true);
        }
        loadingDialog.show();
    }

    /**
     * Result 0 enters the chat, makes the invite no longer clickable and saves it back to the chat
     * message. Result 1 reports that the invite has expired, result 2 that the group member limit
     * was reached, and any other value is ignored.
     */
    private void handleApplyResult(int resultCode) {
        switch (resultCode) {
            case 0:
                enterGroupChat();
                inviteMessage.setClickable(false);
                updateLocalMessage();
                return;
            case 1:
                ToastUtil.showToast(this, SnsResource.sns_invite_overdue);
                return;
            case 2:
                ToastUtil.showToast(this, SnsResource.sns_join_normal_num_limite);
                return;
            default:
                return;
        }
    }

    /**
     * Only applyButton registers this listener. The join reply comes back as 4849 on success, or
     * as 2730 or 4850 on failure.
     */
    @Override
    public void onClick(View v) {
        showLoading(getString(SnsResource.sns_waiting));
        new AgreeJoinGroupTask(responseHandler).agreeJoinGroup(inviteMessage.getGroupId());
    }

    /**
     * initView runs before parseIntent, so the views exist for bindGroupInfo. bindGroupInfo must
     * precede loadGroupInfo, because it sets the view type that loadGroupInfo reads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean readSuccess;
        super.onCreate(savedInstanceState);
        initView();
        try {
            readSuccess = parseIntent();
        } catch (Exception e) {
            HwsnsLogger.warn(LOG_TAG, "onCreate getIntent Exception");
            readSuccess = false;
        }
        if (!readSuccess) {
            try {
                finish();
                return;
            } catch (Exception e) {
                HwsnsLogger.error(LOG_TAG, "finish Exception");
                return;
            }
        } else {
            bindGroupInfo();
            loadGroupInfo();
            setupApplyButton();
        }
    }

    /**
     * Hides the loading dialog so that it does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }
}
