package com.huawei.sns.logic.chat.manager;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.DefaultProvider;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.base.SNSLinkMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;

/**
 * Builds outgoing link items from the current user and hands them to the callback.
 */
public class LinkMessageDispatcher {
    private MessageItemCallback sender = null;

    public LinkMessageDispatcher(MessageItemCallback sender) {
        this.sender = sender;
    }

    private MessageItem createLinkItem(long chatId, int type) {
        MessageItem item = new MessageItem();

        item.k(chatId);
        item.n(1);
        item.b(type);
        item.h(AccountManager.getInstance().getUserId());
        item.g(chatId);
        item.t(1);
        item.E(DefaultProvider.newMessageId());
        item.e(System.currentTimeMillis());
        return item;
    }

    /**
     * 8 is replaced with 15 for FASTAPP. decodeLinkBlobs runs before the callback so blob paths
     * are set. Only types 1 and 2 reach the callback; isInsert is used only for type 1.
     */
    public void sendLinkMessage(long chatId, SNSLinkMessage linkMessage, int type, boolean isInsert) {
        MessageItem item = createLinkItem(chatId, type);
        item.m(8);
        if (linkMessage.F() == SNSMessageBase.MessageType.FASTAPP) {
            item.m(15);
        }
        item.a(linkMessage);
        MessageItemHelper.decodeLinkBlobs(item);
        if (type == 1) {
            item.d(isInsert);
            sender.onItemProcessed(item, 0, true);
        }
        if (type == 2) {
            sender.onItemProcessed(item, 0, false);
        }
    }
}
