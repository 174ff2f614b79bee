/*
 * Forwards messages received for a sub device to the callback of the IM session stored under this
 * receiver's client id. If no session exists for that id, or the session has no callback, the
 * message list is dropped.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.api.internal.ImSession;
import com.huawei.hms.imsnssdk.api.message.SubDeviceListener;
import com.huawei.hms.imsnssdk.api.message.base.ReadMessage;

import java.util.List;

public class MessageReceiver2 implements SubDeviceListener {
    private String clientId;

    public MessageReceiver2(String clientId) {
        this.clientId = clientId;
    }

    @Override
    public void onReceive(List<ReadMessage> list) {
        ImSession session = ImModuleManager.getInstance().getSession(this.clientId);
        if (session != null) {
            MessageListCallback logger = session.getLogger();
            if (logger != null) {
                logger.onMessagesReceived(list);
            }
        }
    }
}
