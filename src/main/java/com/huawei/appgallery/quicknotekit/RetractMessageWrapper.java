/*
 * Adapts a RetractMessage, given directly or built from a HimpMessage, into SNS message form. The
 * outgoing builder is marked as TEXT content, and buildBase copies the retracted id and sequence
 * before the shared fields.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;
import com.huawei.hms.imsnssdk.api.message.base.SNSRetractMessage;

public class RetractMessageWrapper extends MessageAdapter<RetractMessage, SNSRetractMessage> {
    public RetractMessageWrapper(RetractMessage retractMessage) {
        this.data = retractMessage;
    }

    public RetractMessageWrapper(HimpMessage.Message message) {
        RetractMessage retractMessage = new RetractMessage(message);
        this.data = retractMessage;
    }

    @Override
    public HimpMessage.Message.Builder fillBuilder(HimpMessage.Message.Builder builder) {
        return builder.setContentType(TypesDef.MessageContentType.TEXT);
    }

    @Override
    public SNSRetractMessage buildBase() {
        SNSRetractMessage snsRetractMessage = new SNSRetractMessage();
        snsRetractMessage.setRetractedId(this.data.getRetractMsgId());
        // The retract sequence value is what goes into setRetractReason.
        snsRetractMessage.setRetractReason(this.data.getRetractSeq());
        // The common fields are copied after the retract id and seq.
        copyFields(snsRetractMessage);
        return snsRetractMessage;
    }
}
