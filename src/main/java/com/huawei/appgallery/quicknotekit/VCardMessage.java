/*
 * Adapts a vCard message between three forms: the wire HimpMessage vcard, an SNSVCardMessage, and
 * an XML data element. The message itself is kept as an AssistantMessage in data. In every form,
 * uid, pubAccountId and assistantId map to the same three slots. On the wire these are streamId,
 * nickName and countryCode; in an SNSVCardMessage they are name, phone and email; in XML they are
 * jabberid, nickname and countrycode. fillBuilder, getText and buildBase write data back out with
 * the same pairing that the constructors and parseVCard read.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;
import com.huawei.hms.imsnssdk.api.message.base.SNSVCardMessage;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Represents a vCard message
 */
public class VCardMessage extends MessageAdapter<AssistantMessage, SNSVCardMessage> implements StringSupplier {

    public VCardMessage() {}

    public VCardMessage(AssistantMessage sns) {
        data = sns;
    }

    /**
     * Also records any wire error on the message through parseError.
     */
    public VCardMessage(HimpMessage.Message nsds) {
        AssistantMessage m = new AssistantMessage(nsds);
        m.setPubAccountId(nsds.getData().getVCard().getNickName());
        m.setUid(nsds.getData().getVCard().getStreamId());
        m.setAssistantId(nsds.getData().getVCard().getCountryCode());
        m.parseError(nsds);
        data = m;
    }

    /**
     * No error is parsed on this path.
     */
    public VCardMessage(SNSVCardMessage message) {
        AssistantMessage m = new AssistantMessage(message);
        m.setPubAccountId(message.getPhone());
        m.setUid(message.getName());
        m.setAssistantId(message.getEmail());
        data = m;
    }


    /**
     * Starts from the fields of mc, then reads child tags until the first end tag named data.
     * Unknown tags are skipped, and a repeated tag overwrites the earlier value. The result is
     * returned, not stored in data.
     */
    public SnsMessage parseVCard(MessageContext mc, XmlPullParser parser) throws IOException, XmlPullParserException {
        AssistantMessage m = new AssistantMessage();
        m.copyFrom(mc);
        boolean done = false;
        while (!done) {
            int eventType = parser.next();
            String name = parser.getName();
            if (eventType == XmlPullParser.START_TAG) {
                if ("jabberid".equals(name)) {
                    m.setUid(parser.nextText());
                } else if ("nickname".equals(name)) {
                    m.setPubAccountId(parser.nextText());
                } else if ("countrycode".equals(name)) {
                    m.setAssistantId(parser.nextText());
                }
            } else if (eventType == XmlPullParser.END_TAG && "data".equals(parser.getName())) {
                done = true;
            }
        }
        return m;
    }

    @Override
    public HimpMessage.Message.Builder fillBuilder(HimpMessage.Message.Builder builder) {
        HimpMessage.Message.Data.Vcard.Builder vc = HimpMessage.Message.Data.Vcard.newBuilder();
        BuilderHelper vcWrapper = BuilderHelper.of(vc);
        vcWrapper.set((BuilderSetter<HimpMessage.Message.Data.Vcard.Builder, String>) vc::setNickName,
                data.getPubAccountId());
        vcWrapper.set((BuilderSetter<HimpMessage.Message.Data.Vcard.Builder, String>) vc::setCountryCode,
                data.getAssistantId());
        vcWrapper.set((BuilderSetter<HimpMessage.Message.Data.Vcard.Builder, String>) vc::setStreamId,
                data.getUid());

        HimpMessage.Message.Data.Builder newData = HimpMessage.Message.Data.newBuilder();
        BuilderHelper.of(newData)
                .set(newData::setVCard, vc);

        BuilderHelper builderWrapper = BuilderHelper.of(builder);
        builderWrapper.set((BuilderSetter<HimpMessage.Message.Builder, TypesDef.MessageContentType>) builder::setContentType,
                TypesDef.MessageContentType.VCARD);
        builderWrapper.set((BuilderSetter<HimpMessage.Message.Builder, HimpMessage.Message.Data.Builder>) builder::setData,
                newData);
        return (HimpMessage.Message.Builder) builderWrapper.build();
    }

    @Override
    public String getText() {
        return "<data xmlns=\"vcard-temp\"><jabberid>" + XmlEscaper.escape(data.getUid())
                + "</jabberid><nickname>" + XmlEscaper.escape(data.getPubAccountId())
                + "</nickname><countrycode>" + XmlEscaper.escape(data.getAssistantId())
                + "</countrycode></data>";
    }

    @Override
    public SNSVCardMessage buildBase() {
        SNSVCardMessage m = new SNSVCardMessage();
        m.setName(data.getUid());
        m.setPhone(data.getPubAccountId());
        m.setEmail(data.getAssistantId());
        copyFields(m);
        return m;
    }
}
