/*
 * Holds one pending MessageItem in a lazily created singleton. Only getInstance is synchronized;
 * the getter and setter are not, and the slot starts null until setPendingItem is called.
 */
package com.huawei.sns.logic.chat.manager;

import com.huawei.hms.im.api.internal.message.MessageItem;

public class MessageItemHolder {
    // 单例
    private static MessageItemHolder instance;

    private MessageItem pendingItem = null;

    /**
    * 获取单例
    * @return instance 单例
    */
    public synchronized static MessageItemHolder getInstance() {
        if (null == instance) {
            instance = new MessageItemHolder();
        }
        return instance;
    }

    private MessageItemHolder() {

    }

    public MessageItem getPendingItem() {
        return pendingItem;
    }

    public void setPendingItem(MessageItem pendingItem) {
        this.pendingItem = pendingItem;
    }
}
