/*
 * An IM request that carries a MessageItem along with the base request's id, context and action
 * type, so handlers can read it back.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.im.util.ActionTypeEnum;

public class MessageItemTask extends ImRequest {
    private MessageItem messageItem;

    public MessageItemTask(String fisId, Context context, ActionTypeEnum actionTypeEnum, MessageItem messageItem) {
        super(fisId, context, actionTypeEnum);
        this.messageItem = messageItem;
    }

    public MessageItem getMessageItem() {
        return this.messageItem;
    }
}
