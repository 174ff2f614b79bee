/*
 * Declares paired notifications, one when a MessageItem is added and one when it is removed.
 */
package com.huawei.sns.logic.callback;

import com.huawei.hms.im.api.internal.message.MessageItem;

public interface MessageActionCallback {
    void onMessageAdded(MessageItem messageItem);

    void onMessageRemoved(MessageItem messageItem);
}
