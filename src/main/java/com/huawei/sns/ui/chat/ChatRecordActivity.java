/*
 * Opens one conversation's stored messages read-only, scrolls to a given message and passes the
 * adapter a search key to show. onCreate reads the "message_id", "chat_type", "user_id" and
 * "search_key" extras, then starts two jobs: one builds the title and records group settings, and
 * the other loads the conversation's messages from ChatManager. Results come back through
 * RecordHandler, which also receives audio progress updates for voice items, because it is
 * registered under 13, the value onResume passes to setCallbackType. Back first leaves select mode
 * if the options menu shows items; otherwise it stops audio playback and closes the screen.
 */
package com.huawei.sns.ui.chat;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.huawei.appgallery.quicknotekit.AudioPlayController;
import com.huawei.appgallery.quicknotekit.AudioPlayManager;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.widget.ActionBarUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class ChatRecordActivity
        extends ChatActivity {

    /**
     * -1 means no "user_id" extra was given, and restoreWindowState then loads nothing.
     */
    private long userId = -1L;

    private String searchKey;

    /**
     * Compared against each item's getMessageType() in scrollToMessage to find the row to open at.
     */
    private int messageId;

    /**
     * Remains 0 when no item matches, so the list then opens at the first row.
     */
    private int messagePosition;

    private int chatType;

    /**
     * Stays -1 until the title job finds the group and stores its status here.
     */
    private int groupRole = -1;

    private Handler handler = new RecordHandler(this);

    /**
     * Returns the stored group role only for chat type 2, otherwise -1; until the title job has
     * run it is also -1.
     */
    public int buildChatInfo() {
        if (chatType == 2) {
            return groupRole;
        }
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActionBar actionBar = getActionBar();
        if ((actionBar != null) && (VersionInfo.isHoneycomb())) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Registered under 13, the same value onResume passes to setCallbackType, so audio
        // progress updates reach this handler.
        HandlerRegistry.register(13, handler);
        // Built with a null title at first; onTitleChanged rebuilds the bar once the title job
        // calls setTitle.
        setupActionBar(actionBar, null);
        // The extras must be read first, because scheduleEncryptCheck and restoreWindowState both
        // depend on chatType and userId.
        checkChatRecordExists();
        scheduleEncryptCheck();
        initView();
        restoreWindowState();
        initEncryptTip();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // Activity.setTitle triggers this callback, so the title job's result rebuilds the custom
        // bar with the new text.
        super.onTitleChanged(title, color);
        ActionBar titleBar = getActionBar();
        if (titleBar != null) {
            setupActionBar(titleBar, title.toString());
        }
    }

    private void setupActionBar(ActionBar actionBar, String title) {
        if (actionBar == null) {
            return;
        }

        // A known EMUI version other than 5.0 uses ChatActivity's setupActionBarTitle; everything
        // else gets a custom bar with a back drawable and no confirm button.
        if (EmuiHelper.isEmuiVersionKnown() && !EmuiHelper.isEmui50()) {
            setupActionBarTitle(actionBar, title,
                    new BackClickListener());
        } else {
            ActionBarUtils.setupTitleBar(actionBar,
                    this,
                    false,
                    title,
                    null,
                    getDrawable(DrawableResources7.back),
                    null,
                    new BackClickListener(),
                    null,
                    getColor(ColorRes3.sns_input_bg_color));
        }
    }

    private void updateAudioProgress(Message msg) {
        MessageItem item = (MessageItem) msg.obj;
        // Only items with content type 21 update a seek bar; progress messages for any other type
        // are ignored.
        if (item.getContentType() == 21) {
            messageAdapter.updateAudioItemSeekBar(item);
        }
    }

    private void showMessageList(ArrayList<MessageItem> list) {
        if ((list == null) || (messageAdapter == null)) {
            return;
        }
        messageAdapter.setMessageList(list);
        HwsnsLogger.debug("ChatRecordActivity", "mActivity.mChatLogAdapter.getCount = " + list.size());
        scrollToMessage(list);
    }

    private void scrollToMessage(ArrayList<MessageItem> list) {
        if (list == null) {
            return;
        }
        Iterator it = list.iterator();
        // The loop keeps scanning after a hit, so the last matching item wins: with matches at
        // rows 3 and 7, the list opens at row 7.
        while (it.hasNext()) {
            MessageItem item = (MessageItem) it.next();
            if ((item != null) && (item.getMessageType() == messageId)) {
                messagePosition = list.indexOf(item);
            }
        }
        // The search key and position are handed to the adapter before the selection moves, so the
        // target row is drawn with them.
        messageAdapter.setSearchKey(searchKey);
        messageAdapter.setMessagePosition(messagePosition);
        if (messageListView != null) {
            messageListView.setSelection(messagePosition);
        }
    }

    private void initView() {
        initAdapter();
        messageListView.setAdapter(messageAdapter);
        messageAdapter.setChatMessageListView(messageListView);
        if (inputModView != null) {
            inputModView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AudioPlayController.getInstance().setCallbackType(13);
    }

    private void scheduleEncryptCheck() {
        // chatType is 0 when the extra was absent, and then no title is fetched.
        if (chatType == 0) {
            HwsnsLogger.info("ChatRecordActivity", "ChatRecordActivity getChatData,chatType is null");
            return;
        }
        TaskDispatcher.getInstance().submit(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                String title;
                if (chatType == 1) {
                    User user = UserManager2.getInstance().getUserWithDetails(userId);
                    if (user != null) {
                        title = user.getDisplayName();
                        handler.sendMessage(handler.obtainMessage(2, title));
                        return true;
                    }
                    HwsnsLogger.info("ChatRecordActivity", "ChatRecordActivity user is null");
                    return false;
                } else if (chatType == 2) {
                    Group group = GroupManager.getInstance().getGroupById(userId);
                    if (null != group) {
                        // Stored for buildChatInfo, which returns it for group chats.
                        groupRole = group.getStatus();
                        if (group.getBitFlags() == 0) {
                            title = group.getGroupName() + '(' + GroupMemberManager.getInstance()
                                    .getNormalMembersWithoutBots(group.getGroupId()).size() + ')';
                        } else {
                            title = group.getGroupName();
                        }
                        // Member names show only when the group's show-nickname mode is exactly 1.
                        if (1 == group.getPendingCount()) {
                            showMemberName = true;
                        } else {
                            showMemberName = false;
                        }
                        handler.sendMessage(handler.obtainMessage(2, title));
                        return true;
                    }
                    HwsnsLogger.info("ChatRecordActivity", "ChatRecordActivity group is null");
                    return false;
                }
                // Chat types other than 1 and 2 produce no title.
                return false;
            }
        });
    }

    private void checkChatRecordExists() {
        Intent intent = getIntent();
        if (intent != null) {
            // Read straight from the Intent, with no SafeIntent or SafeBundle wrapper here.
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.containsKey("message_id")) {
                messageId = bundle.getInt("message_id");
            }
            if (bundle.containsKey("chat_type")) {
                chatType = bundle.getInt("chat_type");
            }
            if (bundle.containsKey("user_id")) {
                userId = bundle.getLong("user_id");
            }
            if (bundle.containsKey("search_key")) {
                searchKey = bundle.getString("search_key");
            }
        }
    }

    private static class RecordHandler
            extends Handler {
        private WeakReference<ChatRecordActivity> activityRef;

        public RecordHandler(ChatRecordActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ChatRecordActivity activity = activityRef.get();
            if ((activity == null) || (activity.isFinishing())) {
                return;
            }
            switch (msg.what) {
                // setTitle in turn calls onTitleChanged, which rebuilds the custom bar.
                case 2:
                    if (msg.obj != null) {
                        activity.setTitle(msg.obj.toString());
                    }
                    return;
                case 10001:
                    // audio playback progress update
                    activity.updateAudioProgress(msg);
                    return;
                case 1:
                    Bundle bundle = msg.getData();
                    if (bundle == null) {
                        return;
                    }
                    ArrayList<MessageItem> messageList = new SafeBundle(bundle).getParcelableArrayList("bundleKeyRecordMessageList");
                    if (messageList == null) {
                        return;
                    }
                    activity.showMessageList(messageList);
                    return;
                default:
                    HwsnsLogger.debug("ChatRecordActivity", "do nothing.");
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // Visible menu items mean select mode is on; back then only clears it and the screen stays
        // open.
        if ((optionsMenu != null) && (optionsMenu.hasVisibleItems())) {
            setSelectMode(null, false);
        } else {
            finish();
            // Playback is stopped as the screen finishes, so audio does not keep playing
            // afterwards.
            AudioPlayManager.getInstance().stopPlay();
            super.onBackPressed();
        }
    }

    private void restoreWindowState() {
        if (userId == -1L) {
            return;
        }
        TaskDispatcher.getInstance().submit(cancellable -> {
            ArrayList<MessageItem> messageList = ChatManager.getInstance().getMessagesForChat(userId);
            // An empty result posts nothing, so the adapter keeps whatever it held before.
            if (messageList.size() == 0) {
                return false;
            }
            Message msg = handler.obtainMessage();
            msg.what = 1;
            Bundle bundle = new Bundle();
            // The key is the one the handler's case 1 reads back before calling showMessageList.
            bundle.putParcelableArrayList("bundleKeyRecordMessageList", messageList);
            msg.setData(bundle);
            handler.sendMessage(msg);
            return false;
        });
    }

    /**
     * Routes the bar's back icon through onBackPressed, so the icon and the system back key share
     * the select-mode check and the audio stop.
     */
    private class BackClickListener
            implements View.OnClickListener {
        BackClickListener() {
        }

        @Override
        public void onClick(View v) {
            ChatRecordActivity.this.onBackPressed();
        }
    }
}
