/*
 * Callback for received instant messages, which come with an error object, and for message
 * reports.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgReport;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;

public interface ImMsgListener {
    void onReceiveMsg(ImMsgWrapper imMsgWrapper, Object error);

    void onMsgReport(ImMsgReport imMsgReport);
}
