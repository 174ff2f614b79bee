/*
 * Keeps a process-wide record of which conversations are encrypted and builds a tip message whose
 * text is the sns_peer_to_peer_encrypted string. Encryption flags live in an in-memory list
 * guarded by its own lock and are written through to per-user preferences. isEncryptConversation
 * falls back to those preferences when the list has no entry. addEncryptionTip uses a separate
 * preference flag, so once that flag is stored for an id, no further tip is built for it.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.conversation.manager.ConversationManager;
import com.huawei.sns.model.chat.ConversationItem;

import java.util.ArrayList;
import java.util.Iterator;

public class EncryptionMessageManager {
    /**
     * Eagerly created singleton; the private constructor leaves getInstance as the only way to
     * reach it.
     */
    private static EncryptionMessageManager instance = new EncryptionMessageManager();
    private final ArrayList<EncryptState> conversationStates = new ArrayList<>();

    private EncryptionMessageManager() {
    }

    public static EncryptionMessageManager getInstance() {
        return instance;
    }

    public MessageItem buildEncryptionMessage(long j) {
        // Returns null without an app context, and addEncryptionTip then returns null as well.
        if (AppContext2.getAppContext() == null) {
            return null;
        }
        MessageItem messageItem = new MessageItem();
        messageItem.setMessageId(AppContextProvider3.generateMessageId());
        messageItem.setMessageTimestamp(j);
        messageItem.setFlagC(10);
        messageItem.setContentType(20);
        // Expire and read-count times default to now and are replaced by the conversation's last
        // message date when it parses as a long, e.g. "12345" gives 12345. A non-numeric date is
        // logged and now is used.
        long currentTimeMillis = System.currentTimeMillis();
        ConversationItem conversationByUserId = ConversationManager.getInstance().getConversationByUserId(j);
        if (conversationByUserId != null) {
            try {
                currentTimeMillis = Long.parseLong(conversationByUserId.getLastMessageDate());
            } catch (NumberFormatException unused) {
                HwsnsLogger.error("EncryptManager", "buildEncryptionMessage lastMessageDate = " + conversationByUserId.getLastMessageDate() + " parse error.");
                currentTimeMillis = System.currentTimeMillis();
            }
        }
        messageItem.setExpireTime(currentTimeMillis);
        messageItem.setReadCountTime(currentTimeMillis);
        messageItem.setContentText(CallbackRegistry.getInstance().getStringCallback().getString4(StringEnum.sns_peer_to_peer_encrypted, new Object[0]));
        return messageItem;
    }

    public void setEncryptConversation(long j, boolean z) {
        // The scan and the append happen under one lock, so two callers with the same id cannot
        // both add an entry; the preference write is inside the lock too.
        synchronized (this.conversationStates) {
            Iterator<EncryptState> it = this.conversationStates.iterator();
            while (true) {
                if (it.hasNext()) {
                    EncryptState next = it.next();
                    if (next.conversationId == j) {
                        next.encrypted = z;
                        UserPreferences.getInstance().putBooleanForUser("is_encrypt_conversation", next.conversationId, z);
                        return;
                    }
                } else {
                    EncryptState encryptState = new EncryptState();
                    encryptState.conversationId = j;
                    encryptState.encrypted = z;
                    this.conversationStates.add(encryptState);
                    UserPreferences.getInstance().putBooleanForUser("is_encrypt_conversation", encryptState.conversationId, z);
                    return;
                }
            }
        }
    }

    public boolean isEncryptConversation(long j) {
        synchronized (this.conversationStates) {
            Iterator<EncryptState> it = this.conversationStates.iterator();
            while (it.hasNext()) {
                EncryptState next = it.next();
                if (next.conversationId == j) {
                    return next.encrypted;
                }
            }
            // A value read from preferences is not added to the list, so the next miss reads
            // preferences again.
            return UserPreferences.getInstance().getAndMigrateBoolean("is_encrypt_conversation", j, false);
        }
    }

    public MessageItem addEncryptionTip(long j) {
        // Once the flag is stored for this id, every later call logs and returns null.
        if (UserPreferences.getInstance().getAndMigrateBoolean("hasAddEncryptionTip", j, false)) {
            HwsnsLogger.info("EncryptManager", "The Group Enctryption tip has been added.");
            return null;
        }
        MessageItem buildEncryptionMessage = buildEncryptionMessage(j);
        if (buildEncryptionMessage == null) {
            return null;
        }
        buildEncryptionMessage.setFlagA(2);
        // The flag is stored only after a message was built, so a missing app context leaves it
        // unset and a later call can try again.
        UserPreferences.getInstance().putBooleanForUser("hasAddEncryptionTip", j, true);
        return buildEncryptionMessage;
    }

    /**
     * One entry per conversation id in conversationStates; setEncryptConversation updates an
     * existing entry instead of adding a duplicate.
     */
    static class EncryptState {
        long conversationId;
        boolean encrypted;

        EncryptState() {
        }
    }
}
