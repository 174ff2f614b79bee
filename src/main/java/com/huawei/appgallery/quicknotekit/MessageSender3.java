package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;

/**
 * The int returned is defined by each implementation.
 */
public interface MessageSender3 {
    int sendMessage(ImMsgWrapper imMsgWrapper);
}
