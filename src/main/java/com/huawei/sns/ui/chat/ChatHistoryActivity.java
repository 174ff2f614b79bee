/*
 * Shows one user's or group's stored messages as a read-only list and hands the items the user
 * selects back to the caller. onCreate reads the "user_id" and "complain_type" extras, then starts
 * two jobs: one builds a title (a user's display name, or a group name with its member count) and
 * the other, a NotifyMessageTask, fetches either messages or invites. Both jobs report back
 * through HistoryHandler, which sets the title or fills the adapter and selects the last row. The
 * confirm icon returns the adapter's selected items with RESULT_OK; the cancel icon and the back
 * key finish without returning them.
 */
package com.huawei.sns.ui.chat;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DimenResources;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sns.logic.chat.task.NotifyMessageTask;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.widget.ActionBarUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ChatHistoryActivity
        extends ChatActivity {

    /**
     * Stays -1 unless the "user_id" extra is present; for complain types 2 and 3 the same value is
     * looked up as a group id.
     */
    private long userId = -1L;
    /**
     * Stays 0 when the extra is absent, which skips the title job; 1 and 4 resolve a user, 2 and 3
     * a group, and 4 alone also switches the fetch to the invite list.
     */
    private int complainType;
    private NotifyMessageTask chatTask;
    /**
     * Created with the field initialisers, so it already exists when onCreate hands it to the
     * background title job and to NotifyMessageTask.
     */
    private Handler handler = new HistoryHandler(this);

    /**
     * Cancel icon: finishes without calling setResult.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            checkChatRecordExists();
        }
    };

    /**
     * Confirm icon: goes through restoreWindowState to scheduleEncryptCheck, which returns the
     * selected items.
     */
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            restoreWindowState();
        }
    };

    public void setUserId(long userId) {
        this.userId = userId;
    }

    protected void buildChatInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            SafeIntent safeIntent = new SafeIntent(intent);
            Bundle bundle = safeIntent.getExtras();
            // Returning here also skips the isNotInSelectMode assignment below, so with no extras
            // that inherited flag keeps its earlier value.
            if (bundle == null) {
                return;
            }
            SafeBundle safeBundle = new SafeBundle(bundle);
            if (safeBundle.containsKey("user_id")) {
                userId = safeBundle.getLong("user_id");
            }
            if (safeBundle.containsKey("complain_type")) {
                complainType = safeBundle.getInt("complain_type");
            }
        }
        isNotInSelectMode = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the extras must be read before loadChatData and sendOrLoadMessages read
        // userId and complainType, and initView must create the adapter before a fetched list
        // reaches showMessageList, which drops the list while the adapter is null.
        buildChatInfo();
        initActionBar();
        initView();
        loadChatData();
        sendOrLoadMessages();
        initEncryptTip();
    }

    private void loadChatData() {
        if (0 == complainType) {
            HwsnsLogger.info("ChatHistoryActivity", "ChatHistoryActivity getChatData,complainType is null");
            return;
        }
        // The title is posted through the handler instead of being set here, so setActionBarTitle
        // runs in handleMessage; the Boolean returned only reports whether a title was found.
        TaskDispatcher.getInstance().submit(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                String title;
                // Worked case: complain type 1 or 4 gives the user's display name, 2 or 3 gives a
                // group title, and any other nonzero value, such as 5, returns false and leaves
                // the title as it was.
                if ((ChatHistoryActivity.this.complainType == 1)
                        || (ChatHistoryActivity.this.complainType == 4)) {
                    User user = UserManager2.getInstance().getUserWithDetails(userId);
                    if (user == null) {
                        HwsnsLogger.info("ChatHistoryActivity", "ChatHistoryActivity user is null");
                        return false;
                    }
                    title = user.getDisplayName();
                } else if ((ChatHistoryActivity.this.complainType == 2)
                        || (ChatHistoryActivity.this.complainType == 3)) {
                    Group group = GroupManager.getInstance().getGroupById(userId);
                    if (null == group) {
                        HwsnsLogger.info("ChatHistoryActivity", "ChatHistoryActivity group is null");
                        return false;
                    }
                    // With bit flags 0, a group named "Team" that has 3 normal members who are not
                    // bots gets the title "Team(3)"; any other flag value shows the bare name.
                    if (group.getBitFlags() == 0) {
                        title = group.getGroupName() + '(' + GroupMemberManager.getInstance()
                                .getNormalMembersWithoutBots(group.getGroupId()).size() + ')';
                    } else {
                        title = group.getGroupName();
                    }
                } else {
                    return false;
                }
                handler.sendMessage(handler.obtainMessage(HistoryHandler.MSG_TITLE_CHANGE_SELF, title));
                return true;
            }
        });
    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }

        // With a known EMUI version the bar gets start and end icons and the title is later set
        // through setTitle; otherwise a custom title bar is built with an empty title and rebuilt
        // once the real title arrives.
        if (EmuiHelper.isEmuiVersionKnown()) {
            configureActionBarButtons(actionBar);
        } else {
            setupTitleBar(actionBar, "");
        }
    }

    private void configureActionBarButtons(ActionBar actionBar) {
        ActionBarUtils.setStartIcon(actionBar, true, null, backClickListener);
        ActionBarUtils.setEndIcon(actionBar, true, null, confirmClickListener);
    }

    /**
     * Rebuilds the whole custom bar on each call, with the cancel and gray OK drawables wired to
     * the same two listeners, then caps the title's width at sns_actionbar_title_max_width.
     */
    private void setupTitleBar(ActionBar mActionBar, String title) {
        ActionBarUtils.setupTitleBar(mActionBar, this, true, title,
                null, getDrawable(DrawableResources7.sns_cancel_selector),
                getDrawable(DrawableResources7.sns_menu_ok_gray),
                backClickListener, confirmClickListener, getColor(ColorRes3.sns_input_bg_color));
        View rootView = mActionBar.getCustomView();
        if (null != rootView) {
            TextView title1 = (TextView) rootView.findViewById(ResourceIds27.sns_action_bar_title_one);
            int titleMaxWidth = getResources().getDimensionPixelSize(DimenResources.sns_actionbar_title_max_width);
            title1.setMaxWidth(titleMaxWidth);
        }
    }

    /**
     * Show chat history.
     *
     * @param list of chat.
     */
    private void showMessageList(ArrayList<MessageItem> list) {
        if (list == null || messageAdapter == null) {
            return;
        }
        messageAdapter.setMessageList(list);
        HwsnsLogger.debug("ChatHistoryActivity", "mActivity.mChatLogAdapter.getCount = " + list.size());

        // scroll to bottom
        scrollToBottom(list);
    }

    private void scrollToBottom(ArrayList<MessageItem> list) {
        if (list == null) {
            return;
        }
        // select the last item so the newest message is visible.
        if (messageListView != null) {
            // Selects the last index the view reports, e.g. 20 messages gives position 19, so the
            // newest message is in view.
            messageListView.setSelection(messageListView.getCount() - 1);
        }
    }

    private void initView() {
        initAdapter();
        // initAdapter from ChatActivity creates messageAdapter; it must run first or the list view
        // would be given a null adapter.
        messageListView.setAdapter(messageAdapter);

        // hide the input area when showing chat log.
        if (inputModView != null) {
            inputModView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same EMUI check as initActionBar, so the title goes to whichever bar style was
     * built there.
     */
    private void setActionBarTitle(String title) {
        if (EmuiHelper.isEmuiVersionKnown()) {
            setTitle(title);
        } else {
            ActionBar actionBar = getActionBar();
            setupTitleBar(actionBar, title);
        }
    }

    private void checkChatRecordExists() {
        finish();
    }

    /**
     * Returns the adapter's selected items under "bundle_data" with RESULT_OK, then closes the
     * screen.
     */
    protected void scheduleEncryptCheck() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("bundle_data", messageAdapter.getSelectedList());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Holds the activity weakly, so queued messages do not keep a destroyed screen in memory, and
     * it drops any message that arrives once the activity is finishing.
     */
    private static class HistoryHandler
            extends Handler {
        /**
         * Whatever the names say, what 1 actually carries is the message list, 2 the invite list,
         * and 3 the title string.
         */
        public static final int MSG_SOFT_KEYBOARD_HEIGHT_GOT = 1;
        public static final int MSG_GET_FORWARD_CHAT_COMPLETED = 2;
        public static final int MSG_TITLE_CHANGE_SELF = 3;
        private WeakReference<ChatHistoryActivity> activityRef;

        public HistoryHandler(ChatHistoryActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ChatHistoryActivity activity = activityRef.get();
            if ((activity == null) || (activity.isFinishing())) {
                return;
            }
            switch (msg.what) {
                case MSG_TITLE_CHANGE_SELF:
                    if (msg.obj != null) {
                        activity.setActionBarTitle(msg.obj.toString());
                    }
                    return;
                case MSG_SOFT_KEYBOARD_HEIGHT_GOT:
                    Bundle bundle = msg.getData();
                    if (bundle == null) {
                        return;
                    }
                    // This key must match the one sendOrLoadMessages passes to sendChatMessages.
                    ArrayList<MessageItem> messageList = new SafeBundle(bundle).getParcelableArrayList("bundleKeyRecordMessageList");
                    if (messageList == null) {
                        return;
                    }
                    activity.showMessageList(messageList);
                    return;
                case MSG_GET_FORWARD_CHAT_COMPLETED:
                    Bundle mBundle = msg.getData();
                    if (mBundle == null) {
                        return;
                    }
                    // This key must match the one sendOrLoadMessages passes to loadNotifyMessages.
                    ArrayList<MessageItem> list = new SafeBundle(mBundle).getParcelableArrayList("bundleKeyRecordInviteList");
                    if (list == null) {
                        return;
                    }
                    activity.showMessageList(list);
                    return;
                default:
                    return;
            }
        }
    }

    private void restoreWindowState() {
        scheduleEncryptCheck();
    }

    private void sendOrLoadMessages() {
        // The task gets this handler so that its results come back through handleMessage; the key
        // passed below is the one the matching handler case reads.
        chatTask = new NotifyMessageTask(handler);

        // complain type 4 shows the invite list, the others show chat messages
        if (complainType == 4) {
            chatTask.loadNotifyMessages(2, userId, "bundleKeyRecordInviteList");
        } else {
            chatTask.sendChatMessages(1, userId, "bundleKeyRecordMessageList");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_CANCELED with an empty intent, so a caller that reads "bundle_data" finds
        // nothing there.
        Intent intent = new Intent();
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
        super.onBackPressed();
    }

    /**
     * Overwrites complainType, which is read only while onCreate runs, so a later call does not
     * change what is loaded or shown.
     */
    public void saveSoftKeyboardHeight(int height) {
        complainType = height;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }
}
