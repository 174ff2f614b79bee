/*
 * Shows a group invitation with the group's name, member count and image, and lets the user accept
 * or reject it. onCreate reads the group and inviter from the intent, builds a GroupNotify from
 * them and starts a group lookup. Every background task reports back through one Handler, which
 * hides the progress dialog and routes each message code to a handler method. Accepting sends the
 * agree request directly, or for one age range first checks the guardian through an HMS password
 * screen or an account authorization. Join results can open the group chat, which closes this
 * screen.
 */
package com.huawei.sns.ui.group;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.accountservice.api.IGuardianInfo;
import com.huawei.appgallery.accountservice.api.IGuardianInfoProvider;
import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;
import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.CancelCallback;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.ComponentAgent;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.FailureCallback;
import com.huawei.appgallery.quicknotekit.GroupImageLoader;
import com.huawei.appgallery.quicknotekit.HmsAvailability;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.SnsStringResIds;
import com.huawei.appgallery.quicknotekit.SuccessCallback;
import com.huawei.appgallery.quicknotekit.ToastUtil;
import com.huawei.hms.utils.HMSPackageManager;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.logic.chat.manager.helper.EncryptChatHelper;
import com.huawei.sns.logic.group.AgreeJoinGroupTask;
import com.huawei.sns.logic.group.GroupFindTask;
import com.huawei.sns.logic.group.GroupInfoTask;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.group.GroupNotify;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.progress.LoadingDialog;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.ui.widget.ActionBarUtils;
import com.huawei.sns.util.CheckUpdateVersionUtils;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

/**
 * 团队接受邀请
 *
 */
public class AgreeJoinGroupActivity extends SNSBaseActivity {
    private static final String TAG = "ApplyJoinGroupActivity";

    /**
     * Shared by launchParentPasswordVerify and onActivityResult; only RESULT_OK under this code
     * sends the agree request.
     */
    private static final int REQUEST_PASSWORD_CODE = 19;

    /**
     * Wraps the member count text in parentheses.
     */
    private static final String NUM_FORMAT = "(%s)";

    /**
     * Created by the first showProgress call and reused for every later wait.
     */
    private LoadingDialog progressDialog = null;

    /**
     * arg1 values in apply and invite results; showInviteError maps 1 to the expired-invitation
     * text and 2 to the member-limit text.
     */
    private static final int VALUE_FAILED = 1;

    private static final int VALUE_OVERFLOW = 2;

    /**
     * 组id
     */
    private long groupId;

    /**
     * 组名
     */
    private String groupName;

    /**
     * 邀请人名称
     */
    private String inviteName;

    /**
     * 申请者的id
     */
    private long applyUserId;

    /**
     * 组图片
     */
    private ImageView groupImage;

    /**
     * 组名
     */
    private TextView groupNameView;

    /**
     * 组人数
     */
    private TextView groupCountView;

    /**
     * 邀请组的名字
     */
    private TextView inviteNameView;

    /**
     * 同意
     */
    private Button agreeButton;

    /**
     * 拒绝
     */
    private Button rejectButton;

    /**
     * Built together with the activity; every task started here posts its results to it.
     */
    private Handler handler = new AgreeJoinHandler(this);

    /**
     * member in group
     */
    private int memberTeamType;

    /**
     * Set in readIntentExtras; stays null when the intent carries no extras.
     */
    private GroupNotify groupNotify;

    /**
     * Common end point of the three accept paths: direct, after password verification, and after
     * account authorization. The waiting dialog is hidden by the handler on its next message.
     */
    private void applyDisplaySideMode() {
        showProgress(getString(SnsResource.sns_waiting));
        AgreeJoinGroupTask task = new AgreeJoinGroupTask(handler);
        task.agreeNotify(groupNotify);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Other request codes and non-OK results are ignored, leaving the invitation screen as it
        // was.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PASSWORD_CODE) {
            applyDisplaySideMode();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar myActionBar = getActionBar();
        if (myActionBar != null) {
            // The title bar is set up only when an action bar exists; its back icon uses
            // CloseClickListener.
            ActionBarUtils.setupTitleBar(myActionBar, this, false,
                    getString(SnsResource.sns_group_detail), null,
                    getDrawable(DrawableResources7.back),
                    null, new CloseClickListener(),
                    null, getColor(ColorRes3.sns_emui_color_head_bg));
        }
        setStatusBarColor(this, ColorRes3.sns_emui_color_head_bg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        // The layout must be set before initViews looks up its views.
        setContentView(SnsLayoutRes.sns_agree_to_join_group_emui50);

        setContentInsetsListener();
        // Extras must be read before initViews and queryGroupInfo, which use inviteName and
        // groupId.
        readIntentExtras();
        initViews();
        setClickListeners();
        queryGroupInfo();
    }

    @Override
    protected void onDestroy() {
        // Hides the dialog before the window goes away.
        dismissProgress();
        super.onDestroy();
    }

    private void queryGroupInfo() {
        showProgress(getString(SnsResource.sns_loading));
        GroupFindTask task = new GroupFindTask(handler);
        // 259 is also the handler case that unpacks the found group into the views.
        task.findGroup(259, groupId, true, false);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            // Missing keys read as 0 for numbers and null for strings, so the lookup then runs
            // with groupId 0.
            groupId = bundle.getLong("groupId");
            groupName = bundle.getString("groupName");
            inviteName = bundle.getString("inviteName");
            applyUserId = bundle.getLong("applyUserId");
            memberTeamType = bundle.getInt("memberTeamType");

            // The notify carries groupId, and enterGroupChat reads the group id
            // back from getGroupId(). Its userId holds applyUserId.
            groupNotify = new GroupNotify();
            groupNotify.setGroupId(groupId);
            groupNotify.setUserId(applyUserId);
            groupNotify.setInviterName(groupName);
            groupNotify.setCardType(memberTeamType);
            groupNotify.setReadFlag(true);
        }
    }

    private void enterGroupChat() {
        EncryptChatHelper.setCurrentPid(groupNotify.getGroupId());
        // Opening the chat also finishes this activity, so leaving the chat does not come back to
        // the invitation.
        EncryptChatHelper.initConversationWithCallback("groupchat", groupNotify.getGroupId(),
                new EncryptChatHelper.InitCallback() {
                    private void openGroupChat() {
                        Intent intent = new Intent();
                        intent.setClass(AgreeJoinGroupActivity.this, GroupChatActivity.class);
                        intent.putExtra("groupId", groupId);
                        IntentUtils.safeStartActivity(AgreeJoinGroupActivity.this, intent);
                        finish();
                    }

                    @Override
                    public void onSuccess() {
                        HwsnsLogger.info(TAG, "EncryptChatHelper initFail");
                        ToastUtil.showToast(getApplicationContext(),
                                SnsResource.sns_fail_to_enter_conversation);
                    }

                    @Override
                    public void onError() {
                        HwsnsLogger.info(TAG, "EncryptChatHelper doRiskControl");
                        openGroupChat();
                    }

                    @Override
                    public void onAlreadyInitialized() {
                        HwsnsLogger.info(TAG, "EncryptChatHelper initSuccess");
                        openGroupChat();
                    }
                }, true);
    }

    private void initViews() {
        groupImage = findViewById(ResourceIds27.group_image);

        // 组名
        groupNameView = findViewById(ResourceIds27.group_name);

        // 组人数
        groupCountView = findViewById(ResourceIds27.group_count);

        // 同意按钮
        agreeButton = findViewById(ResourceIds27.agree_btn);

        inviteNameView = findViewById(ResourceIds27.txt_inviteName);

        // 拒绝按钮
        rejectButton = findViewById(ResourceIds27.reject_btn);

        // inviteName goes through LocaleTextUtil before it fills the invite message template.
        inviteNameView.setText(
                getString(SnsResource.sns_team_invite_notify, LocaleTextUtil.translateString(inviteName)));
    }

    /**
     * Reached only from checkGuardianPassword when HMS is not enabled. A fresh random UUID goes
     * into the state on each call. The callback sends the agree request only when result.b() is
     * true; otherwise it only logs, and the user sees no change.
     */
    private void authorizeHwId() {
        String state = com.huawei.hwidauth.api.c.a("", UUID.randomUUID().toString(), "", "");
        AccountManager accountManager = AccountManager.getInstance();
        com.huawei.hwidauth.api.e.a(this, accountManager.getAccountForAuth().getId(), "1", state,
                result -> {
                    if (result.b()) {
                        applyDisplaySideMode();
                    } else {
                        HwsnsLogger.error(TAG, result.a().b());
                    }
                });
    }

    private void rejectInvite() {
        // No progress dialog is shown here; the outcome reaches the shared handler.
        GroupManager.getInstance().sendGroupRequest(handler, groupId, applyUserId);
    }

    private void setClickListeners() {
        HwsnsLogger.info(TAG, "enter setClickListener");

        // A button missing from the layout simply gets no listener.
        if (null != agreeButton) {
            HwsnsLogger.info(TAG, "add btn is not null");
            agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initServices();
                }
            });
        }

        // 拒绝按钮
        if (null != rejectButton) {
            HwsnsLogger.info(TAG, "reject btn is not null");
            rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rejectInvite();
                }
            });
        }
    }

    private void showServerBusy() {
        ToastUtil.showToast(this, SnsResource.sns_server_busy);
    }

    private void initServices() {
        // The account service is looked up on every click. The site ID is read here because the
        // password screen needs it later.
        ComponentAgent agent = ServiceManager.getManager().lookup("AccountService");
        IWeLinkAuthProvider provider = agent.create(IWeLinkAuthProvider.class);

        final int siteId = provider.getSiteId();
        WeLinkUser weLinkUser = provider.getCurrentUser();
        String ageRange = "";
        if (weLinkUser != null && weLinkUser.getProviderData() != null) {
            ageRange = weLinkUser.getProviderData().getAgeRange();
        }
        HwsnsLogger.info(TAG, "ageRange:" + ageRange);
        // Only "2" takes the guardian path. Any other value sends the agree request at once,
        // including the empty string left when the user or its provider data is null.
        if ("2".equals(ageRange)) {
            this.checkGuardianPassword(agent, siteId);
        } else {
            applyDisplaySideMode();
        }
    }

    private void checkGuardianPassword(ComponentAgent agent, final int siteId) {
        IGuardianInfoProvider guardianInfoProvider = agent.create(IGuardianInfoProvider.class);

        // Success, failure and cancel listeners are chained on the same result; cancel only logs.
        guardianInfoProvider.getGuardianInfo()
                .addOnSuccessListener(new SuccessCallback<IGuardianInfo>() {
                    @Override
                    public void onSuccess(IGuardianInfo obj) {
                        String userName = obj.getGuardianAccount();
                        long userId = obj.getGuardianUID();
                        // A missing guardian name or a zero UID posts 260 like a failure.
                        // Otherwise HMS availability chooses between the password screen and
                        // account authorization.
                        if (TextUtils.isEmpty(userName) || userId == 0) {
                            handler.sendEmptyMessage(260);
                        } else {
                            if (HmsAvailability.isHmsEnabled()) {
                                launchParentPasswordVerify(userName, userId, siteId);
                            } else {
                                authorizeHwId();
                            }
                        }
                    }
                })
                .addOnFailureListener(new FailureCallback() {
                    @Override
                    public void onFailure(Exception result) {
                        handler.sendEmptyMessage(260);
                        HwsnsLogger.error(TAG, "checkParentPassword onFailure");
                    }
                }).addOnCanceledListener(new ParentPasswordCancelListener());

    }

    private void updateGroupInfo(String groupName, int groupType, ArrayList<GroupMember> memberList, String version) {
        // Example: version "5" parses to 5 and triggers the update check; "abc" fails to parse and
        // stays 0; null or empty skips parsing, so no check runs.
        int intVersion = 0;
        if (!TextUtils.isEmpty(version)) {
            try {
                intVersion = Integer.parseInt(version);
            } catch (NumberFormatException e) {
                HwsnsLogger.info(TAG, "parser version error,NumberFormatException");
            }
            if (intVersion > 3) {
                CheckUpdateVersionUtils.checkUpdateVersion(this);
            }
        }
        groupNameView.setText(groupName);
        // groupType both picks the plural form and is the number printed in it.
        groupCountView.setText(String.format(Locale.ROOT, NUM_FORMAT,
                getResources().getQuantityString(SnsStringResIds.sns_group_card_member_counts,
                        groupType, groupType)));
        // The group image is built from the member list received with the lookup.
        GroupImageLoader.loadGroupImageByMembers(groupImage, groupId, memberList);
    }

    private void launchParentPasswordVerify(String grardianName, long guardianId, int siteId) {
        // The action comes from a string resource turned into a URI. The intent targets the HMS
        // package and carries the guardian ID as a string and the site ID as an int.
        final String actionFlag = getString(SnsResource.sns_hms_parent_password_key);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionFlag));
        final String grant = getString(SnsResource.sns_hms_parent_grant_value);
        intent.putExtra("VERIFY_PASSWORD_TYPE", grant);
        try {
            intent.setPackage(HMSPackageManager.getInstance(this).getHMSPackageName());
            intent.putExtra("userId", String.valueOf(guardianId));
            intent.putExtra("userName", grardianName);
            intent.putExtra("siteId", siteId);
            // The outcome comes back through onActivityResult under REQUEST_PASSWORD_CODE.
            IntentUtils.safeStartActivityForResultStatic(this, intent, REQUEST_PASSWORD_CODE);
        } catch (IllegalArgumentException e) {
            HwsnsLogger.warn(TAG, "Can't set package name when selector is already set");
        }
    }

    /**
     * Handler
     */
    private static class AgreeJoinHandler extends Handler {
        /**
         * Static class with a weak reference, so queued messages do not keep a closed activity
         * alive. Messages for a collected or finishing activity are dropped.
         */
        private WeakReference<AgreeJoinGroupActivity> activityRef;

        public AgreeJoinHandler(AgreeJoinGroupActivity activity) {
            activityRef = new WeakReference<AgreeJoinGroupActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AgreeJoinGroupActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Every delivered message hides the progress dialog first, so each wait ends on the
            // first reply.
            activity.dismissProgress();
            switch (msg.what) {
                case 192: // 查询正常组成员出错的消息
                    activity.handleQueryError(msg.arg1, msg.arg2);
                    break;
                // These three codes share one toast whose text SNSHttpCode picks from arg1 and
                // arg2.
                case 2730:
                case 4850:
                case 4852:
                    activity.showErrorMessage(msg.arg1, msg.arg2);
                    break;
                case 259: // 查询正常组成成功
                    Bundle msgBundle = msg.getData();
                    // Without a data bundle, the views keep their empty state.
                    if (msgBundle != null) {
                        SafeBundle safeBundle = new SafeBundle(msgBundle);
                        Group group = safeBundle.getParcelable("bundleKeyGroup");
                        ArrayList<GroupMember> memberList = safeBundle
                                .getParcelableArrayList("bundleKeyGroupMemberList");
                        String version = safeBundle.getString("bundleKeyVersion");
                        activity.updateGroupInfo(group.getGroupName(), group.getJoinType(), memberList, version);
                    }
                    break;
                case 197: // 申请加入组失败的消息
                    activity.handleApplyError(msg.arg1, msg.arg2);
                    break;
                // 4849 carries an apply result and 4851 an invite result, each in arg1.
                case 4849:
                    activity.handleApplyResult(msg.arg1);
                    break;
                case 4851:
                    activity.handleInviteResult(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Static, so the listener holds no reference to the activity.
     */
    private static class ParentPasswordCancelListener implements CancelCallback {
        @Override
        public void onCanceled() {
            HwsnsLogger.error(TAG, "checkParentPassword onCanceled");
        }
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.hide();
        }
    }

    private void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, message, true);
        }
        progressDialog.show();
    }

    private void handleApplyResult(int arg1) {
        // 0 and 1009 both count as joined. If SettingManager reports a minor, the agree button is
        // disabled and relabelled instead of entering the chat.
        switch (arg1) {
            case VALUE_FAILED:
                showInviteError(VALUE_FAILED);
                break;
            case VALUE_OVERFLOW:
                showInviteError(VALUE_OVERFLOW);
                break;
            case 260: // 获取监护人信息失败
                showServerBusy();
                break;
            case 0:
            case 1009:
                if (SettingManager.getInstance().isMinor()) {
                    UiUtil.disableButton(this, agreeButton);
                    agreeButton.setText(SnsResource.sns_btn_added);
                } else {
                    enterGroupChat();
                }
                break;
            default:
                break;
        }
    }

    private void handleInviteResult(int arg1) {
        // 1 shows an overdue toast, 0 or 1009 enter the chat, and 5 says the applicant is already
        // a member; other values do nothing.
        switch (arg1) {
            case VALUE_FAILED:
                ToastUtil.showToast(getApplicationContext(), SnsResource.sns_invite_overdue);
                break;
            case 0:
            case 1009:
                enterGroupChat();
                break;
            case 5:
                ToastUtil.showToast(this, SnsResource.sns_applicant_already_in_the_group);
                break;
            default:
                break;
        }
    }

    /**
     * Example: arg1 1 shows the network error whatever arg2 is. arg1 0 with arg2 1008 marks the
     * group read and says it no longer exists, and other arg2 values keep the general query error.
     * Confirming the dialog finishes the activity in every case.
     */
    private void handleQueryError(int arg1, int arg2) {
        int toastId = SnsResource.sns_get_normao_groupinfo_error;
        if (arg1 != 0) {
            toastId = SnsResource.sns_network_error;
        } else if (arg2 == 1004) { // 无权限
            toastId = SnsResource.sns_no_authority;
        } else if (arg2 == 1008) { // 组不存在
            GroupInfoTask groupInfoTask = new GroupInfoTask(null);
            groupInfoTask.markGroupRead(groupId);
            toastId = SnsResource.sns_normal_group_not_exist;
        } else if (arg2 == 1016) {
            toastId = SnsResource.sns_server_failed;
        }
        String content = getString(toastId);
        DialogHelper.showMessageViewDialog(this, content, new DialogHelper.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
    }

    /**
     * arg2 2 shows the member-limit dialog and 1009 enters the chat as if joined. Anything else
     * gets a toast mapped from both codes.
     */
    private void handleApplyError(int arg1, int arg2) {
        if (arg2 == 2) {
            DialogHelper.showSingleButtonDialog(this, "",
                    getResources().getString(SnsResource.sns_join_team_num_limite),
                    SnsResource.sns_know, null);
        } else if (arg2 == 1009) {
            enterGroupChat();
        } else {
            ToastUtil.showToast(this, SNSHttpCode.getErrResId(arg1, arg2));
        }
    }

    private void showErrorMessage(int arg1, int arg2) {
        ToastUtil.showToast(this, SNSHttpCode.getErrResId(arg1, arg2));
    }

    /**
     * Callers pass only 1 or 2; any other value would show the dialog with empty text.
     */
    private void showInviteError(int errorCode) {
        String content = "";
        if (errorCode == VALUE_FAILED) {
            content = getString(SnsResource.sns_group_invitation_has_expried);
        } else if (errorCode == VALUE_OVERFLOW) {
            content = getString(SnsResource.sns_join_team_num_limite);
        }
        DialogHelper.showSingleButtonDialog(this, "", content,
                SnsResource.sns_know, null);
    }

    /**
     * 叉叉点击事件
     */
    private class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // finish
            finish();
        }
    }
}
