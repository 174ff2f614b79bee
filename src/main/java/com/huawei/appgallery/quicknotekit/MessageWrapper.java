/*
 * Wraps a generated message by passing it to the superclass constructor.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;

public class MessageWrapper extends SnsMessage {
    public MessageWrapper(HimpMessage.Message msg) {
        super(msg);
    }
}
