package com.huawei.cloudservice.appgallery.linknow.business.conference.modle;

/**
 * Configuration holding the tag of a message to send
 *
 */
public class SendMessageConfig {
    /**
     * May be null. The constructor and setter store the given reference without checks.
     */
    private SendMessageTag tag;

    public SendMessageConfig(SendMessageTag tag) {
        this.tag = tag;
    }

    public SendMessageTag getTag() {
        return this.tag;
    }

    public void setTag(SendMessageTag tag) {
        this.tag = tag;
    }
}
