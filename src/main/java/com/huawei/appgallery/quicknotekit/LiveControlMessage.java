/*
 * Wraps a CustomMessage that carries live-control text and converts it between three forms: a HIMP
 * protobuf message, an XML element in the custom namespace, and the SNS SDK live-control object.
 * Each constructor builds the wrapped CustomMessage from one of these forms. parseFrom reads the
 * XML form, fillBuilder writes the protobuf form, getText writes the XML form and buildBase writes
 * the SDK object.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;
import com.huawei.hms.imsnssdk.api.message.base.SNSLivecontrolCostomMessage;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LiveControlMessage extends MessageAdapter<CustomMessage, SNSLivecontrolCostomMessage> implements StringSupplier {
    public LiveControlMessage(CustomMessage customMessage) {
        this.data = customMessage;
    }

    public LiveControlMessage() {
    }

    public LiveControlMessage(SNSLivecontrolCostomMessage sNSLivecontrolCostomMessage) {
        CustomMessage customMessage = new CustomMessage(sNSLivecontrolCostomMessage);
        // The SDK object's custom data becomes the message text unchanged.
        customMessage.setText(sNSLivecontrolCostomMessage.getCustomData());
        this.data = customMessage;
    }

    /**
     * The text comes from the live-control content, and parseError then reads the error fields from
     * the same message. z sets the enabled flag.
     */
    public LiveControlMessage(HimpMessage.Message message, boolean z) {
        CustomMessage customMessage = new CustomMessage(message);
        customMessage.setText(message.getLiveControl().getContent());
        customMessage.parseError(message);
        customMessage.setEnabled(z);
        this.data = customMessage;
    }

    /**
     * Reads parser events until the closing livecontrol tag. The text of each content start tag
     * becomes the message text, so a later content element replaces an earlier one. The enabled
     * flag comes from z.
     */
    public SnsMessage parseFrom(MessageContext xmlAttributes, XmlPullParser xmlPullParser, boolean z) throws IOException, XmlPullParserException {
        boolean z2 = false;
        CustomMessage customMessage = new CustomMessage();
        customMessage.setEnabled(z);
        // Fills the shared message fields from the given context before the element body is read.
        customMessage.copyFrom(xmlAttributes);
        while (!z2) {
            int next = xmlPullParser.next();
            String name = xmlPullParser.getName();
            // 2 and 3 are XmlPullParser.START_TAG and END_TAG.
            if (next == 2) {
                if ("content".equals(name)) {
                    customMessage.setText(xmlPullParser.nextText());
                }
            } else if (next == 3 && "livecontrol".equals(xmlPullParser.getName())) {
                z2 = true;
            }
        }
        return customMessage;
    }

    @Override
    public HimpMessage.Message.Builder fillBuilder(HimpMessage.Message.Builder builder) {
        HimpMessage.Message.LiveControl.Builder newBuilder = HimpMessage.Message.LiveControl.newBuilder();
        // Builds the nested live-control part from the stored text first, so that it can be
        // attached to the outer builder below.
        BuilderHelper.of(newBuilder).set(newBuilder::setContent, this.data.getText());
        BuilderHelper helper = BuilderHelper.of(builder);
        // The casts pick the BuilderSetter type for each setter reference. The content type is set
        // to LIVECONTROL_CUSTON alongside the nested live-control builder.
        helper.set((BuilderSetter<HimpMessage.Message.Builder, TypesDef.MessageContentType>) builder::setContentType,
                TypesDef.MessageContentType.LIVECONTROL_CUSTON);
        helper.set((BuilderSetter<HimpMessage.Message.Builder, HimpMessage.Message.LiveControl.Builder>) builder::setLiveControl,
                newBuilder);
        return (HimpMessage.Message.Builder) helper.build();
    }

    @Override
    public String getText() {
        // The text passes through XmlEscaper.escape before it is embedded. parseFrom reads it back
        // from the content child.
        return "<livecontrol xmlns=\"custom\"><content>" + XmlEscaper.escape(this.data.getText()) + "</content></livecontrol>";
    }

    @Override
    public SNSLivecontrolCostomMessage buildBase() {
        SNSLivecontrolCostomMessage sNSLivecontrolCostomMessage = new SNSLivecontrolCostomMessage();
        // The raw text is stored here without the escaping that getText applies.
        sNSLivecontrolCostomMessage.setCustomData(this.data.getText());
        copyFields(sNSLivecontrolCostomMessage);
        return sNSLivecontrolCostomMessage;
    }
}
