/*
 * Decides whether an outgoing MessageItem may be sent, records its state in ChatManager, and
 * passes it to ChatSendManager. Sends are gated by bind status (read only when getMediaType() is
 * 0), isSendable (cached offline info for other items) and, for group and single sends, the
 * isAccountInvalid preference. sendMessage rewrites the stored row and routes the item, while
 * sendGroupMessage and sendSingleMessage store non-media items through dispatchMessage and then
 * prepare them when allowed. Handler notifications use from 1 for private and 2 for group.
 */
package com.huawei.sns.logic.chat.manager;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountBindStatus;
import com.huawei.appgallery.quicknotekit.CachePreferences;
import com.huawei.appgallery.quicknotekit.AppContextProvider3;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.MessageDispatcher2;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.media.util.MediaFormatEnum;

public final class MessageSender {
    private static final String TAG = "MessageSendImpl";

    /**
     * When the first flag is false, a non-zero media type gives the not-follow tip and otherwise
     * the non-friend tip. When it is true, an unsendable item gives the offline tip.
     * sendSingleMessage passes isEnabled() as that flag.
     */
    private void sendTipMessage(long fromJid, boolean isConnected, boolean needBind, boolean isSendable) {
        if (!isConnected) {
            if (needBind) {
                new TipMessage().sendNotFollowTip(fromJid);
            } else {
                new TipMessage().sendNonFriendTip(fromJid);
            }
        } else {
            if (!isSendable) {
                new TipMessage().sendOfflineTip(fromJid);
            }
        }
    }

    /**
     * Any blocking condition gives t(3); otherwise t(1). Private sends additionally need isEnabled(), and
     * the report uses from 1 for private and 2 for group.
     */
    private void dispatchMessage(MessageItem msgItem, boolean isAccountBound, boolean sendPrivate, boolean isSendable,
        boolean isAccountInvalid) {
        if (msgItem.getMediaType() == 0) {
            AccountBindStatus.getInstance().checkBindStatusIfNeeded();
        }
        if (!isAccountBound) {
            AccountBindStatus.showBindDialog();
        }
        if ((sendPrivate && !msgItem.isEnabled()) || !isAccountBound || !isSendable || isAccountInvalid) {
            msgItem.setMessageState(3);
        } else {
            msgItem.setMessageState(1);
        }

        // An id already present is kept; only a missing one is generated before the row is
        // inserted.
        if (TextUtils.isEmpty(msgItem.getMessageId())) {
            msgItem.setMessageId(AppContextProvider3.generateMessageId());
        }
        int saveTime = ChatManager.getInstance().insertMessage(msgItem);

        // The local row id returned by insertMessage is kept in flag B.
        msgItem.setFlagB(saveTime);

        int from = 2;
        if (sendPrivate) {
            from = 1;
        }
        HandlerRegistry.sendMessage(from, 200924, msgItem);
    }

    private boolean isAccountInvalid() {
        UserPreferences userPreferences = UserPreferences.getInstance();
        boolean isAccountInvalid = userPreferences.getBoolean("isAccountInvalid", false);
        // the account is invalid, do not send message
        if (isAccountInvalid) {
            HwsnsLogger.error(TAG, "send message isAccountInvalid false");
        }
        return isAccountInvalid;
    }

    private void routeMessage(MessageItem msgItem, boolean sendPrivate) {
        // images still lacking V() go through the dispatcher instead
        if (msgItem.getContentType() == 2
            && TextUtils.isEmpty(msgItem.getMediaUrl())) {
            MessageDispatcher2.getInstance().dispatchMessage(msgItem);
        } else {
            if (msgItem.getContentType() == 8 || msgItem.getContentType() == 15) {
                // Link and fast-app items have their empty blob urls refilled from stored files
                // before they are sent.
                MessageItemHelper.loadLinkBlobs(msgItem);
            }
            if (sendPrivate) {
                ChatSendManager.getInstance().prepareMessage(msgItem, true);
            } else {
                ChatSendManager.getInstance().prepareMessage(msgItem, false);
            }
        }
    }

    /**
     * Only bot messages (a non-zero getMediaType()) depend on cached offline info; all others are always sendable.
     */
    private boolean isSendable(MessageItem msgItem) {
        if (msgItem.getMediaType() != 0) {
            CachePreferences cachePreferences = new CachePreferences();
            return cachePreferences.isOfflineInfoEmpty();
        }
        return true;
    }

    /**
     * Replaces the stored row by deleting by id and inserting again, and keeps the new local id in
     * flag B; the message id itself does not change.
     */
    private void refreshMessageId(MessageItem msgItem) {
        ChatManager msgMgr = ChatManager.getInstance();
        msgMgr.deleteMessage(msgItem.getMessageId());
        int localId = msgMgr.insertMessage(msgItem);
        msgItem.setFlagB(localId);
    }

    /**
     * A fresh id is set but the item is not stored again. If isEnabled() is false or it is not sendable,
     * nothing is sent.
     */
    public void resendMessage(MessageItem msgItem) {
        msgItem.setMessageState(1);
        // reset message id
        msgItem.setMessageId(AppContextProvider3.generateMessageId());
        boolean isSendable = isSendable(msgItem);
        if (msgItem.isEnabled() && isSendable) {
            ChatSendManager.getInstance().prepareMessage(msgItem, true);
        }
    }

    public void sendMessage(MessageItem msgItem, boolean sendPrivate) {
        boolean isConnected = true;
        // Bind state is only consulted for non-bot messages (getMediaType() == 0); otherwise the item counts as connected.
        if (msgItem.getMediaType() == 0) {
            AccountBindStatus.getInstance().checkBindStatusIfNeeded();
            isConnected = AccountBindStatus.getInstance().isBound();
        }
        if (!isConnected) {
            AccountBindStatus.showBindDialog();
        }
        boolean isSendable = isSendable(msgItem);
        msgItem.setExpireTime(System.currentTimeMillis());
        // Example: an unbound item in state 8 takes the else branch and becomes state 9, while any
        // other state becomes 3. When the send goes through, state 8 is kept and every other state
        // becomes 1.
        if (isConnected && (!sendPrivate || msgItem.isEnabled()) && isSendable) {
            if (msgItem.getMessageState() != 8) {
                msgItem.setMessageState(1);
                refreshMessageId(msgItem);
            }
            routeMessage(msgItem, sendPrivate);
            int from = 2;
            if (sendPrivate) {
                from = 1;
            }
            HandlerRegistry.sendMessage(from, 2018, msgItem);
        } else {
            int msgStatus = 3;
            if (msgItem.getMessageState() == 8) {
                msgStatus = 9;
            }
            msgItem.setMessageState(msgStatus);
            refreshMessageId(msgItem);
            int from = 2;
            if (sendPrivate) {
                from = 1;
            }
            HandlerRegistry.sendMessage(from, 2018, msgItem);
        }
    }

    public void sendGroupMessage(MessageItem msgItem) {
        boolean accountBound = true;
        if (msgItem.getMediaType() == 0) {
            accountBound = AccountBindStatus.getInstance().isBound();
        }
        boolean isSendable = isSendable(msgItem);
        boolean isAccountInvalid = isAccountInvalid();

        if (!MediaFormatEnum.isMediaEnumType(msgItem)) {
            dispatchMessage(msgItem, accountBound, false, isSendable, isAccountInvalid);
        } else {
            // Media items skip dispatchMessage, so their state is not reset here and no
            // notification is sent, yet the prepare step below still runs for them.
            ChatManager.getInstance().saveMessage(msgItem);
            HwsnsLogger.info(TAG, "Performance Test, GroupMessage, media file Message is end........");
        }

        if (accountBound && isSendable && !isAccountInvalid) {
            ChatSendManager.getInstance().prepareMessage(msgItem, false);
        }
    }

    /**
     * Unlike group sends, media items are not saved here, and prepareMessage also requires isEnabled().
     * The performance log runs for every item.
     */
    public void sendSingleMessage(MessageItem msgItem) {
        boolean accountBound = true;
        if (msgItem.getMediaType() == 0) {
            accountBound = AccountBindStatus.getInstance().isBound();
        }
        boolean isSendable = isSendable(msgItem);
        boolean isAccountInvalid = isAccountInvalid();

        if (!MediaFormatEnum.isMediaEnumType(msgItem)) {
            dispatchMessage(msgItem, accountBound, true, isSendable, isAccountInvalid);
        }

        HwsnsLogger.info(TAG, "Performance Test, SingleMessage, media file Message is end........");

        // Private sends also need isEnabled(), so a disabled item is stored but never prepared.
        if (msgItem.isEnabled() && accountBound && isSendable && !isAccountInvalid) {
            ChatSendManager.getInstance().prepareMessage(msgItem, true);
        }

        sendTipMessage(msgItem.getMessageTimestamp(), msgItem.isEnabled(), msgItem.getMediaType() != 0, isSendable);
    }

    public void markPending(MessageItem msgItem) {
        // Only items still in state 0 are updated, which makes repeated calls harmless.
        if (msgItem.getMessageState() == 0) {
            ChatManager.getInstance().updateMessageFieldInt(msgItem.getMessageId(), 1);
        }
    }
}
