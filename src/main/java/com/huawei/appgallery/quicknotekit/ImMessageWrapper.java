/*
 * Request type exposing a text and a MessageItem through read-only getters; its protected
 * constructor passes null for all three ImRequest arguments.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.api.internal.message.MessageItem;

public class ImMessageWrapper extends ImRequest {

    private String text;
    private MessageItem messageItem;

    public String getText() {
        return text;
    }

    public MessageItem getMessageItem() {
        return messageItem;
    }

    protected ImMessageWrapper() {
        super(null, null, null);
    }
}
