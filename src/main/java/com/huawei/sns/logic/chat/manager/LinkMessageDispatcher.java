/*
 * Builds an outgoing link or fast-app MessageItem for a chat and hands it to the
 * MessageItemCallback given at construction. createLinkItem fills the fields every such item
 * shares from the current account, and sendLinkMessage sets the content type, attaches the link
 * message, writes its embedded images to files through MessageItemHelper.decodeLinkBlobs, and then
 * reports the item for type 1 or 2.
 */
package com.huawei.sns.logic.chat.manager;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContextProvider3;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.base.SNSLinkMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;

public class LinkMessageDispatcher {
    private MessageItemCallback sender = null;

    public LinkMessageDispatcher(MessageItemCallback sender) {
        this.sender = sender;
    }

    private MessageItem createLinkItem(long chatId, int type) {
        MessageItem item = new MessageItem();

        // The chat id doubles as the message timestamp; decodeLinkBlobs later uses that value to
        // pick the image folder.
        item.setMessageTimestamp(chatId);
        item.setSenderFlag(1);
        item.setFlagA(type);
        item.setSenderId(String.valueOf(AccountManager.getInstance().getUserId()));
        item.setDeliverTimeText(chatId);
        item.setMessageState(1);
        item.setMessageId(AppContextProvider3.generateMessageId());
        item.setExpireTime(System.currentTimeMillis());
        return item;
    }

    public void sendLinkMessage(long chatId, SNSLinkMessage linkMessage, int type, boolean isInsert) {
        MessageItem item = createLinkItem(chatId, type);
        item.setContentType(8);
        if (linkMessage.getMessageType() == SNSMessageBase.MessageType.FASTAPP) {
            item.setContentType(15);
        }
        item.setSnsMessage(linkMessage);
        MessageItemHelper.decodeLinkBlobs(item);
        // Any type other than 1 or 2 is built and decoded but never reaches the callback.
        if (type == 1) {
            item.setEnabled(isInsert);
            sender.onItemProcessed(item, 0, true);
        }
        if (type == 2) {
            sender.onItemProcessed(item, 0, false);
        }
    }
}
