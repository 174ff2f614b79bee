/*
 * Sorts a batch of message items, rewrites their fields for chatId, and passes each one in sorted
 * order to the owner callback.
 */
package com.huawei.sns.logic.chat.manager;

import com.huawei.hms.im.api.internal.message.MessageItem;

import java.util.Collections;
import java.util.List;

class MessageBatchProcessor {

    private MessageItemCallback owner = null;

    MessageBatchProcessor(MessageItemCallback owner) {
        this.owner = owner;
    }

    void processMessages(long chatId, int readTime, List<MessageItem> messageItemList) {

        Collections.sort(messageItemList, MessageItem.getSnsMessageComparator());

        for (MessageItem messageItem : messageItemList) {

            // Must run before the timestamp is overwritten with chatId below, or the original time
            // would be lost.
            messageItem.setDeliverTime(messageItem.getMessageTimestamp());
            // Likewise, this reads flagA before it is replaced by readTime.
            messageItem.setSelfSent(2 == messageItem.getFlagA());
            messageItem.setFlagA(readTime);
            messageItem.setMessageTimestamp(chatId);
            messageItem.setDeliverTimeText(chatId);

            // Each item is handed over with the fixed arguments 1 and false.
            owner.onItemProcessed(messageItem, 1, false);
        }
    }


}
