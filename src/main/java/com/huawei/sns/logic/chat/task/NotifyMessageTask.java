/*
 * Turns chat content into lists of MessageItem and posts them to a Handler as Android Messages,
 * each bundle carrying the list under a key chosen by the caller. Both public entry points run
 * their lookups on TaskExecutor2. sendChatMessages posts the messages ChatManager already has for
 * a chat. loadNotifyMessages reads the chat's notify notes, drops those with empty content and
 * converts the rest. The two display names cached on the instance are filled during conversion and
 * reused by later calls.
 */
package com.huawei.sns.logic.chat.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContextProvider3;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HandlerMessenger;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.NotifyManager;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.model.user.User;
import com.huawei.sns.model.user.UserNotifyNote;

import java.util.ArrayList;

public class NotifyMessageTask extends HandlerMessenger {
    public static final String LOG_TAG = "g";
    /**
     * Cached display name for items built from notes with count 1. It is looked up once, then
     * reused for every later item and call.
     */
    private String peerName;
    /**
     * Cached display name for items built from notes with count 0, which are sent from the current
     * account's user id. Filled and reused the same way as peerName.
     */
    private String senderName;

    public NotifyMessageTask(Handler handler) {
        super(handler);
    }

    /**
     * Builds the background step for loadNotifyMessages. It never returns null: a null list from
     * NotifyManager gives an empty list, and only notes whose content is non-empty are kept.
     */
    private static Transformer<ArrayList<UserNotifyNote>> queryNotifyNotes(final long chatId) {
        return new Transformer<ArrayList<UserNotifyNote>>() {
            @Override
            public ArrayList<UserNotifyNote> transform(Cancellable cancellable) {
                ArrayList<UserNotifyNote> notifyNotes = new ArrayList<>();
                ArrayList<UserNotifyNote> notes = NotifyManager.getInstance().getNotesOf(chatId);
                if (notes != null) {
                    for (UserNotifyNote note : notes) {
                        if (!TextUtils.isEmpty(note.getContent())) {
                            notifyNotes.add(note);
                        }
                    }
                }
                return notifyNotes;
            }
        };
    }

    /**
     * Walks the notes from last to first, so notes [a, b, c] give items [c, b, a]. Every item gets
     * content type 1, flag A 1, the note's time as timestamp and a freshly generated message id.
     */
    private ArrayList<MessageItem> toMessageItems(ArrayList<UserNotifyNote> notes) {
        ArrayList<MessageItem> items = new ArrayList<>();
        for (int i = notes.size() - 1; i >= 0; i--) {
            UserNotifyNote note = notes.get(i);
            MessageItem item = new MessageItem();
            item.setContentText(note.getContent());
            try {
                // A title that is not a number is logged, and the item keeps no expire time but is
                // still added.
                item.setExpireTime(Long.parseLong(note.getTitle5()));
            } catch (NumberFormatException e) {
                HwsnsLogger.error(LOG_TAG, "caseNotify2Message NumberFormatException");
            }
            item.setContentType(1);
            item.setMessageTimestamp(note.getTime());
            item.setMessageId(AppContextProvider3.generateMessageId());
            item.setFlagA(1);
            // Count 0 marks an item sent from the current account: sender flag 1, state 2, and the
            // sender id is the account's user id.
            if (note.getCount() == 0) {
                item.setSenderId(String.valueOf(AccountManager.getInstance().getUserId()));
                item.setDeliverTimeText(note.getTime());
                item.setSenderFlag(1);
                item.setMessageState(2);
                // The user lookup runs only while the cached name is blank, so one successful
                // lookup serves all later items.
                if (StringUtil2.isEmptyOrBlank(this.senderName, true)) {
                    User user = UserManager2.getInstance().getUserWithDetails(Long.parseLong(item.getSenderIdValue()));
                    if (user != null) {
                        this.senderName = user.getDisplayName();
                    }
                }
                item.setMessageText(this.senderName);
            } else if (note.getCount() == 1) {
                item.setSenderId(String.valueOf(note.getTime()));
                item.setDeliverTimeText(AccountManager.getInstance().getUserId());
                item.setSenderFlag(2);
                item.setMessageState(1);
                if (StringUtil2.isEmptyOrBlank(this.peerName, true)) {
                    User user2 = UserManager2.getInstance().getUserWithDetails(Long.parseLong(item.getSenderIdValue()));
                    if (user2 != null) {
                        this.peerName = user2.getDisplayName();
                    }
                }
                item.setMessageText(this.peerName);
            }
            items.add(item);
        }
        return items;
    }

    /**
     * Takes a fresh Message from the handler's pool. It puts the list in a Bundle under the
     * caller's key and sends it with the caller's what code.
     */
    private void sendMessages(ArrayList<MessageItem> messages, int msgWhat, String MAE_MAIN_KEY) {
        Message msg = this.handler.obtainMessage();
        msg.what = msgWhat;
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(MAE_MAIN_KEY, messages);
        msg.setData(bundle);
        this.handler.sendMessage(msg);
    }

    /**
     * A chatId of -1 starts no work. Otherwise the lookup runs in the background, and nothing is
     * posted when the chat has no messages.
     */
    public void sendChatMessages(final int msgWhat, final long chatId, final String MAE_MAIN_KEY) {
        if (chatId != -1) {
            TaskExecutor2.getInstance().execute(new Transformer<Boolean>() {
                @Override
                public Boolean transform(Cancellable cacellable) {
                    ArrayList<MessageItem> messagesForChat = ChatManager.getInstance().getMessagesForChat(chatId);
                    if (messagesForChat.size() > 0) {
                        sendMessages(messagesForChat, msgWhat, MAE_MAIN_KEY);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Runs queryNotifyNotes in the background. The callback converts and posts the notes only when
     * the list is non-null and non-empty, so an empty result sends no Message.
     */
    public void loadNotifyMessages(final int msgWhat, long chatId, final String MAE_MAIN_KEY) {
        TaskExecutor2.getInstance().execute(queryNotifyNotes(chatId), new TaskCallback<ArrayList<UserNotifyNote>>() {
            @Override
            public void onResult(TaskFuture<ArrayList<UserNotifyNote>> task) {
                ArrayList<UserNotifyNote> notifyNotes = task.get();
                if (notifyNotes != null && notifyNotes.size() > 0) {
                    sendMessages(toMessageItems(notifyNotes), msgWhat, MAE_MAIN_KEY);
                }
            }
        });
    }
}
