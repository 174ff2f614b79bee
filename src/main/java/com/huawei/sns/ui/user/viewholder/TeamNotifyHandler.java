/*
 * Runs the accept flow for one group invitation and turns its outcome into UI. startAgeCheck reads
 * the current account's age range: "2" leads to a guardian lookup and then either a
 * parent-password page or an alternative auth step, and any other value joins directly through
 * AgreeJoinGroupTask. Outcomes come back as messages on a main-looper Handler, which dispatches
 * them by message code to result handling, error toasts or a server-busy toast. A result of 0
 * opens the group chat and calls markAccepted on the owning view holder. groupNotify, set by the
 * view holder on each bind, is the shared state that every step reads.
 */
package com.huawei.sns.ui.user.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.appgallery.accountservice.api.IGuardianInfoProvider;
import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;
import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.quicknotekit.CancelCallback;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.HmsAvailability;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ComponentAgent;
import com.huawei.appgallery.quicknotekit.SessionInfo2;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.GroupImageLoader;
import com.huawei.hms.utils.HMSPackageManager;
import com.huawei.hwidauth.api.a;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.logic.chat.manager.helper.EncryptChatHelper;
import com.huawei.sns.logic.group.AgreeJoinGroupTask;
import com.huawei.sns.logic.notification.NotifyIDManager;
import com.huawei.sns.model.group.GroupNotify;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.common.AvatarImageHelper;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.user.UserNotifyActivity;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;

import java.util.UUID;

public class TeamNotifyHandler {

    /**
     * Local codes that select the dialog text in showInvitationDialog; handleResultCode maps join
     * results 1 and 2 onto them.
     */
    private static final int ERROR_INVITATION_EXPIRED = 1;

    private static final int ERROR_INVITATION_ERROR = 2;

    /**
     * Stays null until setGroupNotify runs; joinGroup refuses to run while it is null, and later
     * steps read it directly.
     */
    private GroupNotify groupNotify = null;

    private GroupNotifyViewHolder viewHolder;

    private Context context = null;

    TeamNotifyHandler(Context context, GroupNotifyViewHolder viewHolder) {
        this.context = context;
        this.viewHolder = viewHolder;
    }

    /**
     * Bound to the main looper, so every message is handled on the UI thread whatever thread sent
     * it.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // For 4849, arg1 is the join result. For 2730 and 4850, arg1 and arg2 are the HTTP
            // code and error code. 1073 is also sent locally by checkParentPassword. For 197, arg1
            // and arg2 go to handleErrorCode.
            switch (msg.what) {
                case 4849:
                    handleResultCode(msg.arg1);
                    break;
                case 2730:
                case 4850: {
                    showErrorToast(msg.arg1, msg.arg2);
                    break;
                }
                case 1073:
                    showServerBusy();
                    break;
                case 197:
                    handleErrorCode(msg.arg1, msg.arg2);
                    break;

                default:
                    break;
            }
        }
    };

    // 处理同意加入群组的结果
    private void handleResultCode(int result) {
        // 加入群组成功
        if (result == 0) {
            enterGroupChat(groupNotify.getGroupId());
            // 上方标记为已完成
            viewHolder.markAccepted();
        } else if (result == 1) {
            // Result 1 shows the expired-invitation dialog, and result 2 shows the member-limit
            // dialog.
            showInvitationDialog(ERROR_INVITATION_EXPIRED);
        } else if (result == 1009) {
            // Result 1009 opens the chat but does not call markAccepted, so the row keeps its
            // accept button.
            enterGroupChat(groupNotify.getGroupId());
        } else if (result == 2) {
            showInvitationDialog(ERROR_INVITATION_ERROR);
        } else {
            HwsnsLogger.debug("sns", "do nothing.");
        }
    }

    // 处理群组认证errorCode
    private void handleErrorCode(int httpCode, int errorCode) {
        // Error code 2 shows a member-limit toast, and 1009 opens the chat as in handleResultCode;
        // any other pair picks its toast text from the HTTP code and error code together.
        if (errorCode == 2) {
            ToastUtils2.showToast(context,
                    context.getResources().getString(SnsResource.sns_join_normal_num_limite));
        } else if (errorCode == 1009) {
            enterGroupChat(groupNotify.getGroupId());
        } else {
            ToastUtils2.showToastRes(context, SNSHttpCode.getErrResId(httpCode, errorCode));
        }
    }

    private void enterGroupChat(long groupId) {
        // For a minor account, the chat is never opened from here, and handleResultCode still
        // calls markAccepted afterwards.
        if (SettingManager.getInstance().isMinor()) {
            return;
        }

        // Reads the id from groupNotify rather than the parameter; both callers pass
        // groupNotify.getGroupId(), so the two agree.
        EncryptChatHelper.setCurrentPid(Long.valueOf(groupNotify.getGroupId()));
        // The chat screen is opened from onError and onAlreadyInitialized; onSuccess only shows
        // the toast.
        EncryptChatHelper.initConversationWithCallback("groupchat", groupNotify.getGroupId(),
                new EncryptChatHelper.InitCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtils2.showToastRes(context, SnsResource.sns_fail_to_enter_conversation);
                    }

                    @Override
                    public void onError() {
                        openGroupChat();
                    }

                    @Override
                    public void onAlreadyInitialized() {
                        openGroupChat();
                    }

                    private void openGroupChat() {
                        Intent intent = new Intent();
                        intent.setClass(context, GroupChatActivity.class);
                        intent.putExtra("groupId", groupId);
                        IntentUtils.safeStartActivity(context, intent);
                    }
                }, true);
    }

    /**
     * A missing guardian name or a guardian UID of 0 posts the server-busy message 1073, and so
     * does a failed lookup. Otherwise, the parent-password page is used when HmsAvailability
     * reports enabled, and startHwidAuth is used when it does not. A cancelled lookup is only
     * logged.
     */
    private void checkParentPassword(ComponentAgent serviceProvider, final int siteId) {
        serviceProvider.create(IGuardianInfoProvider.class).getGuardianInfo().
                addOnSuccessListener(info -> {
                    String userName = info.getGuardianAccount();
                    long userId = info.getGuardianUID();
                    if (TextUtils.isEmpty(userName) || userId == 0L) {
                        handler.sendEmptyMessage(1073);
                    } else if (HmsAvailability.isHmsEnabled()) {
                        openParentPasswordPage(userName, userId, siteId);
                    } else {
                        startHwidAuth();
                    }
                })
                .addOnFailureListener(e -> {
                    handler.sendEmptyMessage(1073);
                    HwsnsLogger.error("TeamNotifyEvent", "checkParentPassword onFailure");
                })
                .addOnCanceledListener(new ParentPasswordCancelListener());
    }

    private static class ParentPasswordCancelListener implements CancelCallback {

        @Override
        public void onCanceled() {
            HwsnsLogger.error("TeamNotifyEvent", "checkParentPassword onCanceled");
        }
    }

    /**
     * The page is opened only when the context is a UserNotifyActivity; this handler is registered
     * with it through setHolder before starting for result with request code 19. Intent.setPackage
     * throws IllegalArgumentException when a selector is already set, which the catch logs.
     */
    private void openParentPasswordPage(String userName, long userId, int siteId) {
        String url = context.getString(SnsResource.sns_hms_parent_password_key);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        intent.putExtra("VERIFY_PASSWORD_TYPE",
                context.getString(SnsResource.sns_hms_parent_grant_value));
        try {
            String hmsPackageName = HMSPackageManager.getInstance(context).getHMSPackageName();
            intent.setPackage(hmsPackageName);
            intent.putExtra("userId", String.valueOf(userId));
            intent.putExtra("userName", userName);
            intent.putExtra("siteId", siteId);
            if (context instanceof UserNotifyActivity) {
                UserNotifyActivity activity = (UserNotifyActivity) context;
                activity.setHolder(this);
                IntentUtils.safeStartActivityForResultStatic(activity, intent, 19);
            }
        } catch (IllegalArgumentException exception) {
            HwsnsLogger.warn("TeamNotifyEvent", "Can't set package name when selector is already set");
        }
    }

    private void showInvitationDialog(int errorCode) {
        // For any other code, errorEntry stays empty and the dialog is shown with an empty
        // message.
        String errorEntry = "";
        if (errorCode == ERROR_INVITATION_EXPIRED) {
            errorEntry = context.getString(SnsResource.sns_group_invitation_has_expried);
        } else if (errorCode == ERROR_INVITATION_ERROR) {
            errorEntry = context.getString(SnsResource.sns_join_team_num_limite);
        } else {
            HwsnsLogger.debug("sns", "do nothing.");
        }

        // The context must be an Activity for this cast; the dialog appears only while that
        // activity is not finishing.
        Activity activity = (Activity) context;
        if (activity != null && !activity.isFinishing()) {
            DialogHelper.showSingleButtonDialog(activity, "", errorEntry, SnsResource.sns_know, null);
        }
    }

    // 即时通讯接口返回错误的错误码
    private void showErrorToast(int httpCode, int errorCode) {
        ToastUtils2.showToastRes(context, SNSHttpCode.getErrResId(httpCode, errorCode));
    }

    /**
     * ageRange stays empty when there is no current user or no provider data, and only the exact
     * value "2" takes the guardian path. Every other value, including the empty one, goes straight
     * to joinGroup.
     */
    private void checkAgeRange() {
        ComponentAgent serviceProvider = ServiceManager.getManager().
                lookup("AccountService");
        IWeLinkAuthProvider provider = serviceProvider.create(IWeLinkAuthProvider.class);
        int siteId = provider.getSiteId();
        WeLinkUser user = provider.getCurrentUser();
        String ageRange = "";
        if (null != user && null != user.getProviderData()) {
            ageRange = user.getProviderData().getAgeRange();
        }
        HwsnsLogger.info("TeamNotifyEvent", "ageRange:" + ageRange);
        if ("2".equals(ageRange)) {
            checkParentPassword(serviceProvider, siteId);
        } else {
            joinGroup();
        }
    }

    /**
     * Only works from a UserNotifyActivity. It registers this handler with the activity, builds a
     * device-info string around a fresh random UUID, and passes the session id to the auth call
     * with a result listener.
     */
    private void startHwidAuth() {
        if (!(context instanceof UserNotifyActivity)) {
            return;
        }
        UserNotifyActivity activity = (UserNotifyActivity) context;
        SessionInfo2 sessionInfo = AccountManager.getInstance().getAccountForAuth();
        activity.setHolder(this);
        String deviceInfo = com.huawei.hwidauth.api.c.a("",
                UUID.randomUUID().toString(), "", "");
        com.huawei.hwidauth.api.e.a(activity, sessionInfo.getId(), "1",
                deviceInfo, new AuthResultListener(activity));
    }

    /**
     * When result.b() is true, it reports request code 19 with RESULT_OK and null data to the
     * activity, the same request code openParentPasswordPage uses, so both paths end in the same
     * activity-result branch. Otherwise, it only logs result.a().b().
     */
    static class AuthResultListener implements com.huawei.hwidauth.api.i<a> {
        private UserNotifyActivity activity = null;

        AuthResultListener(UserNotifyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(a result) {
            if (result.b() && null != activity) {
                activity.onActivityResult(19, Activity.RESULT_OK, null);
            } else {
                HwsnsLogger.error("TeamNotifyEvent", result.a().b());
            }
        }
    }

    private void showServerBusy() {
        ToastUtils2.showToastRes(context, SnsResource.sns_server_busy);
    }

    void startAgeCheck() {
        checkAgeRange();
    }

    void setGroupNotify(GroupNotify groupNotify) {
        this.groupNotify = groupNotify;
    }

    /**
     * A non-empty member list gets a composite image built from the members; a null or empty list
     * falls back to the default avatar.
     */
    void loadGroupAvatar(GroupNotify data, ImageView iconView) {
        if (data.getMembers() != null
                && data.getMembers().size() > 0) {
            // 加载群头像
            GroupImageLoader.loadGroupImageByMembers(iconView, data.getGroupId(), data.getMembers());
        } else {
            iconView.setImageResource(AvatarImageHelper.getDefaultAvatarRes());
        }
    }

    /**
     * 组成员邀请组的接口
     */
    public void joinGroup() {
        // 邀请对象为空
        if (groupNotify == null) {
            HwsnsLogger.error("TeamNotifyEvent", "inviteGroup groupNotify is null.");
            return;
        }

        // 调用接口邀请组
        AgreeJoinGroupTask task = new AgreeJoinGroupTask(handler);
        // The task is given this class's handler, whose message codes handleMessage dispatches.
        task.agreeNotify(groupNotify);
        // Posted group-list notifications are cancelled as soon as the request is issued, without
        // waiting for its result.
        NotifyIDManager.getInstance().cancelByType(NotifyIDManager.NotifyType.GroupList);
    }
}
