/*
 * Callback that receives a batch of read messages in a single call.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.List;

import com.huawei.hms.imsnssdk.api.message.base.ReadMessage;

public interface MessageListCallback {
    void onMessagesReceived(List<ReadMessage> list);
}
