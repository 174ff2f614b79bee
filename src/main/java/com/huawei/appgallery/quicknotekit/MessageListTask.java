/*
 * ImRequest subclass, built with null constructor arguments, that exposes a message list no code
 * in this class assigns.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.imsnssdk.api.message.base.ReadMessage;

import java.util.List;

public class MessageListTask extends ImRequest {
    private List<ReadMessage> messages;

    protected MessageListTask() {
        super(null, null, null);
    }

    public List<ReadMessage> getMessages() {
        return messages;
    }
}
