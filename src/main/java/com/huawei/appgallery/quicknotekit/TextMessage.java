/*
 * Converts a text message between three forms: a protobuf Message with a UTF-8 body, an
 * SNSTextMessage, and an XML body element. Constructors fill TextData, and fillBuilder, buildBase
 * and getText rebuild each form from it.
 */
package com.huawei.appgallery.quicknotekit;

import com.google.protobuf.ByteString;
import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;
import com.huawei.hms.imsnssdk.api.message.base.SNSTextMessage;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TextMessage extends MessageAdapter<TextData, SNSTextMessage> implements StringSupplier {
    public TextMessage(HimpMessage.Message msg) {
        TextData data = new TextData(msg);
        data.setText(msg.getBody().toStringUtf8());
        // Only the protobuf path reads error details into the data.
        data.parseError(msg);
        this.data = data;
    }

    public TextMessage(SNSTextMessage msg) {
        TextData data = new TextData(msg);
        data.setText(msg.getText());
        this.data = data;
    }

    public TextMessage(TextData data) {
        this.data = data;
    }

    /**
     * Leaves data unset, so fillBuilder, getText and buildBase need data set first; parseFromXml
     * builds its own TextData and does not need it.
     */
    public TextMessage() {
    }

    public SnsMessage parseFromXml(MessageContext context, XmlPullParser parser) throws IOException, XmlPullParserException {
        TextData data = new TextData();
        data.copyFrom(context);
        // nextText reads the text of the current element and moves past its end tag.
        data.setText(parser.nextText());
        return data;
    }

    @Override
    public HimpMessage.Message.Builder fillBuilder(HimpMessage.Message.Builder builder) {
        return builder.setContentType(TypesDef.MessageContentType.TEXT).setBody(ByteString.copyFromUtf8(data.getText()));
    }

    @Override
    public String getText() {
        // Escaping keeps text containing markup characters from breaking the surrounding XML.
        return "<body>" + XmlEscaper.escape(data.getText()) + "</body>";
    }

    @Override
    public SNSTextMessage buildBase() {
        SNSTextMessage sNSTextMessage = new SNSTextMessage();
        sNSTextMessage.setText(data.getText());
        copyFields(sNSTextMessage);
        return sNSTextMessage;
    }
}
