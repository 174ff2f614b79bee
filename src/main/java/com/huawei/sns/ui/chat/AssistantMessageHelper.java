package com.huawei.sns.ui.chat;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.MessageSendManager;

/**
 * 构建并发送服务号菜单消息.
 */
public class AssistantMessageHelper{

    /**
     * 构建一个MessageItem.
     * @param menuKey 消息内容
     * @return MessageItem
     */
    public MessageItem createTextMessage(String menuKey) {

        MessageItem message = new MessageItem();
        message.n(1);
        message.m(1);
        message.B(menuKey);
        return message;
    }

    public void sendMessage(MessageItem message, long messageId) {
        // The chat's messageId, not a timestamp as in MessageBuilder, goes to k and g; g(true)
        // below is a separate boolean overload.
        message.k(messageId);
        message.g(messageId);
        message.d(true);
        long sequence = AccountManager.getInstance().getUserId();
        message.h(sequence);
        message.b(1);
        message.e(System.currentTimeMillis());
        message.g(true);

        MessageSendManager.getInstance().sendRetry(message);
    }
}
