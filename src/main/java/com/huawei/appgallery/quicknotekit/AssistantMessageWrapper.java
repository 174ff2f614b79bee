/*
 * Wraps a HimpRequest and turns it into an SNSAssistantMessage. One constructor takes a ready
 * request; the other builds one from a HimpMessage.Message, filling label and content before
 * copyFrom. buildBase maps the label to the assistant content and the content to the assistant
 * extra, then lets copyFields fill the remaining shared fields.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSAssistantMessage;

public class AssistantMessageWrapper extends MessageAdapter<HimpRequest,SNSAssistantMessage> {

    public AssistantMessageWrapper(HimpRequest himpRequest) {
        this.data = himpRequest;
    }

    public AssistantMessageWrapper(HimpMessage.Message msg) {
        HimpRequest himpRequest = new HimpRequest(msg);
        // The custom text of the message data becomes the label, which buildBase later reports as
        // the assistant content.
        himpRequest.setLabel(msg.getData().getCustomText());
        // The message origin becomes the content, which buildBase reports as the assistant extra.
        himpRequest.setContent(msg.getOrigin());
        himpRequest.copyFrom(new SnsMessage(msg));
        this.data = himpRequest;
    }

    @Override
    public SNSAssistantMessage buildBase() {
        SNSAssistantMessage ret = new SNSAssistantMessage();
        ret.setAssistantContent(data.getLabel());
        ret.setAssistantExtra(data.getContent());
        copyFields(ret);
        return ret;
    }

    @Override
    public HimpMessage.Message.Builder fillBuilder(HimpMessage.Message.Builder builder) {
        return null;
    }

}
