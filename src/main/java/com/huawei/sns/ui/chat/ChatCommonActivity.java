package com.huawei.sns.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.huawei.appgallery.quicknotekit.AudioPlayManager;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.ChatEditSpanLoader;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.PermissionsUtil2;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sns.logic.chat.manager.ChatDraftManager;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.manager.MessageSendManager;
import com.huawei.sns.logic.notification.ChatNotificationHelper;
import com.huawei.sns.logic.notification.NotifyIDManager;
import com.huawei.sns.ui.chat.view.InputModView;
import com.huawei.sns.ui.chat.view.OnInputActionListener;
import com.huawei.sns.ui.photo.GetPhotoTask;
import com.huawei.welinklite.MarketActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The base of the conversation screens (single, group, assistant and merged chats). It adds to
 * ChatActivity the chat's own handler, the loading of the chat's stored messages and the hooks the
 * screens override (keyboard, input, sending, chat status). While in front it takes the input
 * bar's actions: the send button sends the typed text, a finished voice recording is sent as a
 * file, and a denied microphone permission is asked for. The input bar's "+" panel offers a picture
 * from the album, a photo from the camera, the screen's own services, a contact card and a file;
 * what each returns is sent to the chat.
 */
public class ChatCommonActivity extends ChatActivity implements OnInputActionListener {
    private static final String TAG = "ChatCommonActivity";

    /**
     * Receives the messages of this chat. Subclasses replace it in createHandler; by default it
     * hands every message to handleCommonMessage.
     */
    protected Handler handler;

    /**
     * Message 100 scrolls to the newest message, for example when the open chat is opened again;
     * message 101 puts the chat's saved draft back into the input.
     */
    protected final Handler innerHandler = new InnerHandler(this);

    /**
     * Where the camera writes the photo being taken (request 2).
     */
    private Uri cameraUri;

    protected void createHandler() {
        handler = new ChatHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        InputModView.setCListener(this);
    }

    @Override
    protected void onPause() {
        InputModView.setCListener(null);
        ChatDraftManager.getInstance().saveDraft(chatId, isSingleChat ? 1 : 2, draftText);
        super.onPause();
    }

    /**
     * Sends the typed text to this chat (type 1 one-to-one, 2 group) and empties the input. The
     * text goes out private unless the user is not a two-way contact, as in the file send. Empty or
     * blank text, for which the input bar turns its send button off, is not sent.
     */
    @Override
    public void onEnterClick() {
        String text = inputModView.getInputEdit().toString();
        if (StringUtil2.isEmptyOrBlank(text, true)) {
            return;
        }
        boolean isPrivate = !UserManager2.getInstance().isPromptable(chatId, isSingleChat);
        MessageSendManager.getInstance().sendText(chatId, isSingleChat ? 1 : 2, text, isPrivate);
        inputModView.setInputText("");
    }

    @Override
    public void onItemsSelected(ArrayList<String> paths, int mediaType) {
        new ChatCommonLogic().sendFilesWithMode(paths, chatId, isSingleChat, false, true, mediaType);
    }

    @Override
    public void onStringsSelected(String[] paths) {
        PermissionsUtil2.requestPermissionsWithDialog(this, paths);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        createHandler();
        super.onCreate(savedInstanceState);
        initInputMods();
        // The "+" panel reports its pages laid out (500) to the chat screen's channel, 3.
        HandlerRegistry.register(3, handler);
    }

    @Override
    protected void onDestroy() {
        HandlerRegistry.unregister(3, handler);
        super.onDestroy();
    }

    /**
     * The "+" panel's entries, in the order of the input bar's icons: album and camera, the
     * screen's services (loadInputMods), contact card and file. The main size is held while the
     * keyboard makes way for a panel.
     */
    private void initInputMods() {
        inputModView.setLockMainSizeListener(new InputModView.LockMainSizeListener() {
            @Override
            public void onLockMainSize() {
                ViewGroup.LayoutParams params = resizeLayout.getLayoutParams();
                params.height = resizeLayout.getHeight();
                resizeLayout.setLayoutParams(params);
            }

            @Override
            public void onUnlockMainSize() {
                ViewGroup.LayoutParams params = resizeLayout.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                resizeLayout.setLayoutParams(params);
            }
        });
        inputModView.addTeamServiceItem(DrawableResources7.sns_ic_photo_filled, SnsResource.sns_chat_photo, 0, null,
                (context, info) -> getMessageSender().openAlbumBrowser(this));
        inputModView.addTeamServiceItem(DrawableResources7.sns_ic_camera_filled, SnsResource.sns_chat_camera, 0,
                null, (context, info) -> cameraUri = getMessageSender().openCamera(this));
        loadInputMods();
        inputModView.addTeamServiceItem(DrawableResources7.sns_ic_business_card, SnsResource.sns_chat_vcard, 0, null,
                (context, info) -> getMessageSender().selectUser(this, chatId));
        inputModView.addTeamServiceItem(DrawableResources7.sns_ic_open_file_manage, SnsResource.sns_chat_file, 0,
                null, (context, info) -> getMessageSender().openFilePicker(this));
    }

    /**
     * A tap on a cell of the "+" panel runs the entry of its place in the whole list (the cell's
     * id); blank cells of the last page have none.
     */
    private final AdapterView.OnItemClickListener moreItemListener = (parent, view, position, id) -> {
        InputModView.ServiceItemClickListener listener = inputModView.getServiceItemListener((int) id);
        if (listener != null) {
            hideInputPanel();
            listener.onItemClick(this, null);
        }
    };

    /**
     * What the album (1: the pictures picked, when sent), the camera (2) and the contact picker
     * (3: the user chosen) return is sent to this chat; files (1236) are ChatActivity's.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        SafeIntent result = new SafeIntent(data == null ? new Intent() : data);
        if (requestCode == 1 && result.getBooleanExtra("isSend", false)) {
            new ChatCommonLogic().sendFiles(result.getIntegerArrayListExtra("selectedList"), chatId, isSingleChat,
                    false, result.getBooleanExtra("isSendOriginal", false));
        } else if (requestCode == 2 && cameraUri != null) {
            final long id = chatId;
            final boolean single = isSingleChat;
            new GetPhotoTask(this, innerHandler).fetchPhotoId(cameraUri, photoId -> {
                ArrayList<Integer> photos = new ArrayList<>();
                photos.add(photoId);
                new ChatCommonLogic().sendFiles(photos, id, single, false, false);
            });
        } else if (requestCode == 3) {
            sendMessage(new ChatCommonLogic().createVcardMessageItem(data));
        }
    }

    /**
     * Shows a message of this chat that was stored (200924), handed on to be sent (2018), whose
     * state changed (10000) or that was stored translated (2030), and a recall's answer (2044) or a
     * peer's recall (2047); sets the "+" panel's item listener once its pages are laid out (500);
     * hands the codes ChatActivity knows (select mode, transfers, keyboard height...) to its
     * handler.
     */
    public void handleCommonMessage(Message msg) {
        if (msg.what == 200924 || msg.what == 2018 || msg.what == 10000 || msg.what == 2030) {
            showMessage(msg.obj);
        } else if (msg.what == 500) {
            inputModView.setMoreItemListener(moreItemListener);
        } else if ((msg.what == 2044 || msg.what == 2047) && msg.obj instanceof String) {
            showStoredMessage((String) msg.obj);
        } else if (handler != messageHandler) {
            messageHandler.handleMessage(msg);
        }
    }

    /**
     * A recall answered or a peer's recall (2044, 2047, with the message id): the list shows the
     * message as stored, a tip once the recall went through.
     */
    private void showStoredMessage(String messageId) {
        MessageItem stored = ChatManager.getInstance().getMessageByName(messageId);
        if (stored != null && messageAdapter != null && messageAdapter.updateItem(stored) >= 0) {
            refreshMessageList();
        }
    }

    /**
     * A message of another chat is left out; one already listed is replaced, a new one is added at
     * the bottom.
     */
    private void showMessage(Object obj) {
        if (!(obj instanceof MessageItem) || messageAdapter == null) {
            return;
        }
        MessageItem item = (MessageItem) obj;
        if (item.getMessageTimestamp() != chatId) {
            return;
        }
        if (messageAdapter.updateItem(item) < 0) {
            messageAdapter.addItem(item);
            messageAdapter.scrollToBottom();
        }
    }

    /**
     * Adds the entries of the input bar's service menu. The base screen has none.
     */
    protected void loadInputMods() {
        HwsnsLogger.debug(TAG, "no input mods");
    }

    protected void initChatListView() {
        initAdapter();
        messageListView.setAdapter(messageAdapter);
        messageAdapter.setChatMessageListView(messageListView);
        initEncryptTip();
    }

    /**
     * Reads the stored messages of the chat off the UI thread and shows them, newest at the
     * bottom. A result for a chat that is no longer open is dropped.
     */
    protected void loadChatRecords() {
        final long id = chatId;
        ChatEditSpanLoader.loadFaceSpannable(id, innerHandler, 101);
        TaskExecutor2.getInstance().execute(new Transformer<Void>() {
            @Override
            public Void transform(Cancellable cancellable) {
                final ArrayList<MessageItem> messages = ChatManager.getInstance().getMessagesForChat(id);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showChatRecords(id, messages);
                    }
                });
                return null;
            }
        });
    }

    private void showChatRecords(long id, ArrayList<MessageItem> messages) {
        if (isFinishing() || id != chatId || messageAdapter == null) {
            return;
        }
        if (messages != null) {
            messageAdapter.setMessageList(messages);
        }
        messageListView.setVisibility(View.VISIBLE);
        messageAdapter.scrollToBottom();
    }

    protected void reloadMessages() {
        if (messageAdapter != null) {
            messageAdapter.clear();
        }
        loadChatRecords();
    }

    /**
     * Stops what still belongs to the chat shown before another one is opened in this screen.
     */
    protected void endPreviousSession() {
        AudioPlayManager.getInstance().stopPlay();
        hideInputPanel();
    }

    protected void resetChatViews() {
        if (!isNotInSelectMode) {
            setSelectMode(null, false);
        }
        inputModView.setInputText("");
        unreadToolsLayout.setVisibility(View.GONE);
    }

    protected void onChatResume() {
        refreshMessageList();
    }

    /**
     * Shows again whether the chat can be written to and what it holds.
     */
    protected void refreshChatState() {
        inputModView.refreshMenu();
        refreshMessageList();
    }

    /**
     * Mode 1 is a chat with one user; any other mode a chat with several.
     */
    protected void setChatMode(int mode) {
        isSingleChat = mode == 1;
        inputModView.setSingleChat(isSingleChat);
    }

    public void setSelectionMode(MessageItem item, boolean isSelectMode) {
        setSelectMode(item, isSelectMode);
    }

    protected void showUnreadTip() {
        unreadToolsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the newest messages above the panel under the list (input bar or menu).
     */
    protected void setBottomPanelHeight(int height) {
        messageListView.setPadding(messageListView.getPaddingLeft(), messageListView.getPaddingTop(),
                messageListView.getPaddingRight(), height);
    }

    protected void goBackToHomeActivity() {
        Intent intent = new Intent(this, MarketActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentUtils.safeStartActivity(this, intent);
        finish();
    }

    protected void handleTextChanged(CharSequence text, int start, int count) {
        draftText = text == null ? "" : text.toString();
    }

    protected void updateSendButtonState() {
        inputModView.updateSendButton();
    }

    protected void onInputChanged() {
        needsRefresh = true;
    }

    @Override
    protected void showSoftInputPanel(int height) {
        super.showSoftInputPanel(height);
        onKeyboardShown();
    }

    @Override
    protected void hideSoftInputPanel() {
        super.hideSoftInputPanel();
        onKeyboardHidden();
    }

    public void onKeyboardShown() {
        isImeVisible = true;
    }

    public void onKeyboardHidden() {
        isImeVisible = false;
    }

    /**
     * A message of this chat changed state: the list shows it again.
     */
    public void onChatStatusChanged(long userId, int status) {
        if (userId == chatId) {
            refreshMessageList();
        }
    }

    public void sendMessage(MessageItem message) {
        if (message == null) {
            HwsnsLogger.error(TAG, "no message to send");
            return;
        }
        // The chat id goes into the message's user_id (timestamp) slot, as in ChatCommonLogic.
        new MessageBuilder().buildPendingMessage(this, message, chatId,
                String.valueOf(chatId));
        MessageSendManager.getInstance().sendSaved(message);
    }

    protected void applyActionBarStyle() {
        applyNavigationBarColor();
    }

    /**
     * The records of the given chat were cleared: the open list is emptied.
     */
    protected void clearChatData(long userId) {
        if (userId == chatId && messageAdapter != null) {
            messageAdapter.clear();
            refreshMessageList();
        }
    }

    /**
     * Binds the screen to the chat with the given user: what it holds counts as seen from now on.
     */
    protected void bindChatUser(long userId) {
        updateChattingInfo(userId, isSingleChat ? 1 : 2);
    }

    /**
     * Marks the chat's messages read in the background and cancels its notification. Chat type 1
     * is a chat with one user, any other type a group chat.
     */
    protected void updateChattingInfo(final long userId, int chatType) {
        if (chatType == 1) {
            ChatNotificationHelper.removeSingleChatId(userId);
        } else {
            NotifyIDManager.getInstance().cancelChatNotification(userId);
        }
        TaskExecutor2.getInstance().submit(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                return ChatManager.getInstance().isUpdatePending(userId);
            }
        });
    }

    /**
     * True when no user is stored under the chat's id any more.
     */
    protected boolean isDeletedUser() {
        return UserManager2.getInstance().getUserWithDetails(chatId) == null;
    }

    private static class ChatHandler extends Handler {
        private final WeakReference<ChatCommonActivity> activityRef;

        ChatHandler(ChatCommonActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChatCommonActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.handleCommonMessage(msg);
            }
        }
    }

    private static class InnerHandler extends Handler {
        private final WeakReference<ChatCommonActivity> activityRef;

        InnerHandler(ChatCommonActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChatCommonActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (msg.what == 101 && msg.obj != null) {
                activity.inputModView.setInputText((CharSequence) msg.obj);
            } else if (msg.what == 100 && activity.messageAdapter != null) {
                activity.messageAdapter.scrollToBottom();
            }
        }
    }
}
