/*
 * Converts one link message among four forms: the internal SnsLinkMessage kept in data, the HIMP
 * protocol message, the SDK SNSLinkMessage and a namespaced XML string. Each constructor fills
 * data from one source, parseLinkMessage builds a fresh message from XML, and fillBuilder, getText
 * and buildBase each read data out to one target. Every path uses the same field pairing: iconUrl
 * holds the check appid, jumpUrl the check package, pkgName the required version, linkUrl the app
 * name, imageUrl the info url and extra4 the info type. Blob items carry a MIME type, a category
 * (position), width, length stored as height, and a URL.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;
import com.huawei.hms.imsnssdk.api.message.base.LinkMsgBlobItem;
import com.huawei.hms.imsnssdk.api.message.base.SNSLinkMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LinkMessageCodec extends MessageAdapter<SnsLinkMessage, SNSLinkMessage> implements StringSupplier {
    /**
     * Leaves data unset, and fillBuilder, getText and buildBase all dereference this.data, so it
     * must be assigned before any of them runs.
     */
    public LinkMessageCodec() {
    }

    public LinkMessageCodec(SnsLinkMessage snsLinkMessage) {
        this.data = snsLinkMessage;
    }

    /**
     * Reads info and items from the HIMP message. Each item's blob length goes in as the second
     * size argument, which fillBuilder and getText later read back through getHeight.
     */
    public LinkMessageCodec(HimpMessage.Message message) {
        HimpMessage.Message.Data.Info info = message.getData().getInfo();
        List<HimpMessage.Message.Data.Item> itemList = message.getData().getItemList();
        ArrayList arrayList = new ArrayList();
        for (HimpMessage.Message.Data.Item item : itemList) {
            LinkMsgBlobItem linkMsgBlobItem = new LinkMsgBlobItem();
            linkMsgBlobItem.setUrl(item.getBlob().getData());
            linkMsgBlobItem.setSize(item.getBlob().getWidth(), item.getBlob().getLength());
            linkMsgBlobItem.setCategoryAndMimeType(item.getBlob().getPosition(), item.getBlob().getType());
            arrayList.add(linkMsgBlobItem);
        }
        SnsLinkMessage snsLinkMessage = new SnsLinkMessage(message);
        snsLinkMessage.setBlobItems(arrayList);
        // The pairing here matches fillBuilder's Check and Info setters, so a message built and
        // then decoded keeps each value in the same field.
        snsLinkMessage.setIconUrl(info.getCheck().getAppId());
        snsLinkMessage.setLinkUrl(info.getAppName());
        snsLinkMessage.setJumpUrl(info.getCheck().getPackage());
        snsLinkMessage.setSummary(info.getBrief());
        snsLinkMessage.setPkgName(info.getCheck().getRequireVersion());
        snsLinkMessage.setTitle(info.getTitle());
        snsLinkMessage.setImageUrl(info.getUrl());
        snsLinkMessage.setExtra4(info.getType());
        this.data = snsLinkMessage;
    }

    /**
     * Uses the SDK getters that pair with buildBase's setters (appId with setAppId3, url4 with
     * setUrl3), keeping the same field layout as the HIMP constructor.
     */
    public LinkMessageCodec(SNSLinkMessage message) {
        SnsLinkMessage snsLinkMessage = new SnsLinkMessage(message);
        snsLinkMessage.setBlobItems(message.getItems());
        snsLinkMessage.setIconUrl(message.getAppId());
        snsLinkMessage.setLinkUrl(message.getAppName());
        snsLinkMessage.setJumpUrl(message.getAppPackage());
        snsLinkMessage.setSummary(message.getBrief());
        snsLinkMessage.setPkgName(message.getReqVerCode());
        snsLinkMessage.setTitle(message.getTitle2());
        snsLinkMessage.setImageUrl(message.getUrl4());
        // FASTAPP becomes "hwfastapp" and every other type becomes "link". buildBase reverses
        // this, so FASTAPP survives a round trip, while any other SDK type comes back as LINK.
        snsLinkMessage.setExtra4(SNSMessageBase.MessageType.FASTAPP == message.getMessageType() ? "hwfastapp" : "link");
        this.data = snsLinkMessage;
    }

    /**
     * The position, type, width and length attributes are read first because they are only
     * available while the parser sits on the blob start tag. nextText then reads the URL text and
     * moves past the end tag.
     */
    private LinkMsgBlobItem parseBlob(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        LinkMsgBlobItem linkMsgBlobItem = new LinkMsgBlobItem();
        linkMsgBlobItem.setCategoryAndMimeType(xmlPullParser.getAttributeValue("", "position"), xmlPullParser.getAttributeValue("", "type"));
        linkMsgBlobItem.setSize(ParseUtil.parseInt(xmlPullParser.getAttributeValue("", "width")), ParseUtil.parseInt(xmlPullParser.getAttributeValue("", "length")));
        linkMsgBlobItem.setUrl(xmlPullParser.nextText());
        return linkMsgBlobItem;
    }

    /**
     * Walks parser events until the closing data tag, filling a new message rather than this.data.
     * Values 2 and 3 are XmlPullParser.START_TAG and END_TAG.
     */
    public SnsMessage parseLinkMessage(MessageContext xmlAttributes, XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        SnsLinkMessage snsLinkMessage = new SnsLinkMessage();
        snsLinkMessage.copyFrom(xmlAttributes);
        // The caller has read the info start tag, so its type ("link" or "hwfastapp") is read here.
        snsLinkMessage.setExtra4(xmlPullParser.getAttributeValue("", "type"));
        boolean done = false;
        while (!done) {
            int next = xmlPullParser.next();
            // For text events getName returns null, and the constant-first equals calls simply
            // fail to match then.
            String name = xmlPullParser.getName();
            if (next == 2) {
                if ("title".equals(name)) {
                    snsLinkMessage.setTitle(xmlPullParser.nextText());
                } else if ("brief".equals(name)) {
                    snsLinkMessage.setSummary(xmlPullParser.nextText());
                } else if ("url".equals(name)) {
                    snsLinkMessage.setImageUrl(xmlPullParser.nextText());
                } else if ("appname".equals(name)) {
                    snsLinkMessage.setLinkUrl(xmlPullParser.nextText());
                } else if ("check".equals(name)) {
                    snsLinkMessage.setIconUrl(xmlPullParser.getAttributeValue("", "appid"));
                    snsLinkMessage.setJumpUrl(xmlPullParser.getAttributeValue("", "package"));
                    snsLinkMessage.setPkgName(xmlPullParser.getAttributeValue("", "require_version"));
                } else if ("blob".equals(name)) {
                    LinkMsgBlobItem blobItem = parseBlob(xmlPullParser);
                    // The list is created on the first blob, so a message with no blob elements
                    // keeps null items. getText and fillBuilder both treat null as no items.
                    if (snsLinkMessage.getBlobItems() == null) {
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(blobItem);
                        snsLinkMessage.setBlobItems(arrayList);
                    } else {
                        snsLinkMessage.getBlobItems().add(blobItem);
                    }
                }
            } else if (next == 3 && "data".equals(name)) {
                done = true;
            }
        }
        return snsLinkMessage;
    }

    @Override
    public HimpMessage.Message.Builder fillBuilder(HimpMessage.Message.Builder builder) {
        HimpMessage.Message.Data.Info.Check.Builder checkBuilder = HimpMessage.Message.Data.Info.Check.newBuilder();
        BuilderHelper checkHelper = BuilderHelper.of(checkBuilder);
        checkHelper.set((BuilderSetter<HimpMessage.Message.Data.Info.Check.Builder, String>) checkBuilder::setAppId, this.data.getIconUrl());
        checkHelper.set((BuilderSetter<HimpMessage.Message.Data.Info.Check.Builder, String>) checkBuilder::setPackage, this.data.getJumpUrl());
        checkHelper.set((BuilderSetter<HimpMessage.Message.Data.Info.Check.Builder, String>) checkBuilder::setRequireVersion, this.data.getPkgName());
        HimpMessage.Message.Data.Info.Builder infoBuilder = HimpMessage.Message.Data.Info.newBuilder();
        BuilderHelper infoHelper = BuilderHelper.of(infoBuilder);
        infoHelper.set((BuilderSetter<HimpMessage.Message.Data.Info.Builder, HimpMessage.Message.Data.Info.Check.Builder>) infoBuilder::setCheck, checkBuilder);
        infoHelper.set((BuilderSetter<HimpMessage.Message.Data.Info.Builder, String>) infoBuilder::setType, this.data.getExtra4());
        infoHelper.set((BuilderSetter<HimpMessage.Message.Data.Info.Builder, String>) infoBuilder::setUrl, this.data.getImageUrl());
        infoHelper.set((BuilderSetter<HimpMessage.Message.Data.Info.Builder, String>) infoBuilder::setBrief, this.data.getSummary());
        infoHelper.set((BuilderSetter<HimpMessage.Message.Data.Info.Builder, String>) infoBuilder::setTitle, this.data.getTitle());
        infoHelper.set((BuilderSetter<HimpMessage.Message.Data.Info.Builder, String>) infoBuilder::setAppName, this.data.getLinkUrl());
        HimpMessage.Message.Data.Builder dataBuilder = HimpMessage.Message.Data.newBuilder();
        BuilderHelper.of(dataBuilder).set(dataBuilder::setInfo, infoBuilder);
        builder.setContentType(TypesDef.MessageContentType.MULTIMEDIA).setData(dataBuilder);
        // A null or empty blob list adds no items.
        if (this.data.getBlobItems() != null && this.data.getBlobItems().size() != 0) {
            for (int i = 0; i < this.data.getBlobItems().size(); i++) {
                LinkMsgBlobItem linkMsgBlobItem = this.data.getBlobItems().get(i);
                HimpMessage.Message.Data.Item.Blob.Builder blobBuilder = HimpMessage.Message.Data.Item.Blob.newBuilder();
                BuilderHelper blobHelper = BuilderHelper.of(blobBuilder);
                blobHelper.set((BuilderSetter<HimpMessage.Message.Data.Item.Blob.Builder, String>) blobBuilder::setType, linkMsgBlobItem.getMimeType());
                blobHelper.set((BuilderSetter<HimpMessage.Message.Data.Item.Blob.Builder, Integer>) blobBuilder::setWidth,
                        Integer.valueOf(linkMsgBlobItem.getWidth()));
                // The item's height is written to the blob's length field, matching the HIMP
                // constructor, which reads length into the same slot.
                blobHelper.set((BuilderSetter<HimpMessage.Message.Data.Item.Blob.Builder, Integer>) blobBuilder::setLength,
                        Integer.valueOf(linkMsgBlobItem.getHeight()));
                blobHelper.set((BuilderSetter<HimpMessage.Message.Data.Item.Blob.Builder, String>) blobBuilder::setPosition, linkMsgBlobItem.getCategory());
                blobHelper.set((BuilderSetter<HimpMessage.Message.Data.Item.Blob.Builder, String>) blobBuilder::setData, linkMsgBlobItem.getUrl());
                HimpMessage.Message.Data.Item.Builder itemBuilder = HimpMessage.Message.Data.Item.newBuilder();
                BuilderHelper.of(itemBuilder).set(itemBuilder::setBlob, blobBuilder);
                builder.getDataBuilder().addItem(itemBuilder);
            }
        }
        return builder;
    }

    @Override
    public String getText() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("<data xmlns=\"socialim-mutimedia\">");
        stringBuffer.append("<info type=\"");
        // A null extra4 is written as an empty type attribute, which parses back as an empty
        // string rather than null.
        stringBuffer.append(encodeAttribute(XmlUtils.nullToEmpty(this.data.getExtra4())));
        stringBuffer.append("\">");
        XmlUtils.appendElement(stringBuffer, "title", this.data.getTitle());
        XmlUtils.appendElement(stringBuffer, "brief", this.data.getSummary());
        XmlUtils.appendElement(stringBuffer, "url", this.data.getImageUrl());
        XmlUtils.appendEscapedElement(stringBuffer, "appname", this.data.getLinkUrl());
        // The check element is written only when all three values are non-empty. For example, if
        // iconUrl and jumpUrl are set but pkgName is empty, all three are dropped and parse back
        // as null.
        if (!TextUtils.isEmpty(this.data.getIconUrl()) && !TextUtils.isEmpty(this.data.getJumpUrl()) && !TextUtils.isEmpty(this.data.getPkgName())) {
            stringBuffer.append("<check appid=\"");
            stringBuffer.append(encodeAttribute(this.data.getIconUrl()));
            stringBuffer.append("\"");
            stringBuffer.append(" package=\"");
            stringBuffer.append(encodeAttribute(this.data.getJumpUrl()));
            stringBuffer.append("\"");
            stringBuffer.append(" require_version=\"");
            stringBuffer.append(encodeAttribute(this.data.getPkgName()));
            stringBuffer.append("\"/>");
        }
        stringBuffer.append("</info>");
        if (this.data.getBlobItems() != null) {
            for (LinkMsgBlobItem linkMsgBlobItem : this.data.getBlobItems()) {
                stringBuffer.append("<item>");
                // A null entry still yields an empty item element, which parseLinkMessage skips
                // because it has no blob.
                if (linkMsgBlobItem != null) {
                    stringBuffer.append("<blob type=\"");
                    stringBuffer.append(encodeAttribute(XmlUtils.nullToEmpty(linkMsgBlobItem.getMimeType())));
                    stringBuffer.append("\"");
                    stringBuffer.append(" width=\"");
                    // Width and height are plain ints, so they need no encoding.
                    stringBuffer.append(linkMsgBlobItem.getWidth());
                    stringBuffer.append("\"");
                    stringBuffer.append(" length=\"");
                    stringBuffer.append(linkMsgBlobItem.getHeight());
                    stringBuffer.append("\"");
                    stringBuffer.append(" position=\"");
                    stringBuffer.append(encodeAttribute(XmlUtils.nullToEmpty(linkMsgBlobItem.getCategory())));
                    stringBuffer.append("\">");
                    // An empty or null URL leaves the blob element empty.
                    if (!TextUtils.isEmpty(linkMsgBlobItem.getUrl())) {
                        stringBuffer.append("<![CDATA[");
                        // A literal "]]>" would end the CDATA section early, so it is split across
                        // two sections. For example, "a]]>b" becomes "a]]]]><![CDATA[>b", which
                        // holds "a]]" and ">b" and reads back as "a]]>b".
                        stringBuffer.append(linkMsgBlobItem.getUrl().replace("]]>", "]]]]><![CDATA[>"));
                        stringBuffer.append("]]>");
                    }
                    stringBuffer.append("</blob>");
                }
                stringBuffer.append("</item>");
            }
        }
        stringBuffer.append("</data>");
        return stringBuffer.toString();
    }

    /**
     * Passes null through unchanged. Every caller first applies nullToEmpty or the non-empty
     * check, so null never reaches the buffer.
     */
    private static String encodeAttribute(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * Copies the fields into the SDK type and sets its type from extra4. copyFields runs last,
     * after every field is set.
     */
    @Override
    public SNSLinkMessage buildBase() {
        SNSLinkMessage message = new SNSLinkMessage();
        message.addItems(this.data.getBlobItems());
        message.setAppId3(this.data.getIconUrl());
        message.setAppName(this.data.getLinkUrl());
        message.setAppPackage(this.data.getJumpUrl());
        message.setBrief(this.data.getSummary());
        message.setReqVerCode(this.data.getPkgName());
        message.setTitle2(this.data.getTitle());
        message.setUrl3(this.data.getImageUrl());
        // Only "hwfastapp" selects FASTAPP; null or any other extra4 gives LINK.
        message.setMessageType("hwfastapp".equals(this.data.getExtra4()) ? SNSMessageBase.MessageType.FASTAPP : SNSMessageBase.MessageType.LINK);
        copyFields(message);
        return message;
    }
}
