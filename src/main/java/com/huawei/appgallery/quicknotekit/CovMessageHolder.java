package com.huawei.appgallery.quicknotekit;

public class CovMessageHolder extends BaseMessage {
    private boolean enabled;
    private com.huawei.hms.imsnssdk.api.message.m messageManager;

    public com.huawei.hms.imsnssdk.api.message.m getMessageManager() {
        return this.messageManager;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Passes null for all three BaseMessage arguments. enabled keeps its default of false and
     * messageManager stays null.
     */
    protected CovMessageHolder() {
        super(null, null, null);
    }
}
