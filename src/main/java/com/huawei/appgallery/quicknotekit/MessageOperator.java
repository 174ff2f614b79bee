/*
 * Sends one wrapped IM message and returns an int result.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;

public interface MessageOperator {
    int sendMessage(ImMsgWrapper imMsgWrapper);
}
