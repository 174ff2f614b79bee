package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.api.internal.message.MessageItem;

public class MessageWrapperBean extends ImRequest {
    private MessageItem messageItem;
    private String messageCode;

    public String getMessageCode() {
        return messageCode;
    }

    public MessageItem getMessageItem() {
        return messageItem;
    }

    /**
     * Passes nulls to the superclass. Both fields stay null, since nothing here sets them.
     */
    protected MessageWrapperBean() {
        super(null, null, null);
    }
}
