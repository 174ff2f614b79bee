/*
 * Converts message payloads between byte arrays and SnsMessage objects in two forms: XML text
 * closed by a message end tag, and a binary packet form. getAdapterByBytes picks the form by
 * checking whether the decoded text ends with "</message>". It then either parses the XML through
 * parseXmlMessage and parseInfoElement or hands the bytes to MessageAdapter.parsePacket.
 * getProtoBufBytes goes the other way, emitting XML text with that closing tag for the XMPP cipher
 * type and an encoded byte form otherwise. The static initialiser probes the XML parser once, and
 * createParser reads that result for every parse.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.parse.HimpMsgTypes;
import com.huawei.hms.himp.codec.parse.Packet;
import com.huawei.hms.imsnssdk.api.IMCipherException;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.im.ModuleHandlerManager;
import com.huawei.hms.imsnssdk.im.hianalytics.HianalyticsHelper;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class CipherMsgUtils {
    private static final XmlPullParserFactory factory;
    /**
     * Set once during class loading, and true only if a probe parser accepted the round-trip
     * feature, so createParser does not try that feature on parsers known to reject it.
     */
    public static final boolean roundTripSupported;

    static {
        // A failure to obtain the factory or a parser becomes an AssertionError, so the class
        // fails to initialise instead of running without XML support; a rejected round-trip
        // feature is caught separately and only logged.
        try {
            boolean supported;
            factory = XmlPullParserFactory.newInstance();
            XmlPullParser newPullParser = factory.newPullParser();
            try {
                newPullParser.setFeature("http://xmlpull.org/v1/doc/features.html#xml-roundtrip", true);
                supported = true;
            } catch (XmlPullParserException e) {
                LogX.info("CipherMsgUtils", "XmlPullParser does not support XML_ROUNDTRIP");
                supported = false;
            }
            roundTripSupported = supported;
        } catch (XmlPullParserException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Walks the XML events until the end tag of "message" and hands each start tag named body,
     * data or livecontrol to its own parser; the caller must pass text containing that end tag,
     * because only that tag ends the loop. A data element is routed by its namespace, and a data
     * element in any other namespace leaves the result unchanged. When several recognised elements
     * are reached, the value assigned last is returned, and with none the result is null.
     */
    private static SnsMessage parseXmlMessage(MessageContext messageContext, String str) throws IOException, XmlPullParserException {
        XmlPullParser parser = createParser(str);
        boolean done = false;
        SnsMessage snsMessage = null;
        while (!done) {
            int next = parser.next();
            // 2 = START_TAG, 3 = END_TAG
            if (next == 2) {
                String name = parser.getName();
                int index = -1;
                // The hash comparisons only narrow the candidates; index is set only after equals
                // confirms the exact name, so a name with a colliding hash stays at -1 and is
                // skipped.
                int hashCode = name.hashCode();
                if (hashCode != -1900801295) {
                    if (hashCode != 3029410) {
                        if (hashCode == 3076010 && name.equals("data")) {
                            index = 1;
                        }
                    } else if (name.equals("body")) {
                        index = 0;
                    }
                } else if (name.equals("livecontrol")) {
                    index = 2;
                }
                if (index == 0) {
                    snsMessage = new TextMessage().parseFromXml(messageContext, parser);
                } else if (index == 1) {
                    // getNamespace yields a namespace here only because createParser turns on
                    // namespace processing.
                    String namespace = parser.getNamespace();
                    if ("vcard-temp".equals(namespace)) {
                        snsMessage = new VCardMessage().parseVCard(messageContext, parser);
                    } else if ("socialim-mutimedia".equals(namespace)) {
                        snsMessage = parseInfoElement(messageContext, parser);
                    } else if ("custom".equals(namespace)) {
                        snsMessage = new CustomSnsMessage().parseXml(messageContext, parser);
                    }
                } else if (index == 2) {
                    snsMessage = new LiveControlMessage().parseFrom(messageContext, parser, true);
                }
            } else if (next == 3 && "message".equals(parser.getName())) {
                done = true;
            }
        }
        return snsMessage;
    }

    /**
     * Reads exactly one more event after the data start tag, and that event must be a start tag
     * named info or null is returned, so even text between the two tags gives null. The type
     * attribute, read with no namespace, selects the parser: link and hwfastapp share one, and an
     * absent or unknown type gives null.
     */
    private static SnsMessage parseInfoElement(MessageContext messageContext, XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        int next = xmlPullParser.next();
        String name = xmlPullParser.getName();
        if (next != 2) {
            return null;
        }
        String attributeValue = xmlPullParser.getAttributeValue("", "type");
        if (!"info".equals(name)) {
            return null;
        }
        if ("image".equals(attributeValue)) {
            return new ImageMessageExtension().parseXml(messageContext, xmlPullParser);
        }
        if ("link".equals(attributeValue) || "hwfastapp".equals(attributeValue)) {
            return new LinkMessageCodec().parseLinkMessage(messageContext, xmlPullParser);
        }
        if ("audio".equals(attributeValue)) {
            return new AudioMessageContent().parseFromXml(messageContext, xmlPullParser);
        }
        if ("video".equals(attributeValue)) {
            return new VideoMessage().parseXml(messageContext, xmlPullParser);
        }
        if ("file".equals(attributeValue)) {
            return new FileMessage().parseFileMessage(messageContext, xmlPullParser);
        }
        return null;
    }

    public static SnsMessage getAdapterByBytes(MessageContext messageContext, byte[] bytes) {
        SnsMessage snsMessage = null;
        if (messageContext == null || bytes == null || bytes.length == 0) {
            LogX.error("CipherMsgUtils", "innerCipherMessage or bytes is empty");
            return null;
        }
        String str = new String(bytes, StandardCharsets.UTF_8);
        // A payload counts as XML only if its UTF-8 text ends exactly with "</message>", the
        // suffix getProtoBufBytes appends for the XMPP cipher type; anything else, including such
        // text followed by whitespace, is treated as a binary packet.
        boolean isPb = !str.endsWith("</message>");
        if (isPb) {
            // The bytes are wrapped as a MESSAGE packet so the shared packet parser can decode
            // them; a parsed result that is not an SnsMessage leaves the return value null.
            Packet packet = new Packet();
            packet.setType(HimpMsgTypes.MESSAGE.getValue());
            packet.setData(bytes);
            RecordInfo plainMessage = com.huawei.hms.imsnssdk.im.himp.connect.MessageAdapter.parsePacket(packet, messageContext.getPath(), true, messageContext.getExtra());
            if (plainMessage == null) {
                LogX.error("CipherMsgUtils", "plainMessage is null");
                return null;
            } else if (plainMessage instanceof SnsMessage) {
                snsMessage = (SnsMessage) plainMessage;
                snsMessage.copyFrom(messageContext);
            }
        } else {
            try {
                // The opening tag is added so the parser sees one enclosing message element, whose
                // end tag, already at the end of the text, stops the loop in parseXmlMessage.
                snsMessage = parseXmlMessage(messageContext, "<message>" + str);
                if (snsMessage != null) {
                    snsMessage.copyFrom(messageContext);
                }
            } catch (IOException | XmlPullParserException e) {
                LogX.errorFormat("CipherMsgUtils", "getAdapterByBytes meet %s", e.getClass().getSimpleName());
                LogX.debugFormat("CipherMsgUtils", "getAdapterByBytes meet Exception", e);
            }
        }
        LogX.infoFormat("CipherMsgUtils", "get isPb:%s,msgId:%s", Boolean.valueOf(isPb), messageContext.getMsgId());
        // Only this trace-level line includes the decoded payload text.
        LogX.traceFormat("CipherMsgUtils", "get isPb:%s,msgId:%s,str:%s", Boolean.valueOf(isPb), messageContext.getMsgId(), str);
        return snsMessage;
    }

    /**
     * Builds an id from the current UTC time as yyyyMMddHHmmss, then the decimal form of i, then a
     * random number. nextDouble lies in [0, 1), so times 9 plus 1 gives [1, 10) and times 100000
     * gives [100000, 1000000), which the cast truncates to a six-digit value from 100000 to
     * 999999. For i = 7 the id is 14 time digits, "7" and six random digits, 21 characters in all;
     * a negative or multi-digit i changes the length.
     */
    public static String newMessageId(int i) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(new Date()) + i + ((int) (((new SecureRandom().nextDouble() * 9.0d) + 1.0d) * 100000.0d));
    }

    /**
     * Builds a fresh parser over the string with namespace processing on, so parseXmlMessage can
     * route data elements by namespace. Round-trip mode is attempted only when the static probe
     * succeeded, and a rejection at this point is just logged. If creating or configuring the
     * parser fails, the error is logged and the parser is returned as far as it was set up,
     * possibly null.
     */
    private static XmlPullParser createParser(String str) {
        XmlPullParser xmlPullParser = null;
        try {
            xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
            xmlPullParser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", true);
            if (roundTripSupported) {
                try {
                    xmlPullParser.setFeature("http://xmlpull.org/v1/doc/features.html#xml-roundtrip", true);
                } catch (XmlPullParserException e) {
                    LogX.debug("CipherMsgUtils", "XmlPullParser does not support XML_ROUNDTRIP, although it was first determined to be supported");
                }
            }
            xmlPullParser.setInput(new StringReader(str));
        } catch (XmlPullParserException e) {
            LogX.error("CipherMsgUtils", "newXmppParser meet XmlPullParserException");
        }
        return xmlPullParser;
    }

    /**
     * Converts the message with MessageAdapter.convertSnsMessage and serialises the result
     * according to the cipher type. A message that cannot be converted is reported to analytics as
     * an unknown type and raises IMCipherException.
     */
    public static byte[] getProtoBufBytes(SNSMessageBase messageBase, com.huawei.hms.imsnssdk.api.ModuleHandler cipher) throws IMCipherException {
        LogX.infoFormat("CipherMsgUtils", "Try to getProtoBufBytes for e2eCipherType: %s", cipher.cipherType);
        ConversationQuery query = com.huawei.hms.imsnssdk.im.himp.connect.MessageAdapter.convertSnsMessage(messageBase);
        if (query != null) {
            byte[] bytes = null;
            // Taken only when the cipher type is XMPP and the converted query supplies text; every
            // other combination goes to encode.
            if (!(ModuleHandlerManager.CipherType.XMPP != cipher.cipherType || !(query instanceof StringSupplier))) {
                // Appending the closing tag is what lets getAdapterByBytes recognise these bytes
                // as XML when they are read back.
                bytes = (((StringSupplier) query).getText() + "</message>").getBytes(StandardCharsets.UTF_8);
            } else {
                // Null or empty output raises IMCipherException. encode must return at least 8
                // bytes, or the array length below goes negative.
                byte[] encoded = query.encode(cipher);
                if (encoded == null || encoded.length == 0) {
                    LogX.error("CipherMsgUtils", "fail to getProtoBufBytes for Encrypt");
                    throw new IMCipherException("fail to getProtoBufBytes for Encrypt");
                }
                // drop the first 8 bytes of the encoded message
                bytes = new byte[(encoded.length - 8)];
                System.arraycopy(encoded, 8, bytes, 0, bytes.length);
            }
            return bytes;
        }
        // Reached only when convertSnsMessage returned null.
        HianalyticsHelper.getInstance().reportMessageTrace(messageBase.getSubject(), messageBase.getTag(), 0, "unkownMsgType", cipher.getAccountInfo());
        throw new IMCipherException("unknown SNSMessageBase type");
    }
}
