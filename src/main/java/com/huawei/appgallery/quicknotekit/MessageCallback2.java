/*
 * Receives message events: a status change for a jId, an incoming MessageItem, and a sent
 * MessageItem with its jId.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.api.internal.message.MessageItem;

public interface MessageCallback2 {
    void onMessageStatusChanged(long jId, int status);

    void onMessageReceived(MessageItem messageItem);

    void onMessageSent(MessageItem messageItem, long jId);
}
