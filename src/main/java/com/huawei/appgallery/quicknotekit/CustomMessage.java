/*
 * SnsMessage subtype that adds a text string and an enabled flag, both plain mutable fields, and
 * can be built empty, from a HIMP protobuf Message or from an SNSMessageBase through the matching
 * superclass constructors.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;

public class CustomMessage extends SnsMessage {
    private String text;
    private boolean enabled;

    public CustomMessage() {
    }

    public CustomMessage(HimpMessage.Message message) {
        super(message);
    }

    public CustomMessage(SNSMessageBase sNSMessageBase) {
        super(sNSMessageBase);
    }

    public void setText(String str) {
        this.text = str;
    }

    public String getText() {
        return this.text;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean z) {
        this.enabled = z;
    }
}
