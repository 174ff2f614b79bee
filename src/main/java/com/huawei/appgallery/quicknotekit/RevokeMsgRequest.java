package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.hms.im.util.ActionTypeEnum;
import com.huawei.hms.imsnssdk.api.message.base.MessageSendInfo;

/**
 * A request to take back a sent message; the send info names the message and its conversation.
 */
public class RevokeMsgRequest extends ImRequest {
    private final MessageSendInfo messageInfo;

    public RevokeMsgRequest(String key, Context context, ActionTypeEnum type, MessageSendInfo messageInfo) {
        super(key, context, type);
        this.messageInfo = messageInfo;
    }

    public MessageSendInfo getMessageInfo() {
        return messageInfo;
    }
}
