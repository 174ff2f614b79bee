/*
 * An ImRequest built with null arguments. Its handler is never assigned in this class, so
 * getHandler returns null.
 */
package com.huawei.appgallery.quicknotekit;

public class SessionHolder extends ImRequest {
    private MessageListCallback handler;

    public MessageListCallback getHandler() {
        return this.handler;
    }

    protected SessionHolder() {
        super(null, null, null);
    }
}
