/*
 * Converts an audio chat message between three forms: the SNS audio message, the Himp protobuf
 * message, and an XML payload. The constructors wrap a source into the AudioMessage held in data,
 * keeping the audio length in its retryCount field. parseFromXml reads the XML into a fresh
 * AudioMessage, getText writes data out as that same XML, fillBuilder rebuilds the protobuf data
 * block, and buildBase produces an SNSAudioMessage. The element and attribute names written by
 * getText are the ones parseFromXml reads back.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSAudioMessage;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 语音消息内容封装
 */
public class AudioMessageContent extends FileMessageConverter<AudioMessage, SNSAudioMessage> implements StringSupplier {

    /**
     * Empty instance; the content is assigned later, as parseFromXml builds its own AudioMessage.
     */
    public AudioMessageContent() {
    }

    public AudioMessageContent(SNSAudioMessage message) {
        super(new AudioMessage(message), message);
        // The SNS duration is stored in retryCount, and getText and buildBase read it back from
        // there as the time element and the duration.
        this.data.setRetryCount(message.getDuration());
    }

    public AudioMessageContent(AudioMessage content){
        // Wraps an existing AudioMessage directly, without handing a source message to the
        // superclass.
        this.data = content;
    }

    public AudioMessageContent(HimpMessage.Message message){
        super(new AudioMessage(message), message);
        HimpMessage.Message.Data.Info info = message.getData().getInfo();

        // The protobuf info time is a string; ParseUtil.parseInt turns it into the int kept in
        // retryCount.
        this.data.setRetryCount(ParseUtil.parseInt(info.getTime()));
    }

    /**
     * xml对象转成content
     */
    public SnsMessage parseFromXml(MessageContext messageContext, XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        // Each call builds its own message, so parsing leaves this.data untouched.
        AudioMessage chatMessage = new AudioMessage();
        // Header fields come from the message context before any payload element is read.
        chatMessage.copyFrom(messageContext);

        boolean done = false;

        // Reads events until the closing data tag and skips elements it does not know; nextText
        // consumes a matched element's text, so the loop resumes after that element's end tag.
        while (!done) {
            int eventType = xmlPullParser.next();

            // getName is read for every event and is null for text events, which the
            // constant-first equals checks tolerate.
            String nodeName = xmlPullParser.getName();

            if (eventType == XmlPullParser.START_TAG) {
                if ("size".equals(nodeName)) {
                    chatMessage.setSize(ParseUtil.parseLong(xmlPullParser.nextText()));
                } else if ("time".equals(nodeName)) {
                    chatMessage.setRetryCount(ParseUtil.parseInt(xmlPullParser.nextText()));
                } else if ("appname".equals(nodeName)) {
                    chatMessage.setAppName(xmlPullParser.nextText());
                } else if ("filekey".equals(nodeName)) {
                    chatMessage.setFileKey(xmlPullParser.nextText());
                } else if ("iv".equals(nodeName)) {
                    chatMessage.setIv(xmlPullParser.nextText());
                } else if ("cryptoVersion".equals(nodeName)) {
                    chatMessage.setCryptoVersion(xmlPullParser.nextText());
                } else if ("bob".equals(nodeName)) {
                    // bob carries its values as attributes rather than text, read with an empty
                    // namespace; an absent attribute is returned as null.
                    chatMessage.setJid(xmlPullParser.getAttributeValue("", "jid"));
                    chatMessage.setUrl(xmlPullParser.getAttributeValue("", "url"));
                    chatMessage.setMaxAge(xmlPullParser.getAttributeValue("", "max-age"));
                    chatMessage.setType(xmlPullParser.getAttributeValue("", "type"));
                    chatMessage.setFileUrl(xmlPullParser.getAttributeValue("", "fileUrl"));
                    chatMessage.setForwardUrl(xmlPullParser.getAttributeValue("", "forwardUrl"));
                    chatMessage.setMid(xmlPullParser.getAttributeValue("", "mid"));
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                // Only the end of the data element stops the loop; the end tags of info and item
                // do not.
                if ("data".equals(nodeName)) done = true;
            }
        }

        return chatMessage;
    }

    /**
     * 填充结果对象builder
     */
    @Override
    public HimpMessage.Message.Builder fillBuilder(HimpMessage.Message.Builder builder) {
        // The superclass fills the shared fields, and the data block is then rebuilt with
        // audio-specific info.
        HimpMessage.Message.Builder messageBuilder = super.fillBuilder(builder);

        HimpMessage.Message.Data.Info.Builder infoBuilder = messageBuilder.getData().getInfo().toBuilder();

        BuilderHelper<HimpMessage.Message.Data.Info.Builder> infoHelper = BuilderHelper.of(infoBuilder);
        // type becomes audio and time the duration held in retryCount; for example, 15 is written
        // as the string 15.
        infoHelper.set(infoBuilder::setType, "audio");
        infoHelper.set(infoBuilder::setTime, String.valueOf(this.data.getRetryCount()));

        // Only the first item is carried over, so getItem(0) needs the superclass to have added at
        // least one item.
        HimpMessage.Message.Data.Item.Builder itemBuilder = messageBuilder.getData().getItem(0).toBuilder();

        // A fresh Data builder replaces the old one, so other data fields and any further items
        // from the superclass are dropped.
        HimpMessage.Message.Data.Builder dataBuilder = HimpMessage.Message.Data.newBuilder();
        BuilderHelper<HimpMessage.Message.Data.Builder> dataHelper = BuilderHelper.of(dataBuilder);
        dataHelper.set(dataBuilder::setInfo, infoBuilder);
        dataHelper.set(dataBuilder::addItem, itemBuilder);

        return messageBuilder.setData(dataBuilder);
    }

    /**
     * 将AudioMessageContent封装成服务器可识别的String类型
     *
     * @return 消息封装字符
     */
    @Override
    public String getText() {
        // Optional text elements are written only when non-empty, while size and time are
        // primitives and always appear.
        StringBuffer xml = new StringBuffer();
        xml.append("<data xmlns=\"socialim-mutimedia\">");
        xml.append("<info type=\"audio\">");

        if (!TextUtils.isEmpty(data.getFileKey())) {
            XmlUtils.appendElement(xml, "filekey", data.getFileKey());
        }

        if (!TextUtils.isEmpty(data.getIv())) {
            XmlUtils.appendElement(xml, "iv", data.getIv());
        }

        if (!TextUtils.isEmpty(data.getCryptoVersion())) {
            XmlUtils.appendElement(xml, "cryptoVersion", data.getCryptoVersion());
        }

        if (!TextUtils.isEmpty(data.getAppName())) {
            XmlUtils.appendElement(xml, "appname", data.getAppName());
        }

        XmlUtils.appendElement(xml, "size", String.valueOf(data.getSize()));
        XmlUtils.appendElement(xml, "time", String.valueOf(data.getRetryCount()));

        xml.append("</info>");
        xml.append("<item>");
        xml.append("<").append("bob").append(" xmlns=\"urn:xmpp:bob\"");
        // Every bob attribute except fileUrl is always written, as an empty string when unset;
        // fileUrl appears only when non-empty.
        xml.append(" jid=\"").append(XmlEscaper.escape(XmlUtils.nullToEmpty(data.getJid()))).append("\"");

        String url = XmlUtils.nullToEmpty(data.getUrl());
        // All attribute values pass through XmlEscaper.
        xml.append(" url=\"").append(XmlEscaper.escape(url)).append("\"");
        xml.append(" type=\"").append(XmlEscaper.escape(XmlUtils.nullToEmpty(data.getType()))).append("\"");
        xml.append(" max-age=\"").append(XmlEscaper.escape(XmlUtils.nullToEmpty(data.getMaxAge()))).append("\"");
        xml.append(" forwardUrl=\"").append(XmlEscaper.escape(XmlUtils.nullToEmpty(data.getForwardUrl()))).append("\"");
        xml.append(" mid=\"").append(XmlEscaper.escape(XmlUtils.nullToEmpty(data.getMid()))).append("\"");
        if (!TextUtils.isEmpty(data.getFileUrl())) {
            xml.append(" fileUrl=\"").append(XmlEscaper.escape(XmlUtils.nullToEmpty(data.getFileUrl()))).append("\"");
        }

        xml.append("/>");
        xml.append("</item>");
        xml.append("</data>");

        return xml.toString();
    }

    /**
     * 构造接收消息类
     */
    @Override
    public SNSAudioMessage buildBase() {
        SNSAudioMessage audioMessage = new SNSAudioMessage();
        // copyFields and fillMessage come from the superclass, and the duration is set from
        // retryCount between the two calls.
        copyFields(audioMessage);

        // 音频长度
        (audioMessage).setDuration(this.data.getRetryCount());
        fillMessage(audioMessage);

        return audioMessage;
    }

}
