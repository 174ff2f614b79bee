/*
 * Converts an image message between four forms: the ImageMessage held in the inherited data field,
 * the SDK's SNSImageMessage, the generated HimpMessage builder, and an XML data element. The
 * SNSImageMessage and HimpMessage constructors let the superclass copy shared fields, then add
 * three image-only values. parseXml reads XML into a fresh ImageMessage, while fillBuilder,
 * getText and buildBase write data back out. The three values change names between forms: thumbUrl
 * is thumbnail or length-width, original is org, and mediaUrl is previewUrl2 or thumbFlag.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSImageMessage;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ImageMessageExtension extends FileMessageConverter<ImageMessage, SNSImageMessage> implements StringSupplier
{

    /**
     * Leaves data to the superclass's no-arg constructor; parseXml builds its own ImageMessage and
     * never reads data, so it works on an instance made this way.
     */
    public ImageMessageExtension()
    {

    }


    public ImageMessageExtension(ImageMessage messageData)
    {
        super(messageData);
    }


    public ImageMessageExtension(SNSImageMessage snsImageMessage)
    {
        // The superclass gets both an ImageMessage built from the SDK message and the message
        // itself; the image fields are set on data only after that, overwriting whatever the
        // ImageMessage constructor put there.
        super(new ImageMessage(snsImageMessage), snsImageMessage);
        data.setThumbUrl(snsImageMessage.getThumbnail());
        // getOriginal() is unboxed, so it must not return null.
        data.setOriginal(snsImageMessage.getOriginal().booleanValue());
        data.setMediaUrl(snsImageMessage.getPreviewUrl2());
    }


    public ImageMessageExtension(HimpMessage.Message himpMessage)
    {
        super(new ImageMessage(himpMessage), himpMessage);
        HimpMessage.Message.Data.Info info = himpMessage.getData().getInfo();
        // Reads the first item only, so the message must carry at least one item; fillBuilder
        // likewise edits item 0.
        HimpMessage.Message.Data.Item item = himpMessage.getData().getItem(0);
        data.setThumbUrl(info.getLengthWidth());
        data.setOriginal(info.getOrg());
        data.setMediaUrl(item.getBob().getThumbFlag());
    }


    /**
     * Copies the context into a new ImageMessage, then pulls parser events until the closing tag
     * named data; the returned object is that new message, not this instance's data.
     */
    public SnsMessage parseXml(MessageContext context, XmlPullParser xmlPullParser)
            throws IOException, XmlPullParserException
    {
        ImageMessage messageData = new ImageMessage();
        messageData.copyFrom(context);
        boolean endTagFound = false;
        while (!endTagFound)
        {
            int tagType = xmlPullParser.next();
            String tagValue = xmlPullParser.getName();
            if (tagType == XmlPullParser.START_TAG)
            {
                if ("size".equals(tagValue))
                {
                    // nextText consumes the element's text and its end tag, so the next event
                    // starts after this element; ParseUtil.parseLong converts the text for
                    // setSize.
                    messageData.setSize(ParseUtil.parseLong(xmlPullParser.nextText()));
                }
                else if ("length-width".equals(tagValue))
                {
                    messageData.setThumbUrl(xmlPullParser.nextText());
                }
                else if ("appname".equals(tagValue))
                {
                    messageData.setAppName(xmlPullParser.nextText());
                }
                else if ("filekey".equals(tagValue))
                {
                    messageData.setFileKey(xmlPullParser.nextText());
                }
                else if ("iv".equals(tagValue))
                {
                    messageData.setIv(xmlPullParser.nextText());
                }
                else if ("cryptoVersion".equals(tagValue))
                {
                    messageData.setCryptoVersion(xmlPullParser.nextText());
                }
                else if ("bob".equals(tagValue))
                {
                    // bob carries its values as attributes in the empty namespace; XmlPullParser
                    // returns null for an absent attribute, and that null is stored as is.
                    messageData.setJid(xmlPullParser.getAttributeValue("", "jid"));
                    messageData.setUrl(xmlPullParser.getAttributeValue("", "url"));
                    messageData.setMaxAge(xmlPullParser.getAttributeValue("", "max-age"));
                    messageData.setType(xmlPullParser.getAttributeValue("", "type"));
                    messageData.setMediaUrl(xmlPullParser.getAttributeValue("", "thumbFlag"));
                    // Boolean.parseBoolean yields true only for the text true in any letter case,
                    // so a missing or other org value means not original.
                    messageData.setOriginal(Boolean.parseBoolean(xmlPullParser.getAttributeValue("", "org")));
                    messageData.setFileUrl(xmlPullParser.getAttributeValue("", "fileUrl"));
                    messageData.setForwardUrl(xmlPullParser.getAttributeValue("", "forwardUrl"));
                    messageData.setMid(xmlPullParser.getAttributeValue("", "mid"));
                }
            }
            else if (tagType == 3)
            {
                if ("data".equals(tagValue))
                {
                    endTagFound = true;
                }
            }
        }
        return messageData;
    }


    /**
     * Lets the superclass fill the builder first, then edits copies of its Data info and item 0.
     * The Data set at the end is built from scratch with only the edited info and one item holding
     * the edited bob, so further items or other Data fields from the superclass result are not
     * carried over.
     */
    @Override
    public HimpMessage.Message.Builder fillBuilder(HimpMessage.Message.Builder messageBuilder)
    {
        messageBuilder = super.fillBuilder(messageBuilder);
        HimpMessage.Message.Data.Info.Builder infoBuilder = messageBuilder.getData().getInfo().toBuilder();

        BuilderHelper infoHelper = BuilderHelper.of(infoBuilder);
        // The type is always image, the same value getText writes as the info type attribute.
        infoHelper.set((BuilderSetter<HimpMessage.Message.Data.Info.Builder, String>) infoBuilder::setType, "image");
        infoHelper.set((BuilderSetter<HimpMessage.Message.Data.Info.Builder, String>) infoBuilder::setLengthWidth,
                data.getThumbUrl());
        infoHelper.set((BuilderSetter<HimpMessage.Message.Data.Info.Builder, Boolean>) infoBuilder::setOrg,
                Boolean.valueOf(data.isOriginal()));

        HimpMessage.Message.Data.Item.Bob.Builder bobBuilder = messageBuilder.getData()
                .getItem(0).getBob().toBuilder();

        BuilderHelper.of(bobBuilder).set(bobBuilder::setThumbFlag, data.getMediaUrl());

        HimpMessage.Message.Data.Item.Builder itemBuilder = HimpMessage.Message.Data.Item.newBuilder();
        BuilderHelper.of(itemBuilder).set(itemBuilder::setBob, bobBuilder);

        HimpMessage.Message.Data.Builder dataBuilder = HimpMessage.Message.Data.newBuilder();
        BuilderHelper dataHelper = BuilderHelper.of(dataBuilder);
        dataHelper.set((BuilderSetter<HimpMessage.Message.Data.Builder, HimpMessage.Message.Data.Info.Builder>) dataBuilder::setInfo,
                infoBuilder);
        dataHelper.set((BuilderSetter<HimpMessage.Message.Data.Builder, HimpMessage.Message.Data.Item.Builder>) dataBuilder::addItem,
                itemBuilder);

        return messageBuilder.setData(dataBuilder);
    }


    /**
     * Builds the XML that parseXml reads: every element and bob attribute written here has a
     * matching branch there. filekey, iv, cryptoVersion and the fileUrl attribute appear only when
     * non-empty; the other bob attributes always appear, with null written as an empty value.
     */
    @Override
    public String getText()
    {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("<data xmlns=\"socialim-mutimedia\">");
        stringBuffer.append("<info type=\"image\">");
        if (!TextUtils.isEmpty(data.getFileKey()))
        {
            XmlUtils.appendElement(stringBuffer, "filekey", this.data.getFileKey());
        }
        if (!TextUtils.isEmpty(data.getIv()))
        {
            XmlUtils.appendElement(stringBuffer, "iv", this.data.getIv());
        }
        if (!TextUtils.isEmpty(this.data.getCryptoVersion()))
        {
            XmlUtils.appendElement(stringBuffer, "cryptoVersion", this.data.getCryptoVersion());
        }
        XmlUtils.appendElement(stringBuffer, "size", String.valueOf(this.data.getSize()));
        XmlUtils.appendElement(stringBuffer, "length-width", this.data.getThumbUrl());
        XmlUtils.appendElement(stringBuffer, "appname", this.data.getAppName());
        stringBuffer.append("</info>");
        stringBuffer.append("<item>");
        stringBuffer.append("<");
        stringBuffer.append("bob");
        stringBuffer.append(" xmlns=\"urn:xmpp:bob\"");

        stringBuffer.append(" jid=\"");
        stringBuffer.append(XmlEscaper.escape(XmlUtils.nullToEmpty(data.getJid())));
        stringBuffer.append("\"");


        String url = XmlUtils.nullToEmpty(this.data.getUrl());
        stringBuffer.append(" url=\"");
        stringBuffer.append(XmlEscaper.escape(url));
        stringBuffer.append("\"");

        stringBuffer.append(" max-age=\"");
        stringBuffer.append(XmlEscaper.escape(XmlUtils.nullToEmpty(this.data.getMaxAge())));
        stringBuffer.append("\"");
        stringBuffer.append(" type=\"");
        stringBuffer.append(XmlEscaper.escape(XmlUtils.nullToEmpty(this.data.getType())));
        stringBuffer.append("\"");
        stringBuffer.append(" thumbFlag=\"");
        stringBuffer.append(XmlEscaper.escape(XmlUtils.nullToEmpty(this.data.getMediaUrl())));
        stringBuffer.append("\"");
        stringBuffer.append(" forwardUrl=\"");
        stringBuffer.append(XmlEscaper.escape(XmlUtils.nullToEmpty(this.data.getForwardUrl())));
        stringBuffer.append("\"");
        stringBuffer.append(" mid=\"");
        stringBuffer.append(XmlEscaper.escape(XmlUtils.nullToEmpty(this.data.getMid())));
        stringBuffer.append("\"");
        if (!TextUtils.isEmpty(this.data.getFileUrl()))
        {
            stringBuffer.append(" fileUrl=\"");
            stringBuffer.append(XmlEscaper.escape(XmlUtils.nullToEmpty(this.data.getFileUrl())));
            stringBuffer.append("\"");
        }
        // String.valueOf of a boolean is never null, so org is always the text true or false,
        // which parseXml reads back with parseBoolean.
        stringBuffer.append(" org=\"")
                .append(XmlUtils.nullToEmpty(String.valueOf(data.isOriginal())))
                .append("\"")
                .append("/>")
                .append("</item>")
                .append("</data>");
        return stringBuffer.toString();
    }


    /**
     * copyFields runs first, the three image fields next, fillMessage last; the image fields are
     * the inverse of what the SNSImageMessage constructor reads.
     */
    @Override
    public SNSImageMessage buildBase()
    {
        SNSImageMessage snsImageMessage = new SNSImageMessage();
        copyFields(snsImageMessage);
        snsImageMessage.setThumbnail(data.getThumbUrl());
        snsImageMessage.setOriginal(Boolean.valueOf(this.data.isOriginal()));
        snsImageMessage.setPreviewUrl2(this.data.getMediaUrl());
        fillMessage(snsImageMessage);
        return snsImageMessage;
    }
}
