/*
 * Builds a new MessageItem for the given chat, with the current account's id as sender and a
 * freshly generated message id.
 */
package com.huawei.sns.logic.chat.manager;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContextProvider3;
import com.huawei.hms.im.api.internal.message.MessageItem;

public class ChatMessageFactory {


    protected MessageItem createMessageItem(long userid, int type, String contentText) {
        MessageItem messageItem = new MessageItem();
        // userid goes into both the message timestamp and the deliver-time-text field, the same
        // two fields MessageBatchProcessor fills with chatId.
        messageItem.setMessageTimestamp(userid);
        messageItem.setSenderFlag(1);
        messageItem.setContentText(contentText);
        messageItem.setFlagA(type);
        messageItem.setSenderId(String.valueOf(AccountManager.getInstance().getUserId()));
        messageItem.setDeliverTimeText(userid);
        messageItem.setContentType(1);
        messageItem.setMessageState(1);
        messageItem.setMessageId(AppContextProvider3.generateMessageId());
        // The expire time is set to the creation moment in milliseconds.
        messageItem.setExpireTime(System.currentTimeMillis());
        return messageItem;
    }
}
