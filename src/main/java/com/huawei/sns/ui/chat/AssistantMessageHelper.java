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
        message.setSenderFlag(1);
        message.setContentType(1);
        message.setContentText(menuKey);
        return message;
    }

    public void sendMessage(MessageItem message, long messageId) {
        // The chat's messageId, not a timestamp as in MessageBuilder, goes to the timestamp and
        // receiver slots. The message counts as sent on a two-way relation and as an assistant
        // message (bot_message 1).
        message.setMessageTimestamp(messageId);
        message.setDeliverTimeText(messageId);
        message.setEnabled(true);
        long sequence = AccountManager.getInstance().getUserId();
        message.setSenderId(String.valueOf(sequence));
        message.setFlagA(1);
        message.setExpireTime(System.currentTimeMillis());
        message.setReadCount(1);

        MessageSendManager.getInstance().sendRetry(message);
    }
}
