/*
 * Shows one assistant account's detail screen: its avatar, name, introduction and company, plus,
 * once it is followed, switches for receiving messages, do-not-disturb and pinning, and a
 * clear-history row. The screen starts from the parcel or id in the launching intent, asks the
 * server for the user's settings, and rebuilds its views each time a fresh Assistant is read from
 * AssistantManager. Every reply from a task arrives on the static DetailHandler, which sends each
 * message code to one of three dispatch methods. Local broadcasts from other screens finish the
 * screen or reload it. The loading dialog is shared state: each reply path dismisses it and drops
 * the reference.
 */
package com.huawei.sns.ui.chat;

import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContextProvider3;
import com.huawei.appgallery.quicknotekit.BroadcastManager;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.FollowPublicUserTask;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsMenuIds;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserFriendSettingsTask;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sns.logic.chat.manager.AssistantManager;
import com.huawei.sns.logic.chat.manager.TipMessage;
import com.huawei.sns.logic.chat.manager.helper.ChatHelper;
import com.huawei.sns.logic.chat.task.AssistantDetailTask;
import com.huawei.sns.logic.chat.task.AssistantLocalTask;
import com.huawei.sns.model.chat.Assistant;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.progress.LoadingDialog;
import com.huawei.sns.ui.user.UserDetailHeadImageActivity;
import com.huawei.sns.util.AppUtils;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;

import java.lang.ref.WeakReference;

public class AssistantDetailActivity extends SNSBaseActivity {
    /**
     * When this local broadcast arrives, the receiver reloads the assistant from AssistantManager.
     */
    private static final String ACTION_FOLLOW_STATE_CHANGE = "action_follow_state_change";

    /**
     * onUnfollowSuccess sends this broadcast, and the receiver registered here also receives it,
     * so every open detail screen finishes.
     */
    private static final String ACTION_UNFOLLOW_SUCCESS = "action_unfollow_success";

    /**
     * Stays null until the intent parcel or a reload supplies it; initServices, the menu, the
     * switches and the clear-history dialog all do nothing while it is null.
     */
    private Assistant assistant;

    /**
     * -1 means no id was passed in; openChat refuses to start the chat while it is still -1.
     */
    private long userId = -1;

    private ImageView headImage;

    private TextView nameText;

    private TextView introText;

    private TextView companyText;

    private LinearLayout companyLayout;

    private Switch receiveMessageSwitch;

    private Switch setTopSwitch;

    private Switch disturbSwitch;

    private TextView disturbSwitchText;

    private RelativeLayout clearMessageLayout;

    private View disturbLayout;

    private LoadingDialog progressDialog;

    /**
     * Created on first use by getSettingTask and reused afterwards, so every follow request
     * replies to the same handler.
     */
    private FollowPublicUserTask settingTask = null;

    /**
     * Created on first use by getInfoTask; it carries the stick, flag and settings-fetch requests.
     */
    private UserFriendSettingsTask infoTask = null;

    /**
     * Every task in this class gets this one handler, so all replies go through
     * DetailHandler.handleMessage on the main looper.
     */
    private DetailHandler handler = new DetailHandler(this);

    private Button followButton;

    /**
     * 处理消息的Handler,防止内存泄露
     */
    private static class DetailHandler extends Handler {
        /**
         * A weak reference lets a finished activity be collected while messages are still queued;
         * handleMessage drops those messages.
         */
        private WeakReference<AssistantDetailActivity> activityRef;

        DetailHandler(AssistantDetailActivity activity) {
            activityRef = new WeakReference<AssistantDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AssistantDetailActivity activity = activityRef.get();
            // Messages that arrive after the activity is collected or while it is finishing are
            // ignored, so no view is touched on a dead screen.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Each message is offered first to handleSettingMessage, then to handleMessageCode,
            // and only unclaimed codes reach the switch below.
            boolean handle = activity.handleSettingMessage(msg);
            if (handle) {
                return;
            }

            if (activity.handleMessageCode(msg)) {
                return;
            }

            switch (msg.what) {
                // All four codes go to onUpdateFailed, which maps them to an error toast and may
                // close the screen.
                case 44289:
                case 44290:
                case 44292:
                case 44293:
                    activity.onUpdateFailed(msg.what, msg.arg1, msg.arg2);
                    break;
                case 44291:
                    // Asks for the user's settings through UserFriendSettingsTask.fetchSettings.
                    activity.requestAssistantInfo();
                    break;
                case 44294:
                    activity.onDataUpdateSuccess();
                    break;
                case 2:
                    // Sent by createLoadTask with a freshly read Assistant; it is stored before
                    // initServices runs because initServices reads the field.
                    activity.setAssistant((Assistant) msg.obj);
                    activity.initServices();
                    break;
                case 3:
                    activity.reloadAssistant();
                    break;
                case 44295:
                    activity.handleTipMessage(msg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy through LocalBroadcastManager, so only
     * broadcasts from this app reach it.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SafeIntent safeIntent = new SafeIntent(intent);
            String action = safeIntent.getAction();
            if (ACTION_UNFOLLOW_SUCCESS.equals(action)) {
                AssistantDetailActivity.this.finish();
            } else if (ACTION_FOLLOW_STATE_CHANGE.equals(action)) {
                reloadAssistant();
            }
        }
    };

    @Override
    protected void onContentReady() {
        // Gives the base class the content layout to use as its placeholder view.
        placeholderView = (LinearLayout) findViewById(ResourceIds27.content_layout);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recolours the navigation bar and rebuilds the menu for the new configuration, since this
        // activity handles the change itself and is not recreated.
        updateNavigationBarColor();
        invalidateOptionsMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (VersionInfo.isHoneycomb()) {
            ActionBar actionbar = getActionBar();
            if (actionbar != null) {
                actionbar.setDisplayHomeAsUpEnabled(true);
            }
        }
        updateNavigationBarColor();
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        setContentView(SnsLayoutRes.sns_activity_assistant_detail);

        // The order matters: extras must be read before initView, because initView calls
        // initServices and that needs assistant; the handler must be registered before loadData so
        // replies find it.
        setContentInsetsListener();
        readIntentExtras();
        initView();
        registerReceiver();
        registerHandler();
        loadData();
    }

    /**
     * Fills assistant and userId from the intent; a missing intent or missing extras leaves
     * assistant null and userId at -1.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        Bundle bundle = safeIntent.getExtras();
        if (bundle == null) {
            return;
        }
        SafeBundle safeExtras = new SafeBundle(bundle);
        if (safeExtras.containsKey("assistant_user")) {
            assistant = (Assistant) safeExtras.getParcelable("assistant_user");
            if (assistant != null) {
                userId = assistant.getUserId();
            }
        }
        if (safeExtras.containsKey("assistant_user_id")) {
            // An explicit id overrides the id taken from the parcel. For example, a parcel with id
            // 5 plus assistant_user_id 7 leaves userId at 7.
            userId = safeExtras.getLong("assistant_user_id");
        }
        if (safeExtras.containsKey("isFromSdk")) {
            safeExtras.getBoolean("isFromSdk");
        }
    }

    private void reloadAssistant() {
        // Reads the assistant through TaskExecutor2 rather than inline; the result comes back as
        // message 2.
        TaskExecutor2.getInstance().execute(createLoadTask());
    }

    private Transformer<Void> createLoadTask() {
        return new Transformer<Void>() {
            @Override
            public Void transform(Cancellable cancellation) {
                Assistant newAssistant =
                        AssistantManager.getInstance().getAssistant(userId);
                // If the manager has no record for userId, no message is sent and the screen keeps
                // whatever it last showed.
                if (newAssistant != null) {
                    Message msg = handler.obtainMessage(2, newAssistant);
                    handler.sendMessage(msg);
                }
                return null;
            }
        };
    }

    private void requestUserSetting() {
        // A new AssistantDetailTask is made for each request; its reply comes back on handler and
        // is handled in handleMessage.
        AssistantDetailTask tempTask = new AssistantDetailTask(handler);
        tempTask.fetchOtherUserInfo(userId);
    }

    /**
     * Finds every view, binds the listeners, then fills the views from any assistant already
     * passed in the intent.
     */
    private void initView() {
        headImage = (ImageView) findViewById(ResourceIds27.assistant_head);
        nameText = findViewById(ResourceIds27.assistant_name);
        introText = findViewById(ResourceIds27.function_introduction);
        companyText = findViewById(ResourceIds27.assistant_company);
        companyLayout = findViewById(ResourceIds27.layout_company);
        receiveMessageSwitch = (Switch) findViewById(ResourceIds27.receive_message_switch);
        setTopSwitch = (Switch) findViewById(ResourceIds27.set_top_switch);
        disturbSwitch = (Switch) findViewById(ResourceIds27.disturb_switch);
        clearMessageLayout = findViewById(ResourceIds27.layout_clear_message);
        disturbSwitchText = findViewById(ResourceIds27.text_disturb_switch);
        View receiveMessageLayout = findViewById(ResourceIds27.layout_switch);
        disturbLayout = findViewById(ResourceIds27.layout_disturb_switch);
        View setTopLayout = findViewById(ResourceIds27.layout_switch_settop);
        followButton = findViewById(ResourceIds27.follow_assistant);
        View navigationLine = findViewById(ResourceIds27.divide_line_1);
        navigationLine.setBackgroundColor(getResources().getColor(ColorRes3.emui_color_gray_1));
        // Created here but shown only when showProgressDialog is called.
        progressDialog = new LoadingDialog(this, getString(SnsResource.sns_waiting), true);
        bindListeners();

        // With a cached assistant, the screen shows right away; without one it stays mostly empty
        // until message 2 arrives.
        initServices();
    }

    private void bindListeners() {
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AssistantDetailActivity.this, UserDetailHeadImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("bundleKeyUser", assistant);
                intent.putExtras(bundle);
                IntentUtils.safeStartActivity(AssistantDetailActivity.this, intent);
            }
        });

        // Returning true consumes the whole gesture, so the switch does not flip itself. Its shown
        // state changes only when the settings are saved and the reload calls setChecked.
        receiveMessageSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    updateReceiveSetting(!receiveMessageSwitch.isChecked(), disturbSwitch.isChecked());
                }
                // 消费掉
                return true;
            }
        });

        disturbSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Do-not-disturb can only be changed while receiving is on; with receiving off,
                // touches are swallowed and nothing is sent.
                if ((event.getAction() == MotionEvent.ACTION_UP) && receiveMessageSwitch.isChecked()) {
                    updateReceiveSetting(receiveMessageSwitch.isChecked(), !disturbSwitch.isChecked());
                }
                // 消费掉
                return true;
            }
        });

        clearMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (assistant != null) {
                    DialogHelper.showCustomBottomDialog(AssistantDetailActivity.this, "",
                            getResources().getString(SnsResource.sns_delete_system_notification_record),
                            SnsResource.sns_cancel, SnsResource.sns_delete, new DialogHelper.ConfirmCancelListener() {

                                @Override
                                public void onConfirm() {
                                    AssistantLocalTask localTask = new AssistantLocalTask();
                                    // Clears the stored chat history for userId without asking the
                                    // server; the false argument is passed through to
                                    // AssistantLocalTask as it stands.
                                    localTask.clearChatRecordAsync(userId, false);
                                }

                                @Override
                                public void performCancel() {

                                }
                            });
                }
            }
        });
        receiveMessageSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateReceiveSetting(!receiveMessageSwitch.isChecked(), disturbSwitch.isChecked());
            }
        });
        disturbSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateReceiveSetting(receiveMessageSwitch.isChecked(), !disturbSwitch.isChecked());
            }
        });
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the loading dialog and sends the follow request; its result comes back as
                // one of the codes in handleMessageCode.
                sendFollowRequest();
            }
        });
        setTopSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSetTop(!setTopSwitch.isChecked());
            }
        });
        setTopSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Sends the opposite of the current pinned state, for example 1 when the
                    // switch is off; the switch flips only after the reload.
                    updateSetTop(!setTopSwitch.isChecked());
                }
                // 消费掉
                return true;
            }
        });
    }

    /**
     * Does nothing while assistant is null. Otherwise it sets the title, avatar and texts, and
     * shows the settings rows only for a followed assistant, or only the follow button otherwise.
     */
    private void initServices() {
        if (assistant != null) {
            initActionBar();
            HeadImageManager.displayHeadImageWithLoad(assistant.getUserId(), headImage,
                    assistant.getThumbUrl(), assistant.getAvatarUrl(), assistant.getPhone());
            nameText.setText(assistant.getDisplayName());
            showView(ResourceIds27.head_bottom_divide_line);

            // The introduction text comes from getIconUrl; when that is empty, only the label is
            // shown.
            String detail = "";
            if (!TextUtils.isEmpty(assistant.getIconUrl())) {
                detail = assistant.getIconUrl();
            }

            Resources resources = getResources();
            String prestring = resources.getString(SnsResource.sns_assistant_introduction);
            String spaceStr = resources.getString(SnsResource.sns_blank_space);
            // The label plus a blank string becomes the coloured prefix, so the prefix includes
            // the space.
            String presuming = new StringBuffer().append(prestring).append(spaceStr).toString();
            String introduction = LocaleTextUtil.translateString(detail);
            introText.setText(buildSpannableText(introduction, presuming));

            String company = assistant.getDescription();
            if (!TextUtils.isEmpty(company)) {
                companyLayout.setVisibility(View.VISIBLE);
                prestring = resources.getString(SnsResource.sns_assistant_company);
                String str = LocaleTextUtil.translateString(company);
                // The company row appears only when getDescription is non-empty; otherwise the
                // whole layout is GONE.
                companyText.setText(buildSpannableText(str, prestring));
            } else {
                companyLayout.setVisibility(View.GONE);
            }
            // 订阅状态 , 隐藏或者显示相关选项
            if (assistant.isFollowed()) {
                showView(ResourceIds27.layout_switch);
                showView(ResourceIds27.layout_disturb_switch);
                showView(ResourceIds27.layout_switch_settop);
                showView(ResourceIds27.layout_clear_message);
                showView(ResourceIds27.divide_line_1);
                showView(ResourceIds27.divide_line_2);
                showView(ResourceIds27.divide_line_3);
                showView(ResourceIds27.divide_line_5);
                // The receive switch is set before the disturb switch, because updateDisturbSwitch
                // enables or disables itself from receiveMessageSwitch.isChecked().
                updateReceiveSwitch(assistant);
                updateDisturbSwitch(assistant);
                updateSetTopSwitch(assistant);

                followButton.setVisibility(View.GONE);
            } else {
                hideView(ResourceIds27.layout_switch);
                hideView(ResourceIds27.layout_disturb_switch);
                hideView(ResourceIds27.layout_switch_settop);
                hideView(ResourceIds27.layout_clear_message);
                hideView(ResourceIds27.divide_line_1);
                hideView(ResourceIds27.divide_line_2);
                hideView(ResourceIds27.divide_line_3);
                hideView(ResourceIds27.divide_line_5);
                followButton.setVisibility(View.VISIBLE);
            }
            // This runs after the followed state is applied, because the bottom view depends on it
            // too; invalidateOptionsMenu then runs onPrepareOptionsMenu again.
            updateNullBottomView();
            // 初始化menu
            invalidateOptionsMenu();
        }
    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        // The title is set only when both the assistant and the action bar exist.
        if (assistant != null && actionBar != null) {
            actionBar.setTitle(assistant.getDisplayName());
        }
    }

    /**
     * The Transformer that opens the screen looks up the cached assistant and puts both the
     * parcel, when found, and the raw id into the intent. The id is always present, so
     * readIntentExtras can still read userId when there is no cache.
     */
    private static Transformer<Void> createOpenTask(final long assistantId, final Activity activity,
            final boolean isFromSdk) {
        return new Transformer<Void>() {
            @Override
            public Void transform(Cancellable cancellation) {
                Intent intent = new Intent(activity.getApplicationContext(), AssistantDetailActivity.class);
                Assistant assistant = AssistantManager.getInstance().getAssistant(assistantId);
                if (assistant != null) {
                    intent.putExtra("assistant_user", assistant);
                }
                intent.putExtra("assistant_user_id", assistantId);
                intent.putExtra("isFromSdk", isFromSdk);
                IntentUtils.safeStartActivity(activity, intent);
                return null;
            }
        };
    }

    /**
     * 打开小助手详情界面
     *
     * @param activity the activity holding application context
     * @param assistantId the id of target assistant
     */
    public static void openDetail(final Activity activity, final long assistantId) {
        // Starts the screen through TaskExecutor2 with isFromSdk false.
        TaskExecutor2.getInstance().execute(AssistantDetailActivity.createOpenTask(assistantId, activity, false));
    }

    /**
     * openDetail
     *
     * @param activity activity
     * @param assistantId the id of target assistant
     * @param isFromSdk boolean
     */
    public static void openDetail(final Activity activity, final long assistantId, final boolean isFromSdk) {
        // The same as the two-argument form, but passes the given isFromSdk through as an intent
        // extra.
        TaskExecutor2.getInstance().execute(AssistantDetailActivity.createOpenTask(assistantId, activity, isFromSdk));
    }

    private void updateSetTop(final boolean checked) {
        if (assistant != null) {
            handler.sendMessage(handler.obtainMessage(102));
            final boolean arg3 = false;
            // updateStick gets 1 to pin and 0 to unpin for this assistant's user id; the other
            // arguments are passed as they stand.
            getInfoTask().updateStick(this, 2, assistant.getUserId(), checked ? 1 : 0, arg3);
        }
    }

    private void setAssistant(Assistant asst) {
        assistant = asst;
    }

    /**
     * Builds the three-character flag string. It is the assistant's first flag, then 1 or 0 for
     * do-not-disturb, then 1 when receiving is off. For example, if getFirstCharFlag yields 0,
     * receiving on with disturb on gives "010", and receiving off with disturb off gives "001".
     */
    private void updateReceiveSetting(final boolean isReceive, final boolean isDisturb) {
        if (assistant != null) {
            StringBuilder settingFlag = new StringBuilder();
            settingFlag.append(assistant.getFirstCharFlag())
                    .append(isDisturb ? 1 : 0)
                    .append(!isReceive ? 1 : 0);
            handler.sendMessage(handler.obtainMessage(109));
            getInfoTask().setFrdFlags(assistant.getUserId(), 2, settingFlag.toString());
        }
    }

    /**
     * Returns true when the code was consumed. Codes 102 and 109 take no action, 104 and 105 close
     * the dialog and reload, and 106 to 108 log and close the dialog.
     */
    private boolean handleSettingMessage(Message msg) {
        switch (msg.what) {
            case 102:
            case 109:
                break;
            case 104:
            case 105:
                applyDisplaySideMode();
                reloadAssistant();
                break;
            case 106:
            case 107:
            case 108:
                HwsnsLogger.info("AssistantDetailActivity", "receive user setting failed, w=" + msg.what);
                applyDisplaySideMode();
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Codes 1004 and 1005 always show the not-exist toast and close the screen, even when an
     * assistant is cached.
     */
    private void onUpdateFailed(final int what, final int arg1, final int arg2) {
        applyDisplaySideMode();
        HwsnsLogger.warn("AssistantDetailActivity",
                "onUpdateFailed , what = " + what + " responseCode = " + arg1 + " retCode = " + arg2);
        if (arg2 == 1004 || arg2 == 1005) {
            ToastUtils2.showActivityToastRes(this, SnsResource.sns_assist_not_exist);
        } else {
            // 已有小助手信息时保留当前界面
            if (assistant != null) {
                return;
            }
            int result = SnsResource.sns_cannot_conn_service;
            if (what == 44289 || what == 44290 || what == 44292 || what == 44293) {
                // The four handler failure codes map (arg1, arg2) to a specific message; any other
                // code keeps the cannot-connect message.
                result = SNSHttpCode.getErrResId(arg1, arg2, result);
            }
            ToastUtils2.showActivityToastRes(this, result);
        }
        finish();
    }

    /**
     * Handles the follow flow's replies. 257 means the user unfollowed, 256 and 258 carry an error
     * code in obj, 259 is a network error, and 4 inserts the welcome message.
     */
    private boolean handleMessageCode(Message msg) {
        switch (msg.what) {
            case 257:
                onUnfollowSuccess();
                break;
            case 256:
            case 258:
                handleErrorResult(msg.obj);
                break;
            case 259:
                showNetworkError();
                break;
            case 4:
                insertWelcomeMessage();
                break;
            default:
                return false;
        }
        return true;
    }

    private void sendFollowRequest() {
        showProgressDialog();
        // Follows userId from the signed-in account; the other arguments are passed as they stand.
        getSettingTask().followPublicUser(4, AccountManager.getInstance().getUserId(), userId, true, null);
    }

    /**
     * Lazy init; the task is built once with handler and reused for later follow requests.
     */
    private FollowPublicUserTask getSettingTask() {
        if (settingTask == null) {
            settingTask = new FollowPublicUserTask(handler);
        }
        return settingTask;
    }

    private void onDataUpdateSuccess() {
        HwsnsLogger.debug("AssistantDetailActivity", "data update success.");
        // Closes the dialog, then reads the updated assistant again so the switches show what was
        // saved.
        applyDisplaySideMode();
        reloadAssistant();
    }

    @Override
    protected void onDestroy() {
        // The handler is removed from the registry before the dialog is dismissed, so it gets no
        // more routed messages, and dismissing the dialog avoids leaving its window attached.
        unregisterHandler();
        applyDisplaySideMode();
        unregisterReceiver();
        super.onDestroy();
    }

    /**
     * CLEAR_TOP returns to an AssistantChatActivity already in the back stack instead of stacking
     * a new one; detail_after_followed tells it whether the screen came here from the follow flow.
     */
    private void openChat(final boolean isDetailAfterFollowed) {
        Intent intent = new Intent();
        intent.setClass(this, AssistantChatActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (userId != -1) {
            Bundle bundle = new Bundle();
            bundle.putLong("userId", userId);
            bundle.putBoolean("fromList", true);
            bundle.putBoolean("detail_after_followed", isDetailAfterFollowed);
            intent.putExtras(bundle);
            IntentUtils.safeStartActivity(this, intent);
        } else {
            HwsnsLogger.error("AssistantDetailActivity", "goToAssistantChat, userId is -1.");
        }
    }

    /**
     * Recreates the dialog when an earlier dismissal set it to null, so it can be shown again
     * after any reply.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, getString(SnsResource.sns_waiting), true);
        }
        progressDialog.show();
    }

    private void onUnfollowSuccess() {
        applyDisplaySideMode();
        // The broadcast also reaches this activity's receiver, which calls finish again; the
        // finish below does not depend on it.
        BroadcastManager.sendLocalBroadcast(new Intent(ACTION_UNFOLLOW_SUCCESS));
        finish();
    }

    /**
     * Hides the loading dialog and drops the reference, so the next showProgressDialog builds a
     * new one; calling it with no dialog does nothing.
     */
    private void applyDisplaySideMode() {
        if (progressDialog != null) {
            progressDialog.hide();
            progressDialog = null;
        }
    }

    private void showNetworkError() {
        applyDisplaySideMode();
        ToastUtils2.showActivityToastRes(this, SnsResource.sns_network_error);
    }

    private void insertWelcomeMessage() {
        applyDisplaySideMode();
        // The message is written through TaskExecutor2. Chat opens even when assistant is null;
        // only the welcome message is skipped and a warning is logged.
        TaskExecutor2.getInstance().execute(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellation) {
                if (assistant != null) {
                    ChatHelper chatHelper = ChatHelper.getInstance();
                    chatHelper.createAssistantMessage(assistant, AppContextProvider3.generateMessageId());
                } else {
                    HwsnsLogger.warn("AssistantDetailActivity",
                            "insert default welcome message error, assistant is null");
                }
                openChat(true);
                return true;
            }
        });
    }

    private void requestAssistantInfo() {
        // The settings come back as handler messages, either 104 and 105 for success or 106 to 108
        // for failure.
        getInfoTask().fetchSettings(userId);
    }

    /**
     * Lazy init, so stick, flag and fetch calls all share one task instance.
     */
    private UserFriendSettingsTask getInfoTask() {
        if (infoTask == null) {
            infoTask = new UserFriendSettingsTask();
        }
        return infoTask;
    }

    /**
     * A null obj is ignored and leaves the dialog showing; otherwise obj must hold an Integer for
     * the unboxing cast.
     */
    private void handleErrorResult(Object obj) {
        if (obj != null) {
            int errorCode = (int) obj;
            // Code 1018 takes the same path as a successful follow, inserting the welcome message
            // and opening chat, instead of showing an error.
            if (errorCode == 1018) {
                insertWelcomeMessage();
            } else {
                ToastUtils2.showActivityToastRes(this,
                        SNSHttpCode.getErrResId(0, errorCode, SnsResource.sns_server_busy));
            }
            applyDisplaySideMode();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The go-to-chat item opens chat as a normal visit (false); every item is still passed to
        // super.
        if (item.getItemId() == ResourceIds27.menu_go_to_chat) {
            openChat(false);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The loading dialog is shown only when the intent gave no assistant; with one, the cached
     * data stays visible while the server request runs.
     */
    private void loadData() {
        // 无缓存的小助手信息时,显示loading
        if (assistant == null) {
            showProgressDialog();
        }

        requestUserSetting();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UNFOLLOW_SUCCESS);
        filter.addAction(ACTION_FOLLOW_STATE_CHANGE);
        // Registered with LocalBroadcastManager, so unregisterReceiver must use the same manager.
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, filter);
    }

    private void unregisterReceiver() {
        if (actionReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
        }
    }

    private void registerHandler() {
        // Adds the handler to the registry under key 8; unregisterHandler removes it with the same
        // key and handler.
        HandlerRegistry.register(8, handler);
    }

    private void unregisterHandler() {
        HandlerRegistry.unregister(8, handler);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared first, so an assistant that is no longer followed loses the
        // go-to-chat item after invalidateOptionsMenu.
        menu.clear();
        if (assistant != null && assistant.isFollowed()) {
            getMenuInflater().inflate(SnsMenuIds.sns_action_bar_assist_detail_menu, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Sets the assistant's name again after every title change, so the action bar keeps
        // showing it.
        initActionBar();
    }

    /**
     * 处理小助手提示语
     *
     * @param msg 传入的消息体
     */
    private void handleTipMessage(Message msg) {
        TipMessage tipMessage = new TipMessage();
        // Passes the message and this screen's userId to TipMessage.sendNicknameChangeTip.
        tipMessage.sendNicknameChangeTip(msg, userId);
    }

    /**
     * Returns prestring followed by str, with only the prefix drawn in the theme's secondary text
     * colour, resolved through textColorSecondary and its resource id.
     */
    private SpannableStringBuilder buildSpannableText(String str, String prestring) {
        Resources resources = getResources();
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.textColorSecondary, typedValue, true);
        int index = typedValue.resourceId;
        String presuming = new StringBuffer().append(prestring).append(str).toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(presuming);
        ForegroundColorSpan preColor = new ForegroundColorSpan(
                resources.getColor(index));
        // The span covers exactly the prefix. For example, a six-character prefix plus "Weather"
        // colours characters 0 to 6 and leaves the rest in the default colour.
        ssb.setSpan(preColor, 0, prestring.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    private void updateReceiveSwitch(Assistant assistant) {
        // When getIdNumber is empty, the switch keeps its current checked state.
        if (TextUtils.isEmpty(assistant.getIdNumber())) {
            HwsnsLogger.warn("AssistantDetailActivity", "receive article push set flag not exist, use default value.");
            return;
        }
        int receiveType = assistant.getThirdCharFlag();
        // A third flag of 1 means receiving is off, so the switch is checked for any other value,
        // for example 0.
        receiveMessageSwitch.setChecked(receiveType != 1);
    }

    private void updateDisturbSwitch(Assistant assistant) {
        if (TextUtils.isEmpty(assistant.getIdNumber())) {
            HwsnsLogger.warn("AssistantDetailActivity", "disturb set flag not exist, use default value.");
            return;
        }
        // The checked state is set even when receiving is off; only the enabled state below
        // depends on the receive switch.
        updateDisturbChecked(assistant);
        if (receiveMessageSwitch.isChecked()) {
            disturbSwitch.setEnabled(true);
            disturbSwitchText.setEnabled(true);
            disturbLayout.setEnabled(true);
        } else {
            disturbSwitch.setEnabled(false);
            disturbSwitchText.setEnabled(false);
            disturbLayout.setEnabled(false);
        }
    }

    private void updateDisturbChecked(Assistant assistant) {
        int disturb = assistant.getSecondCharFlag();
        // Only the value 1 turns do-not-disturb on; any other value shows it off.
        if (disturb == 1) {
            disturbSwitch.setChecked(true);
        } else {
            disturbSwitch.setChecked(false);
        }
    }

    private void updateSetTopSwitch(Assistant assistant) {
        // An empty value leaves the pinned switch unchanged.
        if (TextUtils.isEmpty(assistant.getExtraInfo())) {
            HwsnsLogger.warn("AssistantDetailActivity", "receive message stick time not exist, use default value.");
            return;
        }
        String type = assistant.getExtraInfo(); // stick_time column (AssistantDBHelper)
        // The literal "0" means not pinned; any other non-empty value, such as a time value, shows
        // it as pinned.
        setTopSwitch.setChecked(!type.equals("0"));
    }

    /**
     * Ignores ids that are not in the layout, and changes visibility only when the view is not
     * already GONE.
     */
    private void hideView(int viewId) {
        View view = findViewById(viewId);
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Like hideView, but the view ends up VISIBLE.
     */
    private void showView(int viewId) {
        View view = findViewById(viewId);
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void updateNullBottomView() {
        View view = findViewById(ResourceIds27.null_bottom_view);
        // The spacer at the bottom shows only on a non-tablet device outside multi-window mode
        // that passes the EmuiHelper version check, and only for a followed assistant; otherwise
        // it is GONE.
        boolean shownull = !AppUtils.isPadDevice(this)
                && !UiUtil.isInMultiWindow(this)
                && EmuiHelper.isEmui11OrLater()
                && assistant != null
                && assistant.isFollowed();
        int visible = shownull ? View.VISIBLE : View.GONE;
        view.setVisibility(visible);
    }
}
