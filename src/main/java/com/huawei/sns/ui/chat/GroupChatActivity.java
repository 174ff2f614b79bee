package com.huawei.sns.ui.chat;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.MessageDispatcher2;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.ui.chat.atgroup.ShowGroupMemberForAtActivity;
import com.huawei.sns.ui.group.NormalGroupActivity;
import com.huawei.sns.ui.widget.ActionBarUtils;

import java.util.ArrayList;

/**
 * The chat of a group. Callers open it with the group id under "groupId"; an intent carrying
 * "destroyActivityFromOutside" closes it. The group and its members are read on the
 * background executor and shown on the UI thread. While open it receives the group chats' messages
 * (handler key 2) and the downloads of its own (the dispatcher, by group id). Its title bar's end
 * icon opens the group's details; an "@" typed opens the group's member picker, whose picked name
 * follows the "@".
 */
public class GroupChatActivity extends ChatCommonActivity {
    private static final String TAG = "GroupChatActivity";

    /**
     * The member picker answers 1 with the picked name under "userName".
     */
    private static final int REQUEST_AT_MEMBER = 1;

    private volatile Group group;

    private volatile ArrayList<GroupMember> groupMembers = new ArrayList<>();

    public long getGroupId() {
        return chatId;
    }

    public String getGroupName() {
        Group current = group;
        return current == null ? "" : current.getGroupName();
    }

    /**
     * The group's bit flags: 1 is a dismissed group, whose chat keeps the input hidden.
     */
    public int getGroupState() {
        Group current = group;
        return current == null ? 0 : current.getBitFlags();
    }

    /**
     * The type of the loaded group, -1 while none is loaded.
     */
    public int getGroupType() {
        Group current = group;
        return current == null ? -1 : current.getStatus();
    }

    public ArrayList<GroupMember> getGroupMembers() {
        return groupMembers;
    }

    /**
     * Reads the members of the group in the background, then refreshes the message list so the
     * senders' names follow the members' current nicknames.
     */
    public void loadGroupMembers(final long groupId) {
        TaskExecutor2.getInstance().execute(new Transformer<Void>() {
            @Override
            public Void transform(Cancellable cancellable) {
                ArrayList<GroupMember> members = GroupMemberManager.getInstance().getGroupMembers(groupId);
                groupMembers = members == null ? new ArrayList<GroupMember>() : members;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && messageAdapter != null) {
                            refreshMessageList();
                        }
                    }
                });
                return null;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews, run from super.onCreate, hands this flag to the input view.
        isSingleChat = false;
        super.onCreate(savedInstanceState);
        if (!readIntent(getIntent())) {
            return;
        }
        initChatListView();
        setInputListener();
        HandlerRegistry.register(2, handler);
        MessageDispatcher2.getInstance().registerHandler(chatId, handler);
        loadGroup();
    }

    /**
     * The group details report the group's cleared chat records as 327 with the group id.
     */
    @Override
    public void handleCommonMessage(Message msg) {
        if (msg.what == 327 && Long.valueOf(chatId).equals(msg.obj)) {
            reloadMessages();
            return;
        }
        super.handleCommonMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String name = data == null ? null : new SafeIntent(data).getStringExtra("userName");
        if (requestCode == REQUEST_AT_MEMBER && resultCode == 1 && !TextUtils.isEmpty(name)) {
            Editable text = inputModView.getInputEdit();
            int end = Selection.getSelectionEnd(text);
            text.insert(end < 0 ? text.length() : end, name + " ");
        }
    }

    @Override
    protected void onDestroy() {
        HandlerRegistry.unregister(2, handler);
        MessageDispatcher2.getInstance().unregisterHandler(chatId, handler);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        long previousId = chatId;
        if (readIntent(intent) && previousId != chatId) {
            MessageDispatcher2.getInstance().unregisterHandler(previousId, handler);
            MessageDispatcher2.getInstance().registerHandler(chatId, handler);
            loadGroup();
        }
    }

    /**
     * Returns false when the activity was asked to close or no group id was given.
     */
    private boolean readIntent(Intent intent) {
        if (intent == null) {
            finish();
            return false;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        if (safeIntent.getBooleanExtra("destroyActivityFromOutside", false)) {
            HwsnsLogger.info(TAG, "closed from outside");
            finish();
            return false;
        }
        long groupId = safeIntent.getLongExtra("groupId", 0L);
        if (groupId == 0L) {
            HwsnsLogger.error(TAG, "no group id");
            finish();
            return false;
        }
        chatId = groupId;
        return true;
    }

    /**
     * As in the one-to-one chat, the typed text is the chat's draft and switches the send button;
     * an "@" typed opens the member picker.
     */
    private void setInputListener() {
        inputModView.setCustTextInputListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                handleTextChanged(s, start, count);
                if (count == 1 && s.charAt(start) == '@') {
                    Intent intent = new Intent(GroupChatActivity.this, ShowGroupMemberForAtActivity.class);
                    intent.putExtra("groupId", chatId);
                    startActivityForResult(intent, REQUEST_AT_MEMBER);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendButtonState();
                onInputChanged();
            }
        });
    }

    private void loadGroup() {
        final long groupId = chatId;
        TaskExecutor2.getInstance().execute(new Transformer<Void>() {
            @Override
            public Void transform(Cancellable cancellable) {
                final Group loaded = GroupManager.getInstance().getGroupById(groupId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showGroup(loaded);
                    }
                });
                return null;
            }
        });
        loadGroupMembers(groupId);
        loadChatRecords();
    }

    private void showGroup(Group loaded) {
        if (isFinishing()) {
            return;
        }
        if (loaded == null) {
            HwsnsLogger.error(TAG, "group not found");
            finish();
            return;
        }
        group = loaded;
        // The group's show-nickname mode: 1 shows each sender's name.
        showMemberName = loaded.getPendingCount() == 1;
        setTitle(loaded.getGroupName());
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            ActionBarUtils.setupTitleBar(actionBar, this, true, loaded.getGroupName(), null,
                    getDrawable(DrawableResources7.back),
                    getDrawable(DrawableResources7.sns_ic_menu_group_chat_manager), v -> onBackPressed(),
                    v -> openGroupDetails(), getColor(themeBackgroundRes));
        }
        if (getGroupState() == 1) {
            inputModView.setVisibility(View.GONE);
        } else {
            inputModView.setVisibility(View.VISIBLE);
        }
    }

    private void openGroupDetails() {
        Intent intent = new Intent(this, NormalGroupActivity.class);
        intent.putExtra("groupId", chatId);
        IntentUtils.safeStartActivity(this, intent);
    }
}
