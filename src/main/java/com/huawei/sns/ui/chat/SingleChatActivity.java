/*
 * Runs the one-to-one chat screen. It reads the target user id and source flags from the intent,
 * loads that user from the database on a background executor, and uses the follow flag, name type,
 * group membership and organisation to keep the chat open, open the user detail page or finish.
 * Background results come back as numbered messages to a weak-reference handler, which passes each
 * one to three switch methods on the main thread. initInner blocks for at most one second on a
 * latch that onUserLoaded releases. Lifecycle callbacks register and remove the content observer,
 * local broadcast receiver and chatId-keyed dispatcher handler, and update the shared notification
 * state under NotifyIDManager's write lock.
 */
package com.huawei.sns.ui.chat;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.NetworkUtils2;
import com.huawei.appgallery.quicknotekit.StringHelper;
import com.huawei.appgallery.quicknotekit.FriendBotListLoader;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ActivityBackUtil;
import com.huawei.appgallery.quicknotekit.FunctionBlocklistManager2;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.FailureCallback;
import com.huawei.appgallery.quicknotekit.SuccessCallback;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AudioPlayController;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.NotifyManager;
import com.huawei.appgallery.quicknotekit.AnimRes;
import com.huawei.appgallery.quicknotekit.SnsAnalytics;
import com.huawei.appgallery.quicknotekit.BiLogSender;
import com.huawei.appgallery.quicknotekit.GroupBotHelper;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.HmsIntentUtil;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.MessageDispatcher2;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.teamservice.api.BotsListResult;
import com.huawei.appgallery.teamservice.api.TeamServiceInfoBean;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.manager.MessageSendManager;
import com.huawei.sns.logic.chat.media.util.MediaImageManager;
import com.huawei.sns.logic.conversation.manager.ConversationManager;
import com.huawei.sns.logic.group.GroupFindTask;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.notification.ChatNotificationHelper;
import com.huawei.sns.logic.notification.ChatNotifyState;
import com.huawei.sns.logic.notification.NotifyIDManager;
import com.huawei.sns.model.chat.ChatServiceCfgManager;
import com.huawei.sns.model.chat.ChatServiceConfig;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.sns.server.user.Origin;
import com.huawei.sns.storage.db.UserTable;
import com.huawei.sns.ui.chat.singledetail.SingleChatDetailActivity;
import com.huawei.sns.ui.chat.view.InputModView;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.user.UserDetailActivity;
import com.huawei.sns.ui.user.sort.BotSort;
import com.huawei.sns.ui.widget.ActionBarUtils;
import com.huawei.sns.util.AppUtils;
import com.huawei.sns.util.UserUtils;
import com.huawei.sns.util.ResourceUtils;
import com.huawei.sns.util.OrganizationUtils;
import com.huawei.sns.welink.bot.api.SampleBotEntry;
import com.huawei.welinklite.framework.detect.RiskDetectUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

/**
 * 点对点聊天(单聊)
 *
 */
public class SingleChatActivity extends ChatCommonActivity implements View.OnClickListener {
    private static final String TAG = "SingleChatActivity";

    /**
     * Loaded user for chatId, or null until the first load ends or when no row exists. Background
     * tasks in loadUserFromDb and refreshUserInfo write it and main-thread code reads it;
     * updateTitle and the input service click dereference it without a null check.
     */
    public User currentUser;

    /**
     * When true, the long-press menu of this chat offers no recall (ChatViewLongClickHelper).
     * Nothing in the tree sets it yet, so recall follows only the sender and time checks.
     */
    public boolean recallDisabled = false;

    /**
     * Only assigned by initEndIcon, so it stays null on layouts that use managerLayout instead.
     */
    private ImageView endIcon;

    /**
     * 消息变化监听类
     */
    private MessageChangeObserver contactObserver;

    /**
     * Created and registered in registerCancelReceiver and removed in onDestroy; it stays null if
     * onCreate never reached registration.
     */
    private BroadcastReceiver cancelAccountReceiver;

    /**
     * 用于等待用户加载完成
     */
    private CountDownLatch userLoadLatch;

    /**
     * When true, the back key and the home button finish the screen, add the back-to-market flag
     * to the intent and hand control to ActivityBackUtil.
     */
    private boolean fromNotification = false;

    /**
     * Time in ms of the last click that isClickTooFast accepted; rejected clicks leave it
     * unchanged.
     */
    private long lastClickTime;

    /**
     * Static so that the static launchVoiceChat can store its dialog without an activity instance;
     * one field is shared by every instance of this screen and is cleared in onDestroy.
     */
    private static AlertDialog voiceDialog;

    /**
     * Comes from the intent extra or from the GroupMember in a team bundle; updateGroupNickView
     * puts it in front of the bracketed group name.
     */
    private String groupNickname;

    private TextView groupNickView;

    /**
     * Starts empty and is only replaced when a team bundle holds bundleKeyGroupName.
     */
    private String groupName = "";

    private TextView titleView;

    /**
     * Set by the same-organisation query; when it is true and the account is an organisation
     * account, the group nickname line is not shown.
     */
    private boolean isOrgUser = false;

    /**
     * 0 means no group is known. It can be filled from the intent, from message 2037 or from the
     * user's update time in loadGroupData, and loadGroupData only queries while it is still 0.
     */
    private long groupId = 0;

    /**
     * Set by the presence of isJumpFromConversation, not by its value; when true, back and home
     * finish without the slide animation.
     */
    private boolean fromConversation = false;

    private ImageView silenceIcon;

    /**
     * -1 means the group nickname size has not been worked out yet; after the first fit,
     * adjustGroupNickTextSize reapplies this cached dip size.
     */
    private int defaultTextSize = -1;

    /**
     * Set true in onPause and reset false at the end of every onUserLoaded. Because onResume
     * reloads the user, a reload after a pause finishes the screen (2035) for a non-team,
     * unfollowed user instead of opening the detail page (2034).
     */
    private boolean finishWhenNotFriend = false;

    /**
     * Set by the presence of the fromHwid extra; back and home then finish with the slide-out
     * animation.
     */
    private boolean fromHwid = false;

    /**
     * Set when the id came from sns_sdk_key_friend_id. readExtras then passes it as the default to
     * HmsIntentUtil, which may replace it.
     */
    private boolean fromSnsPackage = false;

    /**
     * Starts from the user_from_team extra and is replaced in onUserLoaded for unfollowed users.
     * It keeps sendMessage from disabling messages and allows the group nickname line.
     */
    private boolean fromTeam = false;

    private boolean hasMessageId = false;

    private int messageId;

    private boolean hasSentMessage = false;

    /**
     * Only recomputed when the intent has a userId extra, so otherwise it keeps the value from the
     * previous read.
     */
    private boolean sameUserAsBefore = false;

    private int unreadMsgNumber;

    /**
     * Chooses which of the two BI event ids onClick reports.
     */
    private boolean useAltReport = false;

    /**
     * Click target on pre-EMUI-11 title layouts, where no end icon is used.
     */
    private LinearLayout managerLayout;

    @Override
    protected void createHandler() {
        handler = new MessageHandler(this);
    }

    /**
     * 弱引用 handler,防止内存泄露
     */
    private static class MessageHandler extends Handler {
        /**
         * Weak reference, so a message still queued after the activity is destroyed finds null and
         * is dropped.
         */
        private WeakReference<SingleChatActivity> activityRef;

        MessageHandler(SingleChatActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SingleChatActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.handleCommonMessage(msg);
            activity.handleActivityMessage(msg);
            activity.handleUiMessage(msg);
        }
    }

    /**
     * ActionBar的返回按钮点击监听器
     */
    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }

    /**
     * Used when message 2023 arrives for a user that is not marked deleted. If onBackPressed
     * throws IllegalStateException, the activity is finished directly so the screen still closes.
     */
    private void goBackSafely() {
        try {
            onBackPressed();
        } catch (IllegalStateException ex) {
            HwsnsLogger.error(TAG, "backByException.");
            finish();
        }
    }

    private void loadGroupLocalData() {
        // The member lookup for groupId and chatId answers with message 2036 on the handler, which
        // handleTeamBundle processes.
        GroupFindTask groupFindTask = new GroupFindTask();
        HwsnsLogger.info(TAG, "isNotReceive,group local data.");
        groupFindTask.findGroupMember(2036, groupId, chatId, handler);
    }

    private void initInner() {
        // The latch has to exist before loadUserFromDb starts, because its background task counts
        // it down through onUserLoaded.
        userLoadLatch = new CountDownLatch(1);
        loadUserFromDb();
        reloadMessages();
        checkUserNotify(chatId);
        bindChatUser(chatId);

        // Registered under the chatId that readIntentData set; onNewIntent moves it when the id
        // changes and onDestroy removes it.
        MessageDispatcher2.getInstance().registerHandler(chatId, handler);
        boolean awaitValue = false;
        // Blocks the main thread for at most one second. On timeout it carries on with currentUser
        // possibly still null, and the title is filled in later by message 2021. The wait always
        // times out for a nameType 28 user with no matching bot entry, since onUserLoaded is then
        // never called.
        try {
            awaitValue = userLoadLatch.await(1, TimeUnit.SECONDS);
        } catch (InterruptedException ex) {
            HwsnsLogger.error(TAG, "getUserFromDB fail.");
        }
        HwsnsLogger.info(TAG, "end countDownLatch innerinit awaitValue: " + awaitValue);
    }

    private boolean isClickTooFast() {
        // Example: an accepted click at 1000 ms followed by one at 1300 ms is rejected (300 < 500)
        // and the timestamp stays 1000, so a click at 1600 ms is accepted.
        if ((System.currentTimeMillis() - lastClickTime) < 500) {
            HwsnsLogger.info(TAG, "click too fast.");
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        return false;
    }

    @Override
    public void onClick(View view) {
        if (isClickTooFast()) {
            return;
        }

        Intent intent = new Intent(this, SingleChatDetailActivity.class);
        Bundle bd = new Bundle();
        bd.putLong("userId", chatId);
        intent.putExtras(bd);
        IntentUtils.safeStartActivity(this, intent);
        if (useAltReport) {
            BiLogSender.getInstance().report(this, "661400502", null);
        } else {
            BiLogSender.getInstance().report(this, "661400010", null);
        }
    }

    @Override
    public void onKeyboardHidden() {
        super.onKeyboardHidden();
        shareAndDeleteMenuView.setVisibility(View.GONE);
        // Gives the bottom panel back the input bar's height once the forward and delete menu is
        // hidden.
        setBottomPanelHeight(inputModView.getMeasuredHeight());
        // Leaves selection mode as well, matching what onBackPressed does when it closes the same
        // menu.
        setSelectionMode(null, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromNotification) {
                // finish() only schedules the close, so the intent can still be changed and the
                // transition overridden after it.
                finish();
                Intent intent = getIntent();
                // The flag goes into the activity's own intent before ActivityBackUtil.handleBackKey
                // runs, so it is already there when the helper is called.
                intent.putExtra("activity_back_to_market_activity_flag", true);
                setIntent(intent);
                overridePendingTransition(AnimRes.sns_push_left_in, AnimRes.sns_push_left_out);
                return ActivityBackUtil.handleBackKey(keyCode, event, this);
            }
            if (fromHwid) {
                finish();
                overridePendingTransition(AnimRes.sns_push_left_in, AnimRes.sns_push_left_out);
                return true;
            }
            // Returning true consumes the key, so the default activity handling does not run a
            // second time.
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HwsnsLogger.info(TAG, "onCreate");
        try {
            readIntentData();
        } catch (Throwable ex) { // 防止ClassNotFoundException try catch Throwable
            HwsnsLogger.warn(TAG, "SingleChatActivity onCreate get intent data exception. ");
            // ClassNotFoundException Get bundle异常，Activity finish掉
            finish();
        }
        if (VersionInfo.isHoneycomb()) {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        initViews();
        // Registered under key 1 and removed with the same key in onDestroy.
        HandlerRegistry.register(1, handler);

        initActionBar();
        registerContactObserver();
        registerCancelReceiver();
        initMessageList();
        setInputListener();
        // Runs after the observers and message list exist, because the user load it starts posts
        // messages that touch them.
        initInner();
        setChatMode(1);
        // The account risk check runs only outside overseas regions; otherwise the tip layout is
        // left as the base class set it.
        if (!RegionUtils.isOverseas()) {
            checkDetectStatus();
        }
    }

    @Override
    protected void onDestroy() {
        dismissVoiceDialog();
        unregisterContactObserver();
        unregisterCancelReceiver();
        if (handler != null) {
            HandlerRegistry.unregister(1, handler);
            MessageDispatcher2.getInstance().unregisterHandler(chatId, handler);
        }
        // Queues the deleted-user cleanup with the current chatId before super.onDestroy runs.
        clearChatIfDeleted(chatId);

        super.onDestroy();
    }

    private void dismissVoiceDialog() {
        // The static field is cleared even when the dialog is not showing, so no later instance
        // dismisses a stale dialog.
        if (voiceDialog != null && voiceDialog.isShowing()) {
            voiceDialog.dismiss();
        }
        voiceDialog = null;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        int i = item.getItemId();
        if (i == ResourceIds27.menu_go_to_chat_info) {
            Intent intent = new Intent(this, SingleChatDetailActivity.class);
            Bundle bd = new Bundle();
            bd.putLong("userId", chatId);
            intent.putExtras(bd);
            IntentUtils.safeStartActivity(this, intent);
            BiLogSender.getInstance().report(this, "661400010", null);
            return true;
        } else if (i == android.R.id.home) {
            if (fromNotification) {
                finish();
                Intent intent = getIntent();
                intent.putExtra("activity_back_to_market_activity_flag", true);
                setIntent(intent);
                overridePendingTransition(AnimRes.sns_push_left_in, AnimRes.sns_push_left_out);
                // No KeyEvent is available from a menu item, so null is passed along with the back
                // key code.
                return ActivityBackUtil.handleBackKey(
                        KeyEvent.KEYCODE_BACK, null, this);
            } else if (fromConversation) {
                finish();
                return true;
            } else if (fromHwid) {
                finish();
                overridePendingTransition(AnimRes.sns_push_left_in, AnimRes.sns_push_left_out);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void initMessageList() {
        HwsnsLogger.debug(TAG, "init the singleChat message list's ListView");
        // The list view has to exist before chat records are loaded into it.
        initChatListView();

        loadChatRecords();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent first, because readIntentData reads getIntent().
        setIntent(intent);
        // Saved before readIntentData overwrites chatId, so the dispatcher registration can be
        // moved from the old id to the new one.
        long previousChatId = chatId;
        try {
            readIntentData();
        } catch (Throwable ex) { // 防止ClassNotFoundException try catch Throwable
            HwsnsLogger.warn(TAG, "sigleChat onNewIntent get intent data exception ");
            finish();
        }

        checkUserNotify(chatId);
        // For the same user only message 100 is posted to innerHandler after 100 ms; for a
        // different user the session is ended, the views are reset and the user, action bar and
        // messages are reloaded.
        if (sameUserAsBefore) {
            innerHandler.sendEmptyMessageDelayed(100, 100);
        } else {
            // Hidden while the previous user's content is cleared and the new user's content
            // loads.
            messageListView.setVisibility(View.INVISIBLE);
            endPreviousSession();
            resetChatViews();
            loadUserFromDb();
            // 加载新的用户数据
            initActionBar();
            bindChatUser(chatId);
            reloadMessages();
            // Dispatcher registration is keyed by chatId, which readIntentData has already
            // replaced with the new id.
            MessageDispatcher2.getInstance().unregisterHandler(previousChatId, handler);
            MessageDispatcher2.getInstance().registerHandler(chatId, handler);
        }
    }

    protected void readIntentData() {
        // Without an intent or without extras it returns early and leaves chatId and the flags as
        // they were.
        final Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        readNotificationFlag(intent);

        Bundle mExtras = intent.getExtras();
        if (mExtras == null) {
            return;
        }

        // Only the presence of the key matters; a false value still sets the flag.
        if (mExtras.containsKey("isJumpFromConversation")) {
            fromConversation = true;
        }

        // userId wins over sns_sdk_key_friend_id when both are present. If neither is present,
        // chatId keeps its previous value.
        if (mExtras.containsKey("userId")) {
            // Compared before the assignment; for example chatId 42 with a new extra of 42 gives
            // true, and onNewIntent then skips the full reload.
            sameUserAsBefore = (chatId == (mExtras.getLong("userId")));
            chatId = mExtras.getLong("userId");
        } else if (mExtras.containsKey("sns_sdk_key_friend_id")) {
            chatId = mExtras.getLong("sns_sdk_key_friend_id");
            fromSnsPackage = true;
        } else {
            HwsnsLogger.info(TAG, "getIntentData not match");
        }
        if (mExtras.containsKey("message_id")) {
            hasMessageId = true;
            messageId = mExtras.getInt("message_id");
        }

        readExtras(intent, mExtras);
    }

    @Override
    public void onChatStatusChanged(long userId, int newMessageId) {
        super.onChatStatusChanged(userId, newMessageId);
        if (newMessageId == 0 || newMessageId == 5) {
            resetUserCounters(userId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Makes a user reload that happens after this pause finish the screen instead of
        // redirecting, unless onUserLoaded clears the flag first.
        finishWhenNotFriend = true;
        // The same write lock as in onResume, so clearing and setting the current chat never
        // interleave with other holders of NotifyIDManager.listLock.
        Lock lock = NotifyIDManager.listLock.writeLock();
        try {
            lock.lock();
            ChatNotifyState.getInstance().reset();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    protected void onResume() {
        // Resume steps run in order: base resume, audio callback type 1, then marking this chat
        // current under the lock before the state refresh and report.
        super.onResume();
        onChatResume();
        AudioPlayController.getInstance().setCallbackType(1);
        Lock lock = NotifyIDManager.listLock.writeLock();
        try {
            lock.lock();
            // Marks this chat as the current one and cancels its notification while still holding
            // the lock.
            ChatNotifyState.getInstance().setCurrent(NotifyIDManager.NotifyType.SingleChat, chatId);
            ChatNotificationHelper.removeSingleChatId(chatId);
        } finally {
            lock.unlock();
        }
        refreshChatState();
        BiLogSender.getInstance().report(this, "661400008", null);
        // 无论是否发生改变都再查询一次
        loadUserFromDb();
    }

    /**
     * 会话暂停回调
     *
     */
    @Override
    protected void onStop() {
        // Records chatting state 1 for this chat before the activity stops.
        updateChattingInfo(chatId, 1);
        super.onStop();
    }

    @Override
    public void sendMessage(MessageItem message) {
        // A null message or a user that has not loaded yet drops the send and only logs it.
        if (message == null) {
            HwsnsLogger.error(TAG, "the param for sendMessage is null. there may be something wrong.");
            return;
        }
        if (currentUser == null) {
            HwsnsLogger.error(TAG, "SingleChatActivity sendMessage error,user is null");
            return;
        }
        // For a relation other than 0, non-team chats mark the message not sendable. The nameType 28
        // check runs afterwards, so a followed user of that type ends sendable.
        if (currentUser.getRelation() != 0) {
            if (!fromTeam) {
                HwsnsLogger.warn(TAG, "user is not tow way, relation=" + currentUser.getRelation());
                message.setEnabled(false);
            }
            if (currentUser.getNameType() == 28) {
                if (currentUser.getFollowFlag() == 1) {
                    message.setEnabled(true);
                }
            }
        }
        // Set before sending whether or not the message was disabled above.
        hasSentMessage = true;
        String name = currentUser.getDisplayName();
        // The chat id goes into the message's user_id (timestamp) slot and the display name is the
        // contact name of recommendation texts; chat type 2 as in ChatCommonLogic for one-to-one
        // chats.
        new MessageBuilder().buildPendingMessage(context, message, chatId, name);
        // Sent only after buildPendingMessage has filled the message.
        MessageSendManager.getInstance().sendSaved(message);
    }

    /**
     * 注册取消账号广播
     */
    private void registerCancelReceiver() {
        cancelAccountReceiver = new BroadcastReceiver() {
            // Registered through LocalBroadcastManager, so only broadcasts sent inside this
            // process reach it.
            public void onReceive(Context context, Intent intent) {
                if (intent != null && context != null && "com.huawei.android.sns.friend.cancel.account".equals(
                        intent.getAction())) {
                    HwsnsLogger.info(TAG, "Single chat receiver cancel account broadcast");
                    try {
                        Bundle bundle = intent.getExtras();
                        if (bundle == null || !bundle.containsKey("cancelAccountBundleKey")) {
                            return;
                        }
                        String cancelAccountUserId = bundle.getString("cancelAccountBundleKey");
                        // The id list is matched with pipe delimiters: for chatId 42 a value of
                        // "|7|42|" contains "|42|" and leads home, while "|420|" does not match.
                        String userId = new StringBuffer().append("|").append(chatId).append("|").toString();
                        if (!TextUtils.isEmpty(cancelAccountUserId) && cancelAccountUserId.contains(userId)) {
                            HwsnsLogger.info(TAG, "Single chat receiver cancel account broadcast, goBackToHomeActivity!");
                            goBackToHomeActivity();
                        }
                    } catch (Throwable ex) {
                        HwsnsLogger.warn(TAG, "single chat receiver broadcast error");
                    }
                }
            }
        };

        LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(this);

        IntentFilter intentFilter = new IntentFilter("com.huawei.android.sns.friend.cancel.account");
        localBroadcast.registerReceiver(cancelAccountReceiver, intentFilter);
    }

    /**
     * 注销取消账号广播
     */
    private void unregisterCancelReceiver() {
        if (cancelAccountReceiver != null) {
            // Unregistering is wrapped so that a failure here cannot stop the rest of onDestroy.
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(cancelAccountReceiver);
            } catch (Throwable ex) {
                HwsnsLogger.warn(TAG, "single chat unRegisterBroadcast()");
            }
        }
    }

    /**
     * 监听用户数据变化.
     */
    private void registerContactObserver() {
        contactObserver = new MessageChangeObserver(handler);
        // With descendants set to true, changes under any child URI of the user table also reach
        // the observer, which reports them through the handler.
        getContentResolver().registerContentObserver(UserTable.contentUri, true, contactObserver);
    }

    private void unregisterContactObserver() {
        if (contactObserver != null) {
            getContentResolver().unregisterContentObserver(contactObserver);
        }
    }

    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Each title change inflates and attaches a new action bar title view.
        initActionBar();
    }

    /**
     * 加载输入栏服务按钮数据
     *
     */
    @Override
    protected void loadInputMods() {
        // Reads the service configs for the key "-1"; a null list means no service buttons are
        // added.
        ArrayList<ChatServiceConfig> configs = ChatServiceCfgManager.getInstance().getConfigs("-1");
        if (configs == null) {
            return;
        }

        for (final ChatServiceConfig config : configs) {
            if (FunctionBlocklistManager2.getInstance().isFunctionAllowed(config.getDesc())) {
                int maxCount = config.getMaxCount();
                int sortOrder = config.getSortOrder();
                // An allowed config with a max count or sort order of 0 gets no button.
                if (maxCount == 0 || sortOrder == 0) {
                    continue;
                }
                inputModView.addTeamServiceItem(maxCount, sortOrder, 0, null,
                        new InputModView.ServiceItemClickListener() {
                            @Override
                            public void onItemClick(Context context, TeamServiceInfoBean teamService) {
                                // The click reads currentUser at click time and signs the URL with
                                // the own account id and that user's id.
                                openSignedUrl(config, currentUser.getUserId(), SingleChatActivity.this);
                            }
                        });
            }
        }
    }

    private void handleUiMessage(Message msg) {
        // Handles the message codes that change this screen's content or close it; any other code
        // is ignored here.
        switch (msg.what) {
            case 21:
                HwsnsLogger.debug(TAG, "msg user change.");
                // Queries the user again in the background; that refresh posts 2022 only when the
                // query returns a user.
                refreshUserInfo();
                break;

            case 129:
                loadUserFromDb();
                break;

            case 2019:
                // obj has to be a boxed long user id. A nonzero arg1 asks for the message list to
                // be reloaded after the data is cleared.
                if (msg.obj == null) {
                    HwsnsLogger.error(TAG, "MSG_CLEAR_CHAT_DATE. userId is null");
                    break;
                }
                clearChatData(((long) msg.obj));
                if (msg.arg1 != 0) {
                    reloadMessages();
                }
                break;

            case 2022:
                // Only posted after a non-null user was loaded, because updateTitle dereferences
                // currentUser.
                updateTitle();
                break;

            case 2023:
                // onUserLoaded posts 2023 when no user exists or a followed user has a name type
                // other than 0 or 28. Users not marked deleted go back quietly, while deleted
                // users get a toast before the finish.
                if (!isDeletedUser()) {
                    goBackSafely();
                    break;
                }
                ToastUtils2.showActivityToastRes(this, SnsResource.sns_user_not_exist);
                finish();
                break;

            case 2035:
                // Posted by dispatchUserStatus when a non-team, unfollowed user is reloaded after
                // a pause.
                finish();
                break;

            default:
                break;
        }
    }

    private void handleActivityMessage(Message msg) {
        // Handles the codes that open another screen, rebuild the action bar or carry group lookup
        // results.
        switch (msg.what) {
            case 2034:
                // Posted for the own account (obj null) or for an unfollowed non-team user (obj an
                // Origin). CLEAR_TOP reuses an existing detail screen, and this chat finishes
                // afterwards.
                Intent intent = new Intent(this, UserDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("bundleKeyUserId", chatId);

                if (msg.obj instanceof Origin) {
                    Origin[] origins = Origin.obtainOriginByLocalType((Origin) msg.obj);
                    intent.putExtra("sns_frd_origin", origins[0]);
                    intent.putExtra("sns_frd_origin", origins[1]);
                }
                IntentUtils.safeStartActivity(this, intent);
                finish();
                break;

            case 2021:
                // Rebuilds the action bar once the user is known, so the title and group line use
                // the loaded data.
                initActionBar();
                break;

            case 2036:
                // Result of loadGroupLocalData; other object types are ignored.
                if (msg.obj != null && msg.obj instanceof SafeBundle) {
                    SafeBundle safeBundle = (SafeBundle) msg.obj;
                    handleTeamBundle(safeBundle);
                }
                break;

            case 2037:
                // Result of queryUserTeam; when it carries a team id, that id becomes groupId and
                // the member lookup follows.
                if (msg.obj != null && msg.obj instanceof SafeBundle) {
                    SafeBundle safeBundle = (SafeBundle) msg.obj;
                    if (safeBundle.containsKey("non_friends_team_id")) {
                        groupId = safeBundle.getLong("non_friends_team_id");
                        loadGroupLocalData();
                    }
                }
                break;

            default:
                break;
        }
    }

    private void refreshUserInfo() {
        // The query runs on the executor thread and replaces currentUser, even with null; the
        // callback only asks for a title update when the result is not null.
        TaskExecutor2.getInstance().executeWithCallback(new Transformer<Object>() {
            @Override
            public Object transform(Cancellable input) {
                currentUser = UserManager2.getInstance().getUserWithDetails(chatId);
                return currentUser;
            }
        }, task -> {
            if (task.get() != null) {
                HwsnsLogger.debug(TAG, "get new user info done.");
                handler.sendMessage(handler.obtainMessage(2022));
            } else {
                HwsnsLogger.error(TAG, "SingleChatActivity refreshUIByChange error, "
                                               + "The user queryed from DB is null");
            }
        });
    }

    /**
     * 初始化界面.
     *
     */
    private void initActionBar() {
        // Called from onCreate, onNewIntent, message 2021 and onTitleChanged; each call inflates a
        // new title view and rebinds titleView, groupNickView and silenceIcon to it.
        final ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }

        if (VersionInfo.isHoneycomb()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeActionContentDescription(getString(SnsResource.sns_webview_ssl_go_back));
        }

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // A known EMUI version before 11 gets the manager title layout; EMUI 11+ and unknown
        // versions get the layout with its own back icon.
        boolean isUsed = EmuiHelper.isEmuiVersionKnown() && !EmuiHelper.isEmui11OrLater();
        RelativeLayout actionBarTitle = (RelativeLayout) layoutInflater.inflate(
                isUsed ? SnsLayoutRes.sns_chat_manager_actionbar_title
                : SnsLayoutRes.sns_action_bar_not_meui_single_chat, null, false);

        // Exactly the opposite of isUsed, so the start icon exists only in the layout inflated for
        // this case.
        if (!EmuiHelper.isEmuiVersionKnown() || EmuiHelper.isEmui11OrLater()) {
            View startIconLayout = actionBarTitle.findViewById(ResourceIds27.sns_action_bar_start_layout);
            ImageView startiIcon = (ImageView) actionBarTitle.findViewById(ResourceIds27.sns_action_bar_start_icon);
            startiIcon.setImageDrawable(getDrawable(DrawableResources7.back));
            startIconLayout.setOnClickListener(new BackClickListener());
        }

        titleView = (TextView) actionBarTitle.findViewById(ResourceIds27.sns_chat_user_name);
        groupNickView = (TextView) actionBarTitle.findViewById(ResourceIds27.sns_chat_group_nike_name);
        silenceIcon = (ImageView) actionBarTitle.findViewById(ResourceIds27.sns_single_chat_isSilence);

        // Runs before the title, and also when currentUser is still null, since it only reads the
        // group fields.
        updateGroupNickView();

        if (currentUser != null) {
            updateTitle();
        } else {
            HwsnsLogger.error(TAG,
                    "SingleChatActivity.  initActionBar user. The user queryed from DB is null");
        }
        setupActionBarView(actionBar, actionBarTitle);
        applyActionBarStyle();
    }

    private void checkUserNotify(long userId) {
        // Runs in the background so the notify database work stays off the main thread.
        TaskExecutor2.getInstance().execute(createNotifyCallback(userId));
    }

    private static Transformer<Boolean> createNotifyCallback(final long userId) {
        // Static and capturing only userId, so the queued task holds no reference to the activity.
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable input) {
                UserNotify mNotify = NotifyManager.getInstance().getNotify(userId);
                // Only an unviewed notify whose add state is NOT_NEED_VERIFY or AGREE is marked
                // viewed and deleted.
                if (mNotify != null && !mNotify.isViewed()) {
                    if ((mNotify.getAddState() == UserNotify.UserNotifyType.NOT_NEED_VERIFY)
                            || (mNotify.getAddState() == UserNotify.UserNotifyType.AGREE)) {
                        mNotify.setViewed(true);
                        NotifyManager.getInstance().deleteNotify(mNotify);
                    }
                }
                long myId = AccountManager.getInstance().getUserId();
                // The notification id is the hashCode of the two ids joined as strings, for
                // example own id 12 and user 345 give "12345".hashCode(); it is skipped while no
                // account id above 0 exists.
                if (myId > 0) {
                    NotifyIDManager.getInstance()
                                   .removeNotifyId(NotifyIDManager.NotifyType.UserNotify, (String.valueOf(myId)
                                           + String.valueOf(userId)).hashCode());
                }
                return false;
            }
        };
    }

    private void updateTitle() {
        // Requires currentUser to be non-null; an empty display name leaves the title and silence
        // icon unchanged.
        final String displayName = currentUser.getDisplayName();
        if (titleView != null && !TextUtils.isEmpty(displayName)) {
            titleView.setText(displayName);
            // The text is set at once and then set again with middle ellipsis once layout gives
            // the real width; the listener removes itself so it runs once per call.
            titleView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int viewWidth = titleView.getMeasuredWidth();
                            UserUtils.setEllipsizedText(titleView, displayName, viewWidth,
                                    TextUtils.TruncateAt.MIDDLE);
                            titleView.setVisibility(View.VISIBLE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                titleView.getViewTreeObserver()
                                         .removeOnGlobalLayoutListener(this);
                            } else {
                                titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        }
                    });
            // Shown only when isVisibleUser holds for the loaded user.
            silenceIcon.setVisibility(isVisibleUser(currentUser) ? View.VISIBLE : View.GONE);
        }
    }

    private boolean isVisibleUser(User user) {
        // True only for a non-empty id number together with a second-char flag of 1; loadBotInfo
        // fills the id number from a bot's flags.
        return user != null && !TextUtils.isEmpty(user.getIdNumber()) && user.getSecondCharFlag() == 1;
    }

    private void setUser(User user) {
        currentUser = user;
    }

    private void updateGroupNickView() {
        // The group line appears only for team chats with a non-system user, when a nickname or
        // group name exists, and not for an organisation user seen from an organisation account.
        if (!fromTeam || UserManager2.getInstance().isSystemUser(chatId)) {
            return;
        }

        // 群昵称和群名称都为空则退出
        if (TextUtils.isEmpty(groupNickname) && TextUtils.isEmpty(groupName)) {
            return;
        }
        if (UserSession.getInstance().isAccountOrg() && isOrgUser) {
            return;
        }
        // Example: nickname "Ann" with group "Dev" gives "Ann（Dev）"; a null or empty nickname
        // gives just "（Dev）".
        final String groupNameDisplay = "（" + groupName + "）";
        String tmp = groupNickname + groupNameDisplay;
        final String temp = TextUtils.isEmpty(groupNickname) ? groupNameDisplay : tmp;
        groupNickView.setText(temp);

        groupNickView.setVisibility(View.VISIBLE);
        groupNickView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // After the first layout it fixes the max width at the measured width, ellipsizes in
            // the middle and fits the text size to the height inside the vertical padding, then
            // removes itself.
            @Override
            public void onGlobalLayout() {
                int width = groupNickView.getMeasuredWidth();
                groupNickView.setMaxWidth(width);

                int paddingTop = groupNickView.getPaddingTop();
                int paddingBottom = groupNickView.getPaddingBottom();
                int height = groupNickView.getHeight();
                float viewHeight = height - paddingTop - paddingBottom;
                UserUtils.setEllipsizedText(groupNickView, temp, width, TextUtils.TruncateAt.MIDDLE);
                adjustGroupNickTextSize((int) viewHeight);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    groupNickView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    groupNickView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    /**
     * 根据ChatServiceConfig对象构造出签名URL
     *
     * @param entry      ChatServiceConfig实体类
     * @param paramsPair 参数对
     * @return 签名URL
     * @throws IllegalArgumentException 入参错误
     */
    private static String buildSignedUrl(ChatServiceConfig entry, Map<String, String> paramsPair) {
        // Example: action "A" with a keyword that fills to "x" gives "A:x".
        String urlTemplate = entry.getAction();
        String pms = ResourceUtils.fillParams(entry.getKeyword(), paramsPair);
        return urlTemplate + ":" + pms;
    }

    public static void openSignedUrl(ChatServiceConfig entry, long chatUserId, Context activityContext) {
        // The only parameter is $signature, made from own id and chat id joined by a pipe, for
        // example "12|345", before transformSecondary is applied.
        Map<String, String> paramsPairs = new HashMap<String, String>();
        long mineUserId = AccountManager.getInstance().getUserId();
        String shortHashString = StringHelper.transformSecondary(String.valueOf(mineUserId) + "|" + String.valueOf(chatUserId));
        paramsPairs.put("$signature", shortHashString);
        try {
            String url = buildSignedUrl(entry, paramsPairs);
            // The service report is sent only when the config has a title, with the title as
            // serviceId.
            if (!TextUtils.isEmpty(entry.getTitle())) {
                LinkedHashMap<String, String> serviceMap = new LinkedHashMap<String, String>();
                serviceMap.put("serviceId", entry.getTitle());
                BiLogSender.getInstance().report("661400012", serviceMap);
            }
            launchVoiceChat(activityContext, url);
        } catch (IllegalArgumentException e) {
            HwsnsLogger.error(TAG, "invalid paramsPairs.");
        }
    }

    public static void launchVoiceChat(Context context, String p2pVoiceUrl) {
        // Static so that openSignedUrl can call it without an activity; context has to be an
        // Activity because the offline dialog casts it.
        if (TextUtils.isEmpty(p2pVoiceUrl) || context == null) {
            return;
        }
        boolean isNetConnected = NetworkUtils2.isConnectNet2(context);
        if (!isNetConnected) {
            // Offline, only a one-button notice is shown and the URL is dropped. The dialog goes
            // in the static field so onDestroy can dismiss it.
            voiceDialog = DialogHelper.showSingleButtonDialog((Activity) context, "",
                    context.getResources().getString(SnsResource.sns_chat_voice_no_net), SnsResource.sns_know,
                    new DialogHelper.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });
        } else {
            AppUtils.handleCtrlMsg(context, p2pVoiceUrl);
        }
    }

    /**
     * 获取传递过来Intent参数值。
     *
     * @param intent intent
     */
    private void readNotificationFlag(final Intent intent) {
        // Only overwrites the flag when the extra is present, so a later intent without it keeps
        // the earlier value.
        if (intent.hasExtra("activity_open_from_notification_flag")) {
            this.fromNotification = intent.getBooleanExtra("activity_open_from_notification_flag", false);
        }
    }

    private void readExtras(Intent intent, Bundle mExtras) {
        if (mExtras == null) {
            return;
        }

        // 读取from team 消息
        if (mExtras.containsKey("user_from_team")) {
            fromTeam = mExtras.getBoolean("user_from_team");
            // 取群昵称
            if (mExtras.containsKey("bundleKeyGroupNickname")) {
                groupNickname = mExtras.getString("bundleKeyGroupNickname");
            }

            if (mExtras.containsKey("bundleKeyGroupId")) {
                groupId = mExtras.getLong("bundleKeyGroupId");
                if (GroupManager.getInstance().isGroupNormal(groupId)) {
                    loadGroupLocalData();
                }
            }
        }

        if (mExtras.containsKey("unreadMsgNumber")) {
            unreadMsgNumber = mExtras.getInt("unreadMsgNumber");
            // Shows the unread tip right away with the count from the intent.
            showUnreadTip();
        }

        // The earlier value is passed as the default, so an id read from sns_sdk_key_friend_id
        // keeps the flag unless the intent says otherwise.
        fromSnsPackage = HmsIntentUtil.getBooleanExtra(intent, fromSnsPackage);
        if (fromSnsPackage && mExtras.containsKey("key_sns_pkg_name")) {
            String mFromPkgName = intent.getStringExtra("key_sns_pkg_name");
            // The chat view is reported with the calling package only when both the flag and
            // key_sns_pkg_name are present.
            SnsAnalytics.reportViewChat(AccountManager.getInstance().getUserId(), chatId, mFromPkgName);
        }

        if (mExtras.containsKey("fromHwid")) {
            fromHwid = true;
        }
    }

    private void initEndIcon(RelativeLayout actionBarTitle) {
        View endIconLayout = actionBarTitle.findViewById(ResourceIds27.sns_action_bar_end_layout);
        endIcon = (ImageView) actionBarTitle.findViewById(ResourceIds27.sns_action_bar_end_icon);
        endIcon.setImageResource(DrawableResources7.sns_menu_single_chat_manager_normal);
        // Taps on the end icon area go to this activity's onClick, which opens chat details.
        endIconLayout.setOnClickListener(this);
    }

    private void handleTeamBundle(SafeBundle bundle) {
        // A null bundle only logs and leaves groupName and groupNickname as they were.
        if (bundle == null) {
            HwsnsLogger.info(TAG, "Get team information (not friends)");
            return;
        }
        if (bundle.containsKey("bundleKeyGroupName")) {
            groupName = bundle.getString("bundleKeyGroupName");
        }
        // The nickname is only replaced when the bundle holds a member, so an earlier nickname
        // from the intent otherwise stays.
        GroupMember member = (GroupMember) bundle.getParcelable("bundleKeyGroupMember");
        if (member != null) {
            groupNickname = member.getGroupNickname();
        }
        // The group line is refreshed here only for non-organisation accounts and only after
        // initActionBar has created the view.
        if (groupNickView != null && !UserSession.getInstance().isAccountOrg()) {
            updateGroupNickView();
        }
        long teamId;
        if (bundle.containsKey("bundleKeyGroupID")) {
            teamId = bundle.getLong("bundleKeyGroupID");
        } else {
            teamId = 0L;
        }
        // 未带群ID时使用已知的群ID
        if (teamId == 0L && groupId != 0L) {
            teamId = groupId;
        }
        if (teamId != 0L) {
            new GroupFindTask().updateFriendInfo(chatId, teamId);
        }
    }

    private void setupActionBarView(ActionBar actionBar, RelativeLayout actionBarTitle) {
        // Sets the click target to match the inflated layout: the end icon on EMUI 11+ or unknown
        // versions, and the manager layout otherwise.
        if (!EmuiHelper.isEmuiVersionKnown() || EmuiHelper.isEmui11OrLater()) {
            initEndIcon(actionBarTitle);
        } else {
            managerLayout = (LinearLayout) actionBarTitle.findViewById(ResourceIds27.sns_layout_manager);
            managerLayout.setOnClickListener(this);
        }

        // On EMUI 17 and later the title goes into a cleared custom parent, which is skipped when
        // none is returned; EMUI 11 to 16 uses a custom title view, and other versions a custom
        // layout.
        if (EmuiHelper.isEmui11OrLater()) {
            if (EmuiHelper.isEmui17OrLater()) {
                ViewGroup mEmuiActionbarParent = ActionBarUtils.createCustomView(actionBar);
                if (mEmuiActionbarParent != null) {
                    mEmuiActionbarParent.removeAllViews();
                    mEmuiActionbarParent.addView(actionBarTitle);
                }
            } else {
                ActionBarUtils.setCustomTitleView(actionBar, actionBarTitle);
            }
        } else {
            ActionBarUtils.setCustomLayout(actionBar, actionBarTitle);
        }

        EmuiHelper.applyTextColor(titleView, ColorRes3.sns_huaweipay_black_a_D8,
                ColorRes3.sns_chat_action_bar_title_for_emuifive, this);
    }

    /**
     * 设置群昵称字号大小
     *
     */
    private void adjustGroupNickTextSize(int viewHeight) {
        // Works in dip. Once a size has been cached it is simply reapplied, so the fitting below
        // runs only once per activity.
        if (groupNickView == null) {
            HwsnsLogger.warn(TAG, "textview is null");
            return;
        }
        if (defaultTextSize != -1) {
            groupNickView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, defaultTextSize);
            HwsnsLogger.info(TAG, "textview dafaultSize " + defaultTextSize);
            return;
        }
        TextPaint textPaint = groupNickView.getPaint();

        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textHeight = metrics.bottom - metrics.top;
        HwsnsLogger.info(TAG, "textview ViewHeight is " + viewHeight + "   ;textHeight is " + textHeight);
        defaultTextSize = 14;
        // 逐步缩小字号直到文字高度不超过控件高度，最小到10
        while (textHeight > viewHeight && defaultTextSize >= 10) {
            groupNickView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, defaultTextSize);
            metrics = textPaint.getFontMetrics();
            textHeight = metrics.bottom - metrics.top;
            HwsnsLogger.info(TAG, "defaultSize=" + defaultTextSize + ",height=" + textHeight);
            if (textHeight > viewHeight) {
                defaultTextSize = defaultTextSize - 1;
            }
        }
    }

    /**
     * 加载用户
     */
    private void loadUserFromDb() {
        // The query and onUserLoaded run on the executor thread, and onUserLoaded reports to the
        // UI only through handler messages. For nameType 28 the bot loader's callback calls
        // onUserLoaded instead.
        TaskExecutor2.getInstance().execute(new Transformer<Object>() {
            @Override
            public Object transform(Cancellable input) {
                currentUser = UserManager2.getInstance().getUserWithDetails(chatId);
                if (currentUser != null && currentUser.getNameType() == 28) {
                    loadBotInfo(chatId);
                } else {
                    onUserLoaded();
                }

                return true;
            }
        });
    }

    private void loadGroupData() {
        // A nonzero update time of the user is used as the group id and looked up locally;
        // otherwise the user's team is queried and answers with message 2037. Both lookups run
        // only while groupId is 0.
        if (currentUser != null && currentUser.getUpdateTime() != 0) {
            if (groupId == 0) {
                groupId = currentUser.getUpdateTime();
                loadGroupLocalData();
            }
        } else {
            if (groupId == 0) {
                GroupFindTask groupFindTask = new GroupFindTask();
                groupFindTask.queryUserTeam(2037, chatId, handler);
            }
        }
    }

    private void loadBotInfo(final long userId) {
        FriendBotListLoader botListLoader = new FriendBotListLoader();
        // Only entries whose bot id equals the user id as a string are used. If none matches,
        // onUserLoaded is never called and initInner's wait times out.
        botListLoader.setCallback(botList -> {
            if (botList == null || botList.size() == 0) {
                return;
            }
            for (SampleBotEntry entry : botList) {
                if (entry == null || TextUtils.isEmpty(entry.getBotId())
                        || !entry.getBotId().equals(String.valueOf(userId))) {
                    continue;
                }

                // For a two-character flag string, the first char '1' stores the current time as
                // extra info (null otherwise) and the second char becomes the id number. Example:
                // "11" gives a timestamp and id number "1".
                if (entry.getSetFlags() != null && entry.getSetFlags().length() == 2) {
                    String extraInfo = null;
                    if (entry.getSetFlags().charAt(0) == '1') {
                        extraInfo = "" + System.currentTimeMillis();
                    }
                    currentUser.setExtraInfo(extraInfo);
                    currentUser.setIdNumber("" + entry.getSetFlags().charAt(1));
                }
                // Starts the asynchronous team bot query for this one user, then finishes loading
                // without waiting for it.
                GroupBotHelper.queryBotsFromTeam(Collections.singletonList(userId),
                        new GroupBotCallback(currentUser));
                onUserLoaded();
            }
        });
    }

    private static class GroupBotCallback implements CompleteCallback<BotsListResult> {
        /**
         * Holds the user object it later changes, so it has no reference to the activity.
         */
        User user;

        public GroupBotCallback(User user) {
            this.user = user;
        }

        @Override
        public void onComplete(Task<BotsListResult> task) {
            // A failed query leaves the user unchanged. On success the bots are sorted with
            // BotSort, the first bot's name becomes the nickname, and the user is then passed to
            // UserManager2.deleteUser.
            if (!task.isSuccessful()) {
                return;
            }
            List<SampleBotEntry> botLists = GroupBotHelper.toSampleBotEntries(task.getResult().getBotsList());
            Collections.sort(botLists, new BotSort());
            if (botLists.size() > 0) {
                user.setNickName(botLists.get(0).getName());
            }
            UserManager2.getInstance().deleteUser(user);
        }
    }

    private void onUserLoaded() {
        // Runs on a background thread. The checks go in order: own account (2034), unfollowed user
        // (team or organisation check), followed user whose name type is not 0 or 28 (2023), any
        // other user (2021); a null user gives 2023.
        if (currentUser != null) {
            setUser(currentUser);
            // chatId is taken from the loaded user, so later lookups and registrations use the
            // stored id.
            chatId = currentUser.getUserId();
            if (currentUser.getUserId() == AccountManager.getInstance().getUserId()) {
                HwsnsLogger.info(TAG, "MSG_USER_IS_NOT_FRIEND");
                handler.sendMessage(handler.obtainMessage(2034));
            } else if (currentUser.getFollowFlag() != 1) {
                if (UserSession.getInstance().isAccountOrg()) {
                    // If this callback runs after the method returns, dispatchUserStatus reads
                    // finishWhenNotFriend after it was reset below.
                    OrganizationUtils.queryInSameOrg(currentUser, new OrganizationUtils.SameOrgCallback() {
                        @Override
                        public void onResult(boolean isOrg) {
                            fromTeam = isOrg;
                            isOrgUser = isOrg;
                            dispatchUserStatus();
                        }
                    });
                } else {
                    fromTeam = UserManager2.getInstance().isGroupMember(currentUser.getUserId());
                    dispatchUserStatus();
                }
            } else if (currentUser.getNameType() != 0 && currentUser.getNameType() != 28) {
                handler.sendMessage(handler.obtainMessage(2023));
                HwsnsLogger.error(TAG, "SingleChatActivity getUserFromId ,"
                        + "the user queryed from DB is assistant");
            } else {
                handler.sendMessage(handler.obtainMessage(2021));
            }
        } else {
            handler.sendMessage(handler.obtainMessage(2023));
            HwsnsLogger.error(TAG, "SingleChatActivity getUserFromId error, "
                    + "The user queryed from DB is null");
        }
        // Releases initInner's wait whatever the outcome was, and only after the follow-up message
        // has been posted.
        userLoadLatch.countDown();
        finishWhenNotFriend = false;
    }

    private void dispatchUserStatus() {
        // A team or organisation contact stays in the chat and gets group data. Otherwise a reload
        // after a pause finishes the screen, and a first load opens the user detail page with the
        // user's origin.
        if (fromTeam) {
            loadGroupData();
            handler.sendMessage(handler.obtainMessage(2021));
        } else if (finishWhenNotFriend) {
            Origin msgObj = new Origin(currentUser.getNameSource(), currentUser.getExtra());
            handler.sendMessage(handler.obtainMessage(2035, msgObj));
            HwsnsLogger.info(TAG, "MSG_USER_IS_NOT_FRIEND_CLOSE finish.");
        } else {
            User user = currentUser;
            Origin msgObj = new Origin(user.getNameSource(), user.getExtra());
            handler.sendMessage(handler.obtainMessage(2034, msgObj));
        }
    }

    private void checkDetectStatus() {
        // On failure, a tip resource id of 0 or an empty string, the risk tip is hidden; only a
        // non-empty tip text shows the layout.
        RiskDetectUtils.detectAccountRisk(String.valueOf(chatId)).addOnFailureListener((FailureCallback) e -> {
            riskyAccountTipLayout.setVisibility(View.GONE);
        }).addOnSuccessListener((SuccessCallback<Integer>) tipResId -> {
            if (tipResId.intValue() == 0) {
                riskyAccountTipLayout.setVisibility(View.GONE);
                return;
            }
            String tip = AppContext2.getAppContext().getString(tipResId.intValue());
            if (TextUtils.isEmpty(tip)) {
                riskyAccountTipLayout.setVisibility(View.GONE);
                return;
            }
            riskyAccountTipText.setText(tip);
            riskyAccountTipLayout.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onKeyboardShown() {
        super.onKeyboardShown();
        // The panel is sized from the menu only when the input view exists.
        if (inputModView == null) {
            return;
        }
        // Shows the forward and delete menu 200 ms after the keyboard appears and sizes the bottom panel
        // from it.
        inputModView.postDelayed(new Runnable() {
            @Override
            public void run() {
                shareAndDeleteMenuView.setVisibility(View.VISIBLE);
                setBottomPanelHeight(shareAndDeleteMenuView.getMenuHeight());
            }
        }, 200);
    }

    @Override
    public void onBackPressed() {
        // The forward and delete menu is closed first, and the bottom panel goes back to the input
        // bar's height.
        if (shareAndDeleteMenuView != null && shareAndDeleteMenuView.isShown()) {
            shareAndDeleteMenuView.setVisibility(View.GONE);
            setBottomPanelHeight(inputModView.getMeasuredHeight());
            setSelectionMode(null, false);
            return;
        }
        // A visible selection menu only ends selection mode.
        if (optionsMenu != null && optionsMenu.hasVisibleItems()) {
            setSelectionMode(null, false);
            return;
        }

        // Each back press closes only one layer: forward and delete menu, selection menu, expanded input
        // panel. Only then does the activity leave.
        if (inputModView.isChatPanelShown()) {
            inputModView.hideAllPanels();
            return;
        }

        // A conversation launch finishes directly; other launches use the default back behaviour.
        if (fromConversation) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private void setInputListener() {
        // Each text change is passed to handleTextChanged, and after each edit the send button
        // state is updated before onInputChanged runs.
        inputModView.setCustTextInputListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                handleTextChanged(s, start, count);
            }

            @Override
            public void afterTextChanged(final Editable s) {
                updateSendButtonState();
                onInputChanged();
            }
        });
    }

    private void resetUserCounters(long userId) {
        // Changes the loaded user in memory only, marking it followed with rank 0 and relation 0.
        currentUser.setFollowFlag(1);
        currentUser.setRank(0);
        currentUser.setRelation(0);
    }

    public void clearChatIfDeleted(final long userId) {
        // Public so it can be called with any user id; the cleanup runs on the executor.
        TaskExecutor2.getInstance().execute(createClearChatCallback(userId));
    }

    /**
     * Static for the same reason as createNotifyCallback. The cleanup only runs for a user with
     * state 1 (account deleted) who is neither followed nor a group member. In that case the result comes
     * from hasMessagesFor, and otherwise it is true.
     */
    private static Transformer<Boolean> createClearChatCallback(final long userId) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable input) {
                // Stays true when the user exists with other values or is missing; only the
                // cleanup branch replaces it.
                boolean result = true;
                User targetUser = UserManager2.getInstance().getUserWithDetails(userId);
                if (targetUser != null && targetUser.getRelation() == 1
                        && !targetUser.isFollowed() && !UserManager2.getInstance().isGroupMember(userId)) {
                    MediaImageManager.deleteCache(String.valueOf(userId));
                    ConversationManager.getInstance().deleteConversationItemByUserId(userId);
                    result = ChatManager.getInstance().hasMessagesFor(userId);
                    HwsnsLogger.info(TAG, "clearChatRecordIfUserDelete, result = " + result);
                }
                return result;
            }
        };
    }

}
