/*
 * Shows a pending group invitation taken from the launching intent and lets the user accept or
 * ignore it. Either button runs InviteGroupTask with that choice while a progress dialog shows.
 * The result arrives at InviteHandler, which always hides the dialog first and then opens the
 * group chat, shows an error toast, or finishes. Window features are requested before the layout
 * is inflated, and the layout is inflated and bound again on each configuration change.
 */
package com.huawei.sns.ui.group;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.logic.chat.manager.helper.EncryptChatHelper;
import com.huawei.sns.logic.group.InviteGroupTask;
import com.huawei.sns.logic.notification.NotifyIDManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupNotify;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.progress.LoadingDialog;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;

import java.lang.ref.WeakReference;

public class GroupInviteActivity extends SNSBaseActivity {

    private Button ignoreButton = null;

    private Button acceptButton = null;

    private TextView inviteInfoView = null;

    private TextView createNoticeView = null;

    /**
     * Read from the "groupNotify" extra; onCreate finishes when it is missing, and respondToInvite
     * and bindNotifyInfo return early while it is null.
     */
    private GroupNotify groupNotify = null;

    private LoadingDialog progressDialog = null;

    /**
     * Passed to each InviteGroupTask so its results come back on this activity through
     * InviteHandler.
     */
    private Handler handler = new InviteHandler(this);

    /**
     * Static with a weak reference, so a pending task result doesn't keep a finished activity
     * alive; results that arrive after the activity is collected are ignored.
     */
    private static class InviteHandler extends Handler {
        private WeakReference<GroupInviteActivity> activityRef;

        public InviteHandler(GroupInviteActivity activity) {
            activityRef = new WeakReference<GroupInviteActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GroupInviteActivity activity = activityRef.get();

            if (activity == null) {
                return;
            }
            // Runs for every message, including unknown ones, so no result leaves the progress
            // dialog showing.
            activity.dismissProgressDialog();

            switch (msg.what) {
                // Join success: the chat opens only when the data bundle carries a "keyGroup"
                // Group; otherwise the screen stays open.
                case 241:
                    Bundle bundle = msg.getData();
                    Group group = null;

                    if (null != bundle) {
                        group = new SafeBundle(bundle).getParcelable("keyGroup");
                    }

                    if (null != group) {
                        activity.enterGroupChat(group);
                    }
                    break;

                // Only arg2 is used as the join error code.
                case 242:
                    activity.handleJoinError(msg.arg2);
                    break;
                // 245 closes the screen without a toast.
                case 245:
                    activity.initServices();
                    break;

                case 2730:
                    activity.handleErrorCode(msg.arg1, msg.arg2);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Only finishes the activity; it is used after every join error and for message 245.
     */
    private void initServices() {
        finish();
    }

    /**
     * The dialog is hidden rather than dismissed, so showProgressDialog can show the same instance
     * again.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.hide();
        }

    }

    /**
     * A missing intent, extras bundle or key leaves groupNotify null.
     */
    private void loadNotifyFromIntent() {
        Intent intent = getIntent();

        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }

            if (bundle.containsKey("groupNotify")) {
                groupNotify = bundle.getParcelable("groupNotify");
            }
        }
    }

    /**
     * An account, when present, is formatted and appended to the display name before the invite
     * text is built. The GroupList notifications are cleared because the user is now viewing the
     * invitation.
     */
    private void bindNotifyInfo() {
        if (groupNotify == null) {
            return;
        }

        String groupName = groupNotify.getDisplayName();
        String account = groupNotify.getAccount();
        if (!TextUtils.isEmpty(account)) {
            account = getString(SnsResource.sns_group_invate_account,
                            LocaleTextUtil.translateString(account));
            groupName += account;
        }
        String inviteName = groupNotify.getInviterName();
        setInviteText(groupName, inviteName);
        // The literal "2.1" is passed as the format argument of the notice string.
        setNoticeText("2.1");
        NotifyIDManager.getInstance().cancelByType(NotifyIDManager.NotifyType.GroupList);
    }

    /**
     * The view fields point into the current layout, so this must run again after every
     * setContentView, as onConfigurationChanged does.
     */
    private void initViews() {
        View rootView = findViewById(ResourceIds27.scroll_view);
        if (rootView != null) {
            rootView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        ignoreButton = (Button) findViewById(ResourceIds27.btn_ignore);
        acceptButton = (Button) findViewById(ResourceIds27.btn_accept);
        inviteInfoView = (TextView) findViewById(ResourceIds27.text_invite_info);
        createNoticeView = (TextView) findViewById(ResourceIds27.text_app3);
        initCreateImage();
        initBackButton();
    }

    /**
     * Only when the screen is taller than it is wide, the image height becomes half the screen
     * plus half the navigation bar plus half the status bar, using integer halves. For example,
     * 2340 tall, 1080 wide, a 120 bar and an 80 status bar give 1170 + 60 + 40 = 1270. Otherwise
     * the layout's height is kept.
     */
    private void initCreateImage() {
        int screenHeight = 0;
        int screenWidth = 0;
        int navigationBarHeight = 0;
        int statusBarHeight = 0;

        ImageView imageView = (ImageView) findViewById(ResourceIds27.image_create);

        screenHeight = DensityUtil.getScreenHeight(this);
        screenWidth = DensityUtil.getScreenWidth(this);
        navigationBarHeight = DensityUtil.getActivityNavigationBarHeight(this);
        statusBarHeight = DensityUtil.getStatusBarHeightOrZero(this);

        boolean isNavigationBarHide = screenHeight > screenWidth ? true : false;

        if (isNavigationBarHide) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.height = screenHeight / 2 + (navigationBarHeight / 2 + (statusBarHeight / 2));
            imageView.setLayoutParams(layoutParams);
        }
    }

    private void initBackButton() {
        View backBar = findViewById(ResourceIds27.group_head_bar);
        if (null != backBar) {
            backBar.setVisibility(View.VISIBLE);
        }

        View backImgview = findViewById(ResourceIds27.group_back_imageview);
        if (null != backImgview) {
            backImgview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Both buttons go through respondToInvite and differ only in the accept flag.
     */
    private void bindButtonListeners() {
        ignoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                respondToInvite(false);
            }
        });

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                respondToInvite(true);
            }
        });
    }

    /**
     * Called in onCreate before setContentView, because it requests a window feature.
     */
    private void initWindowStyle() {
        applyDisplaySideMode();
    }

    /**
     * Used for message 2730; the toast text comes from SNSHttpCode using both error parameters.
     */
    private void handleErrorCode(int errParamOne, int errParamTwo) {
        int errResId = SNSHttpCode.getErrResId(errParamOne, errParamTwo);
        ToastUtils2.showToastRes(this, errResId);
    }

    /**
     * Sets the group id as the current pid, then initializes the group conversation. On success or
     * when it is already initialized, GroupActivity opens with "groupId" and this screen finishes.
     * On error, a toast shows and the screen stays.
     */
    private void enterGroupChat(final Group group) {
        EncryptChatHelper.setCurrentPid(group.getGroupId());
        EncryptChatHelper.initConversationWithCallback("groupchat", group.getGroupId(),
                        new EncryptChatHelper.InitCallback() {
                            private void openGroupChat() {
                                Intent intent = new Intent();
                                intent.setClass(GroupInviteActivity.this, GroupActivity.class);
                                intent.putExtra("groupId", group.getGroupId());
                                IntentUtils.safeStartActivity(GroupInviteActivity.this, intent);
                                finish();
                            }

                            @Override
                            public void onError() {
                                ToastUtils2.showToastRes(getApplicationContext(),
                                                SnsResource.sns_fail_to_enter_conversation);
                            }

                            @Override
                            public void onSuccess() {
                                openGroupChat();
                            }

                            @Override
                            public void onAlreadyInitialized() {
                                openGroupChat();
                            }
                        }, true);
    }

    /**
     * With an empty inviter name, the string that takes only the group name is used; otherwise
     * both names fill the invite string.
     */
    private void setInviteText(String groupName, String inviteName) {
        String inviteText = null;

        if (TextUtils.isEmpty(inviteName)) {
            inviteText = getString(SnsResource.sns_invite_family_info_with_name_null,
                            LocaleTextUtil.translateString(groupName));
        } else {
            inviteText = getString(SnsResource.sns_group_invite_info,
                            LocaleTextUtil.translateString(groupName),
                            LocaleTextUtil.translateString(inviteName));
        }
        inviteInfoView.setText(inviteText);
    }

    private void setNoticeText(String noticeVersion) {
        String noticeText = getString(SnsResource.sns_create_group_notice_info,
                        LocaleTextUtil.translateString(noticeVersion));
        createNoticeView.setText(noticeText);
    }

    /**
     * Codes 1008, 243 and 244 have their own messages. 1016 shows no toast. Any other code is
     * resolved through SNSHttpCode with 0 as its first parameter. Every path then closes the
     * screen.
     */
    private void handleJoinError(int errCode) {
        int errResId;

        if (errCode == 1008) {
            errResId = SnsResource.sns_normal_group_not_exist;
            ToastUtils2.showToastRes(this, errResId);
        } else if (errCode == 243) {
            errResId = SnsResource.sns_invite_overdue;
            ToastUtils2.showToastRes(this, errResId);
        } else if (errCode == 244) {
            errResId = SnsResource.sns_join_group_num_limite;
            ToastUtils2.showToastRes(this, errResId);
        } else if (errCode != 1016) {
            errResId = SNSHttpCode.getErrResId(0, errCode);
            ToastUtils2.showToastRes(this, errResId);
        }
        initServices();

    }

    /**
     * Does nothing without a notify. Otherwise it shows the progress dialog before starting the
     * task, and InviteHandler hides it when the result arrives.
     */
    private void respondToInvite(boolean accept) {
        if (groupNotify == null) {
            return;
        }

        showProgressDialog();

        InviteGroupTask inviteTask = new InviteGroupTask(handler);
        inviteTask.execute(GroupInviteActivity.this, groupNotify, accept);
        NotifyIDManager.getInstance().cancelByType(NotifyIDManager.NotifyType.GroupList);
    }

    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, getString(SnsResource.sns_waiting),
                            true);
        }
        progressDialog.show();
    }

    /**
     * Both branches request FEATURE_NO_TITLE, so the method must run before content is set. With
     * HwTint, the status bar is transparent with light-status-bar icons and the layout extends
     * under it; otherwise a translucent status bar is used.
     */
    protected void applyDisplaySideMode() {
        if (EmuiHelper.isHwTintOrNewer()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            int uiOptions = getWindow().getDecorView().getSystemUiVisibility() |
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(uiOptions
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    /**
     * The layout is inflated again, so views, button listeners and texts are all rebound.
     * bindNotifyInfo also cancels the GroupList notifications again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        setContentView(SnsLayoutRes.sns_group_invite_activity);
        initViews();
        bindButtonListeners();
        bindNotifyInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindowStyle();
        ActionBar ab = getActionBar();
        if (null != ab && VersionInfo.isHoneycomb()) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        setContentView(SnsLayoutRes.sns_group_invite_activity);
        setContentInsetsListener();

        loadNotifyFromIntent();

        if (groupNotify == null) {
            HwsnsLogger.warn("GroupInviteActivity", "groupNotify is null.");
            finish();
            return;
        }

        initViews();
        bindButtonListeners();
        bindNotifyInfo();
    }

    @Override
    protected void onDestroy() {
        // Hides a still-visible progress dialog before the activity is torn down.
        dismissProgressDialog();
        super.onDestroy();
    }

}
