/*
 * Saves or clears a per-chat text draft on a background task, using ChatManager's message storage
 * as the draft store. saveDraft treats the chat's latest stored message as the existing draft.
 * When the new text is blank it deletes that draft. When the text is unchanged it leaves the draft
 * alone. Otherwise it replaces the draft with a new text item. The singleton keeps no state of its
 * own, so all persistence goes through ChatManager.
 */
package com.huawei.sns.logic.chat.manager;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContextProvider3;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.hms.im.api.internal.message.MessageItem;

public final class ChatDraftManager {

    private static ChatDraftManager sInstance;

    private ChatDraftManager() {
    }

    /**
     * The chat's latest stored message is what saveDraft treats as the current draft, and it is
     * null when the chat has no messages.
     */
    private MessageItem getDraft(long chatId) {
        return ChatManager.getInstance().getLatestMessage(chatId);
    }

    /**
     * getInstance
     *
     * @return ChatDraftManager
     */
    public static synchronized ChatDraftManager getInstance() {
        if (sInstance == null) {
            sInstance = new ChatDraftManager();
        }
        return sInstance;
    }

    /**
     * insertMessage returns the new row id. A result of -1 is only logged: nothing is retried, and
     * the task still returns true.
     */
    private void saveDraftItem(MessageItem message) {
        long rowId = ChatManager.getInstance().insertMessage(message);
        if (rowId == -1) {
            HwsnsLogger.error("ChatDraftManager", "saveDraft falied , rowId == -1 ");
        }
    }

    private void deleteDraft(String rowId) {
        ChatManager.getInstance().deleteMessage(rowId);
    }

    /**
     * save draft in database
     *
     * @param chatId ChatId
     * @param chatType ChatType
     * @param text Text
     */
    public void saveDraft(final long chatId, final int chatType, final String text) {
        // The work runs on TaskExecutor2 so that database reads and writes happen off the caller's
        // thread; saveDraft discards the returned future and its Boolean.
        TaskExecutor2.getInstance()
                .submit(
                        new Transformer<Boolean>() {
                            @Override
                            public Boolean transform(Cancellable cancellable) {
                                MessageItem savedDraft = getDraft(chatId);
                                // Empty or blank text means clear: any stored draft is deleted and
                                // nothing new is written.
                                if (StringUtil2.isEmptyOrBlank(text, true)) {
                                    if (savedDraft != null) {
                                        deleteDraft(savedDraft.getMessageId());
                                    }
                                    return false;
                                }
                                if (savedDraft != null) {
                                    // Identical text returns early, so an unchanged draft is not
                                    // deleted and rewritten.
                                    if (text.equals(savedDraft.getText())) {
                                        return false;
                                    }
                                    // The old draft is removed before the new one is inserted, so
                                    // this method leaves at most one draft of its own per chat.
                                    deleteDraft(savedDraft.getMessageId());
                                }
                                MessageItem item = new MessageItem();
                                item.setContentText(text);
                                // chatId is stored in both the timestamp field and the
                                // deliver-time field, as the message builders in
                                // ShareMessageHandler also do.
                                item.setMessageTimestamp(chatId);
                                // Sender flag 3 sets this draft item apart from the outgoing items
                                // built in ShareMessageHandler, which use sender flag 1.
                                item.setSenderFlag(3);
                                item.setMessageId(AppContextProvider3.generateMessageId());
                                item.setExpireTime(System.currentTimeMillis());
                                item.setSenderId(String.valueOf(AccountManager.getInstance().getUserId()));
                                item.setDeliverTimeText(chatId);
                                item.setFlagA(chatType);
                                item.setContentType(1);
                                saveDraftItem(item);
                                // The result is true only when a new draft row was built and
                                // handed to storage.
                                return true;
                            }
                        });
    }
}
