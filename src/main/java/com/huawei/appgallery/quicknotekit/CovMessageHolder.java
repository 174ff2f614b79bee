package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.imsnssdk.api.message.MessageCallback;

public class CovMessageHolder extends ImRequest {
    private boolean enabled;
    private MessageCallback messageManager;

    public MessageCallback getMessageManager() {
        return this.messageManager;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Passes null for all three ImRequest arguments. enabled keeps its default of false and
     * messageManager stays null.
     */
    protected CovMessageHolder() {
        super(null, null, null);
    }
}
