package com.huawei.sns.ui.conversation;

import android.text.TextUtils;

import com.huawei.sns.logic.notification.NotifyIDManager;
import com.huawei.sns.model.chat.ConversationItem;

/**
 * Reads the state a conversation row shows (top flag, chat type, badge, kind) and clears a group
 * conversation's notification once it is read.
 */
public class MessageStateHelper {
    /**
     * A conversation is on top when its top time is set and is not "0".
     */
    public boolean hasExtraValue(ConversationItem item) {
        String top = item.getTop();
        return !TextUtils.isEmpty(top) && !"0".equals(top);
    }

    /**
     * 1 for a one-to-one chat, 2 for a group chat.
     */
    public int getMessageType(ConversationItem item) {
        return item.getChatType();
    }

    public int getUnreadCount(ConversationItem item) {
        return item.getMessageUnreadNumber();
    }

    /**
     * The kind of the conversation's user; 2 marks the special rows.
     */
    public int getMessageFlag(ConversationItem item) {
        return item.getUserType();
    }

    public void sendReadReceipt(ConversationItem item) {
        NotifyIDManager.getInstance().cancelChatNotification(item.getUserId());
    }
}
