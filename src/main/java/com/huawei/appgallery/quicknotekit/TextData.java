/*
 * Extends SnsMessage with one text field; the constructors taking a HimpMessage or SNSMessageBase
 * pass it to the superclass without filling the text, so callers call setText afterwards.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;

/**
 * A plain text message; the text is null until set.
 */
public class TextData extends SnsMessage {
    private String text;

    public TextData() {
    }

    public TextData(HimpMessage.Message message) {
        super(message);
    }

    public TextData(SNSMessageBase message) {
        super(message);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
