package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;

/**
 * Adds a retry counter, 0 by default, to the message. All constructors defer to FileData.
 */
public class AudioMessage extends FileData {
    private int retryCount;

    public AudioMessage(SNSMessageBase sNSMessageBase) {
        super(sNSMessageBase);
    }

    public void setRetryCount(int i) {
        this.retryCount = i;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public AudioMessage(HimpMessage.Message message) {
        super(message);
    }

    public AudioMessage() {
    }
}
