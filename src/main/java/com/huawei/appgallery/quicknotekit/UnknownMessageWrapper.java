/*
 * Wraps a HIMP message as an SNSUnknowMessage. One constructor takes an existing MessageWrapper,
 * and the other builds one from the raw message and runs parseError on it. buildBase copies the
 * shared fields into a new SNSUnknowMessage, while fillBuilder returns null, so no outgoing
 * builder is produced.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSUnknowMessage;

/**
 * The wrapper for unknown message.
 */
public class UnknownMessageWrapper extends MessageAdapter<MessageWrapper, SNSUnknowMessage> {
    public UnknownMessageWrapper(MessageWrapper wrapper) {
        this.data = wrapper;
    }

    public UnknownMessageWrapper(HimpMessage.Message message) {
        MessageWrapper wrapper = new MessageWrapper(message);
        wrapper.parseError(message);
        this.data = wrapper;
    }

    @Override
    public HimpMessage.Message.Builder fillBuilder(HimpMessage.Message.Builder b) {
        return null;
    }

    @Override
    public SNSUnknowMessage buildBase() {
        SNSUnknowMessage sm = new SNSUnknowMessage();
        copyFields(sm);
        return sm;
    }
}
