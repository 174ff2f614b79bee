package com.huawei.sns.logic.chat.manager;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContextProvider3;
import com.huawei.hms.im.api.internal.message.MessageItem;

public class ChatMessageFactory {


    /**
     * Sets the current account id, the given user id twice, a generated id and the current time;
     * three other setters get the fixed value 1.
     */
    protected MessageItem createMessageItem(long userid, int type, String contentText) {
        MessageItem messageItem = new MessageItem();
        messageItem.k(userid);
        messageItem.n(1);
        messageItem.B(contentText);
        messageItem.b(type);
        messageItem.h(AccountManager.getInstance().getUserId());
        messageItem.g(userid);
        messageItem.m(1);
        messageItem.t(1);
        messageItem.E(AppContextProvider3.generateMessageId());
        messageItem.e(System.currentTimeMillis());
        return messageItem;
    }
}
