/*
 * Receives a list of MessageEventListener entries; held in the builder's receiveCallback field.
 */
package com.huawei.hms.imsnssdk.api.message;

import com.huawei.hms.imsnssdk.api.message.base.MessageEventListener;

import java.util.List;

public interface MessageReceiver {

    void onReceive(List<MessageEventListener> list);
}
