/*
 * Converts one custom message between three forms, all carried by the SnsMessage2 held in data: a
 * HimpMessage with customText and sensitiveInput, an SNSCustomMessage with customData and
 * customExtra, and an XML fragment with content and sensitiveInput elements. In every form the
 * title travels in the first field and the content in the second, so the constructors,
 * fillBuilder, buildBase, getText and parseXml must keep that pairing when any one of them
 * changes.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;
import com.huawei.hms.imsnssdk.api.message.base.SNSCustomMessage;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CustomSnsMessage extends MessageAdapter<SnsMessage2, SNSCustomMessage> implements StringSupplier {
    public CustomSnsMessage() {
    }

    /**
     * Wraps the given message by reference, so later changes to snsMessage show up in every form
     * built from this adapter.
     */
    public CustomSnsMessage(SnsMessage2 snsMessage) {
        this.data = snsMessage;
    }

    public CustomSnsMessage(HimpMessage.Message message) {
        SnsMessage2 snsMessage = new SnsMessage2(message);
        snsMessage.setTitle(message.getData().getCustomText());
        snsMessage.setContent(message.getData().getSensitiveInput());
        this.data = snsMessage;
    }

    public CustomSnsMessage(SNSCustomMessage sNSCustomMessage) {
        SnsMessage2 snsMessage = new SnsMessage2(sNSCustomMessage);
        snsMessage.setTitle(sNSCustomMessage.getCustomData());
        snsMessage.setContent(sNSCustomMessage.getCustomExtra());
        this.data = snsMessage;
    }

    /**
     * Starts from the attributes in xmlAttributes, then reads events until the end tag named data;
     * for example, data holding content Hi and sensitiveInput x gives title Hi and content x.
     * Other elements are skipped, and nextText consumes each matched element's text up to its end
     * tag.
     */
    public SnsMessage parseXml(MessageContext xmlAttributes, XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        SnsMessage2 result = new SnsMessage2();
        result.copyFrom(xmlAttributes);
        boolean done = false;
        while (!done) {
            int eventType = xmlPullParser.next();
            String strName = xmlPullParser.getName();
            if (eventType == XmlPullParser.START_TAG) {
                if ("content".equals(strName)) {
                    result.setTitle(xmlPullParser.nextText());
                }
                if ("sensitiveInput".equals(strName)) {
                    result.setContent(xmlPullParser.nextText());
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                if ("data".equals(xmlPullParser.getName())) {
                    done = true;
                }
            }
        }
        return result;
    }

    @Override
    public HimpMessage.Message.Builder fillBuilder(HimpMessage.Message.Builder builder) {
        HimpMessage.Message.Data.Builder dataBuilder = HimpMessage.Message.Data.newBuilder();
        BuilderHelper dataHelper = BuilderHelper.of(dataBuilder);
        // customText carries the title and sensitiveInput the content, mirroring the HimpMessage
        // constructor.
        dataHelper.set((BuilderSetter<HimpMessage.Message.Data.Builder, String>) dataBuilder::setCustomText, data.getTitle());
        dataHelper.set((BuilderSetter<HimpMessage.Message.Data.Builder, String>) dataBuilder::setSensitiveInput, data.getContent());
        BuilderHelper messageHelper = BuilderHelper.of(builder);
        // Marks the outer message as CUSTOM content and attaches the filled data builder to it.
        messageHelper.set((BuilderSetter<HimpMessage.Message.Builder, TypesDef.MessageContentType>) builder::setContentType,
                TypesDef.MessageContentType.CUSTOM);
        messageHelper.set((BuilderSetter<HimpMessage.Message.Builder, HimpMessage.Message.Data.Builder>) builder::setData,
                dataBuilder);
        return (HimpMessage.Message.Builder) messageHelper.build();
    }

    @Override
    public String getText() {
        // Both values go through XmlEscaper so characters such as < or & in them cannot break the
        // markup that parseXml reads back.
        return "<data xmlns=\"custom\"><content>"
            + XmlEscaper.escape(data.getTitle()) +
            "</content><sensitiveInput>" +
            XmlEscaper.escape(data.getContent()) +
            "</sensitiveInput></data>";
    }

    @Override
    public SNSCustomMessage buildBase() {
        SNSCustomMessage snsCustomMessage = new SNSCustomMessage();
        snsCustomMessage.setCustomData(data.getTitle());
        snsCustomMessage.setCustomExtra(data.getContent());
        copyFields(snsCustomMessage);
        return snsCustomMessage;
    }
}
