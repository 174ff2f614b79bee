/*
 * Converts one video message between a HimpMessage protobuf, an SNSVideoMessage and an XML data
 * element, with VideoData holding the fields. Constructors fill data from a protobuf or an
 * SNSVideoMessage. parseXml reads XML into a fresh VideoData; fillBuilder writes back to protobuf,
 * getText to XML and buildBase to SNSVideoMessage. Across these forms, time maps to info time,
 * duration and the time element. Blob data maps to the first item's blob, the video path and the
 * bob element's text.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSVideoMessage;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VideoMessage extends FileMessageConverter<VideoData, SNSVideoMessage>
        implements StringSupplier {

    public VideoMessage() {
    }

    public VideoMessage(VideoData videoData) {
        this.data = videoData;
    }

    public VideoMessage(HimpMessage.Message message) {
        super(new VideoData(message), message);
        // Reads item 0, so the message needs at least one item; info time is a string parsed with
        // ParseUtil.parseInt.
        HimpMessage.Message.Data.Info info = message.getData().getInfo();
        HimpMessage.Message.Data.Item item = message.getData().getItem(0);
        this.data.setTime(ParseUtil.parseInt(info.getTime()));
        this.data.setBlobData(item.getBlob().getData());
    }

    public VideoMessage(SNSVideoMessage message) {
        super(new VideoData(message), message);
        // Duration becomes time and the video path becomes blob data, mirroring buildBase.
        this.data.setTime(message.getDuration());
        this.data.setBlobData(message.getVideoPath());
    }

    /**
     * Starts from fields copied from messageContext, ignores unknown elements and reads until the
     * closing data tag.
     */
    public SnsMessage parseXml(MessageContext messageContext, XmlPullParser xmlPullParser)
            throws IOException, XmlPullParserException {
        boolean done = false;
        VideoData videoData = new VideoData();
        videoData.copyFrom(messageContext);
        while (!done) {
            int next = xmlPullParser.next();
            // getName can be null on text events; each comparison puts the literal first, so null
            // simply matches nothing.
            String name = xmlPullParser.getName();
            // 2 and 3 are XmlPullParser.START_TAG and END_TAG.
            if (next == 2) {
                if ("size".equals(name)) {
                    videoData.setSize(ParseUtil.parseLong(xmlPullParser.nextText()));
                } else if ("time".equals(name)) {
                    videoData.setTime(ParseUtil.parseInt(xmlPullParser.nextText()));
                } else if ("appname".equals(name)) {
                    videoData.setAppName(xmlPullParser.nextText());
                } else if ("filekey".equals(name)) {
                    videoData.setFileKey(xmlPullParser.nextText());
                } else if ("iv".equals(name)) {
                    videoData.setIv(xmlPullParser.nextText());
                } else if ("cryptoVersion".equals(name)) {
                    videoData.setCryptoVersion(xmlPullParser.nextText());
                } else if ("bob".equals(name)) {
                    videoData.setJid(xmlPullParser.getAttributeValue("", "jid"));
                    videoData.setUrl(xmlPullParser.getAttributeValue("", "url"));
                    videoData.setMaxAge(xmlPullParser.getAttributeValue("", "max-age"));
                    videoData.setType(xmlPullParser.getAttributeValue("", "type"));
                    videoData.setFileUrl(xmlPullParser.getAttributeValue("", "fileUrl"));
                    videoData.setForwardUrl(xmlPullParser.getAttributeValue("", "forwardUrl"));
                    videoData.setMid(xmlPullParser.getAttributeValue("", "mid"));
                    videoData.setCoverUrl(xmlPullParser.getAttributeValue("", "coverUrl"));
                    videoData.setForwardCoverUrl(xmlPullParser.getAttributeValue("", "forwardCoverUrl"));
                    // nextText must come last because it moves the parser past the start tag,
                    // where the attributes above are readable.
                    videoData.setBlobData(xmlPullParser.nextText());
                }
            } else if (next == 3 && "data".equals(name)) {
                done = true;
            }
        }
        return videoData;
    }

    @Override
    public HimpMessage.Message.Builder fillBuilder(HimpMessage.Message.Builder builder) {
        // Keeps the superclass result but sets info type to "video" and time as text; for example,
        // time 15 becomes "15".
        HimpMessage.Message.Builder messageBuilder = super.fillBuilder(builder);
        HimpMessage.Message.Data.Info info = messageBuilder.getData().getInfo();
        HimpMessage.Message.Data.Info.Builder infoBuilder = info.toBuilder();
        BuilderHelper infoHelper = BuilderHelper.of(infoBuilder);
        infoHelper.set((BuilderSetter<HimpMessage.Message.Data.Info.Builder, String>) infoBuilder::setType, "video");
        infoHelper.set((BuilderSetter<HimpMessage.Message.Data.Info.Builder, String>) infoBuilder::setTime, String.valueOf(this.data.getTime()));
        HimpMessage.Message.Data.Item.Blob.Builder blobBuilder = HimpMessage.Message.Data.Item.Blob.newBuilder();
        BuilderHelper.of(blobBuilder).set(blobBuilder::setData, this.data.getBlobData());
        // Copies item 0 and replaces its blob with one holding the blob data.
        HimpMessage.Message.Data.Item.Builder itemBuilder = messageBuilder.getData().getItem(0).toBuilder();
        BuilderHelper.of(itemBuilder).set(itemBuilder::setBlob, blobBuilder);
        // The fresh Data gets only the updated info and this one item, and it replaces the
        // builder's data.
        HimpMessage.Message.Data.Builder dataBuilder = HimpMessage.Message.Data.newBuilder();
        BuilderHelper dataHelper = BuilderHelper.of(dataBuilder);
        dataHelper.set((BuilderSetter<HimpMessage.Message.Data.Builder, HimpMessage.Message.Data.Info.Builder>) dataBuilder::setInfo, infoBuilder);
        dataHelper.set((BuilderSetter<HimpMessage.Message.Data.Builder, HimpMessage.Message.Data.Item.Builder>) dataBuilder::addItem, itemBuilder);
        return messageBuilder.setData(dataBuilder);
    }

    @Override
    public String getText() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("<data xmlns=\"socialim-mutimedia\">");
        stringBuffer.append("<info type=\"video\">");
        // Empty or null optional fields are left out.
        if (!TextUtils.isEmpty(this.data.getFileKey())) {
            XmlUtils.appendElement(stringBuffer, "filekey", this.data.getFileKey());
        }
        if (!TextUtils.isEmpty(this.data.getIv())) {
            XmlUtils.appendElement(stringBuffer, "iv", this.data.getIv());
        }
        if (!TextUtils.isEmpty(this.data.getCryptoVersion())) {
            XmlUtils.appendElement(stringBuffer, "cryptoVersion", this.data.getCryptoVersion());
        }
        if (!TextUtils.isEmpty(this.data.getAppName())) {
            XmlUtils.appendElement(stringBuffer, "appname", this.data.getAppName());
        }
        // size and time are always written, even when unset.
        XmlUtils.appendElement(stringBuffer, "size", String.valueOf(this.data.getSize()));
        XmlUtils.appendElement(stringBuffer, "time", String.valueOf(this.data.getTime()));
        stringBuffer.append("</info>");
        stringBuffer.append("<item>");
        String tag = "bob";
        stringBuffer.append("<").append(tag);
        stringBuffer.append(" xmlns=\"urn:xmpp:bob\"");
        // A null attribute value is written as an empty string. Every attribute value is passed
        // through XmlEscaper.
        stringBuffer.append(" jid=\"").append(XmlEscaper.escape(XmlUtils.nullToEmpty(this.data.getJid()))).append("\"");
        stringBuffer.append(" url=\"").append(XmlEscaper.escape(XmlUtils.nullToEmpty(this.data.getUrl()))).append("\"");
        stringBuffer.append(" type=\"").append(XmlEscaper.escape(XmlUtils.nullToEmpty(this.data.getType()))).append("\"");
        // Only fileUrl is omitted when empty; every other attribute is written, possibly as an
        // empty string.
        if (!TextUtils.isEmpty(this.data.getFileUrl())) {
            stringBuffer.append(" fileUrl=\"").append(XmlEscaper.escape(XmlUtils.nullToEmpty(this.data.getFileUrl()))).append("\"");
        }
        stringBuffer.append(" forwardUrl=\"").append(XmlEscaper.escape(XmlUtils.nullToEmpty(this.data.getForwardUrl()))).append("\"");
        stringBuffer.append(" mid=\"").append(XmlEscaper.escape(XmlUtils.nullToEmpty(this.data.getMid()))).append("\"");
        stringBuffer.append(" coverUrl=\"").append(XmlEscaper.escape(XmlUtils.nullToEmpty(this.data.getCoverUrl()))).append("\"");
        stringBuffer.append(" forwardCoverUrl=\"").append(XmlEscaper.escape(XmlUtils.nullToEmpty(this.data.getForwardCoverUrl()))).append("\"");
        stringBuffer.append(" max-age=\"").append(XmlEscaper.escape(XmlUtils.nullToEmpty(this.data.getMaxAge()))).append("\">");
        // Blob data goes inside CDATA without escaping and is left out when empty.
        if (!TextUtils.isEmpty(this.data.getBlobData())) {
            stringBuffer.append("<![CDATA[");
            stringBuffer.append(this.data.getBlobData());
            stringBuffer.append("]]>");
        }
        stringBuffer.append("</").append(tag).append(">");
        stringBuffer.append("</item>");
        stringBuffer.append("</data>");
        return stringBuffer.toString();
    }

    /**
     * Sets the same two fields that the SNSVideoMessage constructor reads back.
     */
    @Override
    public SNSVideoMessage buildBase() {
        SNSVideoMessage snsMessage = new SNSVideoMessage();
        copyFields(snsMessage);
        // The duration receives the time and the video path the blob data, between the common and the file fields.
        snsMessage.setDuration(this.data.getTime());
        snsMessage.setVideoPath(this.data.getBlobData());
        fillMessage(snsMessage);
        return snsMessage;
    }
}
