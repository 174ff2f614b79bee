/*
 * Listener for chat traffic: received chat messages, send results and raw live-control action
 * strings.
 */
package com.huawei.cloudservice.mediasdk.livecast.entry.message.callback;

import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgReport;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;

public interface ConfUserMsgCb {
    // receive message
    void onReceiveMsg(ImMsgWrapper msgWrapper);

    // result callback
    void onCallback(ImMsgReport report);

    void onReceiveAction(String act);
}
