/*
 * Callback reporting a processed message item, its error code and success flag.
 */
package com.huawei.sns.logic.chat.manager;

import com.huawei.hms.im.api.internal.message.MessageItem;

public interface MessageItemCallback {
    void onItemProcessed(MessageItem item, int errorCode, boolean isSucessful);
}
