/*
 * Moves a file message between three forms: parseFileMessage reads a <data> XML fragment into a
 * FileData, getText writes that FileData back as XML, fillBuilder reshapes the HIMP protobuf data
 * with info type "file", and buildBase produces an SNSFileMessage. Each form reads or writes the
 * FileData held in the inherited data field. The FileData constructor stores it directly, and the
 * others hand a FileData built from the message to the superclass. getText uses the element and
 * attribute names that parseFileMessage reads, so its output can be parsed back into the same
 * fields.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSFileMessage;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * File message that converts between the XML text form, the HIMP protobuf and SNSFileMessage, with
 * FileData holding the fields.
 */
public class FileMessage extends FileMessageConverter<FileData, SNSFileMessage> implements StringSupplier {
    public FileMessage() {
    }

    /**
     * Starts from the values already read into xmlAttributes, then pulls events until the end tag
     * named data; in XmlPullParser codes, 2 is START_TAG and 3 is END_TAG. Unknown start tags are
     * passed over, and their content arrives as further events. nextText reads an element's text
     * and leaves the parser on its end tag, so the loop carries on after it.
     */
    public SnsMessage parseFileMessage(MessageContext xmlAttributes, XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        FileData fileInfo2 = new FileData();
        fileInfo2.copyFrom(xmlAttributes);
        boolean z = false;
        while (!z) {
            int next = xmlPullParser.next();
            String name = xmlPullParser.getName();
            if (next != 2) {
                if (next == 3 && "data".equals(name)) {
                    z = true;
                }
            } else if ("size".equals(name)) {
                fileInfo2.setSize(ParseUtil.parseLong(xmlPullParser.nextText()));
            } else if ("appname".equals(name)) {
                fileInfo2.setAppName(xmlPullParser.nextText());
            } else if ("filekey".equals(name)) {
                fileInfo2.setFileKey(xmlPullParser.nextText());
            } else if ("iv".equals(name)) {
                fileInfo2.setIv(xmlPullParser.nextText());
            } else if ("cryptoVersion".equals(name)) {
                fileInfo2.setCryptoVersion(xmlPullParser.nextText());
            } else if ("bob".equals(name)) {
                // bob carries its values as attributes rather than text; getAttributeValue returns
                // null for an absent attribute, so that field stays null.
                fileInfo2.setJid(xmlPullParser.getAttributeValue("", "jid"));
                fileInfo2.setType(xmlPullParser.getAttributeValue("", "type"));
                fileInfo2.setUrl(xmlPullParser.getAttributeValue("", "url"));
                fileInfo2.setMaxAge(xmlPullParser.getAttributeValue("", "max-age"));
                fileInfo2.setFileUrl(xmlPullParser.getAttributeValue("", "fileUrl"));
                fileInfo2.setForwardUrl(xmlPullParser.getAttributeValue("", "forwardUrl"));
                fileInfo2.setMid(xmlPullParser.getAttributeValue("", "mid"));
            }
        }
        // The FileData itself is the returned SnsMessage; this FileMessage is left unchanged.
        return fileInfo2;
    }

    public FileMessage(FileData fileInfo2) {
        this.data = fileInfo2;
    }

    /**
     * Rebuilds the data that the superclass filled in. Its info is copied and passed to
     * BuilderHelper with type "file", and only its first item is carried into a new Data builder,
     * so the filled builder must hold at least one item or getItem(0) throws. The new Data
     * replaces the old one on the returned builder.
     */
    @Override
    public HimpMessage.Message.Builder fillBuilder(HimpMessage.Message.Builder builder) {
        HimpMessage.Message.Builder fillBuilder = super.fillBuilder(builder);
        HimpMessage.Message.Data.Builder newBuilder = HimpMessage.Message.Data.newBuilder();
        HimpMessage.Message.Data.Info.Builder builder2 = fillBuilder.getData().getInfo().toBuilder();
        BuilderHelper.of(builder2).set(builder2::setType, "file");
        HimpMessage.Message.Data.Item.Builder builder3 = fillBuilder.getData().getItem(0).toBuilder();
        BuilderHelper<HimpMessage.Message.Data.Builder> wrap = BuilderHelper.of(newBuilder);
        wrap.set(newBuilder::setInfo, builder2);
        wrap.set(newBuilder::addItem, builder3);
        return fillBuilder.setData(newBuilder);
    }

    public FileMessage(HimpMessage.Message message) {
        super(new FileData(message), message);
    }

    /**
     * filekey, iv, cryptoVersion and appname are written only when non-empty, while size is always
     * written. Every bob attribute except fileUrl is always written, with an empty value for null,
     * and fileUrl only when non-empty. All attribute values go through XmlEscaper.escape, and
     * after a round trip the attributes written empty read back as empty strings, not null.
     */
    @Override
    public String getText() {
        String type = this.data.getType();
        String url = XmlUtils.nullToEmpty(this.data.getUrl());
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("<data xmlns=\"socialim-mutimedia\">");
        stringBuffer.append("<info type=\"file\">");
        if (!TextUtils.isEmpty(this.data.getFileKey())) {
            XmlUtils.appendEscapedElement(stringBuffer, "filekey", this.data.getFileKey());
        }
        if (!TextUtils.isEmpty(this.data.getIv())) {
            XmlUtils.appendEscapedElement(stringBuffer, "iv", this.data.getIv());
        }
        if (!TextUtils.isEmpty(this.data.getCryptoVersion())) {
            XmlUtils.appendEscapedElement(stringBuffer, "cryptoVersion", this.data.getCryptoVersion());
        }
        if (!TextUtils.isEmpty(this.data.getAppName())) {
            XmlUtils.appendEscapedElement(stringBuffer, "appname", this.data.getAppName());
        }
        XmlUtils.appendEscapedElement(stringBuffer, "size", String.valueOf(this.data.getSize()));
        stringBuffer.append("</info>");
        stringBuffer.append("<item>");
        stringBuffer.append("<bob");
        stringBuffer.append(" xmlns=\"urn:xmpp:bob\"");
        stringBuffer.append(" jid=\"");
        stringBuffer.append(XmlEscaper.escape(XmlUtils.nullToEmpty(this.data.getJid())));
        stringBuffer.append("\"");
        stringBuffer.append(" type=\"");
        stringBuffer.append(XmlEscaper.escape(XmlUtils.nullToEmpty(type)));
        stringBuffer.append("\"");
        stringBuffer.append(" url=\"");
        stringBuffer.append(XmlEscaper.escape(url));
        stringBuffer.append("\"");
        stringBuffer.append(" max-age=\"");
        stringBuffer.append(XmlEscaper.escape(XmlUtils.nullToEmpty(this.data.getMaxAge())));
        stringBuffer.append("\"");
        stringBuffer.append(" forwardUrl=\"");
        stringBuffer.append(XmlEscaper.escape(XmlUtils.nullToEmpty(this.data.getForwardUrl())));
        stringBuffer.append("\"");
        stringBuffer.append(" mid=\"");
        stringBuffer.append(XmlEscaper.escape(XmlUtils.nullToEmpty(this.data.getMid())));
        stringBuffer.append("\"");
        if (!TextUtils.isEmpty(this.data.getFileUrl())) {
            stringBuffer.append(" fileUrl=\"");
            stringBuffer.append(XmlEscaper.escape(XmlUtils.nullToEmpty(this.data.getFileUrl())));
            stringBuffer.append("\"");
        }
        stringBuffer.append("/>");
        stringBuffer.append("</item>");
        stringBuffer.append("</data>");
        return stringBuffer.toString();
    }

    @Override
    public SNSFileMessage buildBase() {
        SNSFileMessage sNSFileMessage = new SNSFileMessage();
        copyFields(sNSFileMessage);
        fillMessage(sNSFileMessage);
        return sNSFileMessage;
    }

    public FileMessage(SNSFileMessage sNSFileMessage) {
        super(new FileData(sNSFileMessage), sNSFileMessage);
    }
}
