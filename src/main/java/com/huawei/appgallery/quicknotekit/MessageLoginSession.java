package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.RevokeTimeManager;
import com.huawei.sns.model.chat.RevokeMessage;
import com.huawei.sns.ui.chat.ChatActivity;

/**
 * The re-edit state of one revoked message, as the revoke tip shows it: the tip text, whether the
 * stored original text may still be edited again, and putting that text back into the chat input.
 */
public class MessageLoginSession implements LoginSession {
    private final ChatActivity chatActivity;

    private final MessageItem item;

    public MessageLoginSession(ChatActivity chatActivity, MessageItem item) {
        this.chatActivity = chatActivity;
        this.item = item;
    }

    /**
     * Re-edit is offered while a revoke record of the message exists and its edit window is open.
     */
    @Override
    public boolean isLoggedIn() {
        return !RevokeTimeManager.getInstance().isRevokeExpired(item, false);
    }

    /**
     * Puts the revoked text back into the input, caret at its end, and drops the revoke record so
     * the tip loses its re-edit label. Without a record (the window closed meanwhile) nothing
     * changes.
     */
    @Override
    public void reset() {
        RevokeTimeManager revokeTimeManager = RevokeTimeManager.getInstance();
        RevokeMessage revokeMessage = revokeTimeManager.getRevokeMessage(item.getMessageTimestamp(),
                item.getMessageId());
        // The revoke table keeps the original text in the field RevokeMessage calls messageId.
        if (revokeMessage == null || TextUtils.isEmpty(revokeMessage.getMessageId())
                || chatActivity == null || chatActivity.inputModView == null) {
            HwsnsLogger.warn("MessageLoginSession", "nothing to re-edit");
            return;
        }
        String text = revokeMessage.getMessageId();
        chatActivity.inputModView.setInputText(text);
        chatActivity.inputModView.setInputSelection(text.length());
        chatActivity.inputModView.showTextInput();
        revokeTimeManager.removeRevokeMessage(item.getMessageTimestamp(), item.getMessageId());
        chatActivity.refreshMessageList();
    }

    /**
     * The tip that takes the revoked message's place: the user's own recall or someone else's.
     */
    @Override
    public String getAccountName() {
        return RecallMessageHelper.getRecallText(item);
    }
}
