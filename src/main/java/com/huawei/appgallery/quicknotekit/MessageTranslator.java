/*
 * Converts an incoming SNS message into a fresh message object of the same kind. convertMessage
 * picks the kind from getMessageType() and builds a target: an empty object, or for link-type
 * messages a JSON copy of the input. It then passes the target and the input to a per-kind trans
 * method. That method gives CloneAttributeUtil the input, cast to its own class, together with the
 * target and a depth counter, does any kind-specific fixing, and calls transMessage with depth
 * plus one. transMessage clones the base attributes and copies the chat and message type enums by
 * name. Most trans methods log and return on a null argument, and enum names missing from the
 * target enum are logged and skipped.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.util.CloneAttributeUtil;
import com.huawei.hms.imsnssdk.api.message.base.LinkMsgBlobItem;
import com.huawei.hms.imsnssdk.api.message.base.MessageRecord;
import com.huawei.hms.imsnssdk.api.message.base.SNSAssistantMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSCustomMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSFileMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSGpInfoChangeMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSGpMemChangeMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSImageMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSLinkMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSLivecontrolCostomMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.api.message.base.SNSTextMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSVCardMessage;
import com.huawei.hms.imsnssdk.api.message.base.Type;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageTranslator {
    private static final String TAG = "com.huawei.appgallery.quicknotekit.yw1";

    /**
     * The class holds no instance fields, so this one shared instance serves every caller.
     */
    private static MessageTranslator INSTANCE = new MessageTranslator();

    public static MessageTranslator getInstance() {
        return INSTANCE;
    }

    /**
     * The parameter names run against the data flow: imAssistantMessage is the new target built by
     * convertMessage and snsMessageBase is the incoming message, which must be an
     * SNSAssistantMessage or the cast throws ClassCastException.
     */
    private void transAssistantMessage(SNSAssistantMessage imAssistantMessage, SNSMessageBase snsMessageBase, int depth) {
        if (imAssistantMessage == null || snsMessageBase == null) {
            HwsnsLogger.error(TAG, "In transAssistantMessage, assistantMessage or snsMessageBase is null");
            return;
        }
        SNSAssistantMessage snsAssistantMessage = (SNSAssistantMessage) snsMessageBase;
        CloneAttributeUtil
            .getInstance()
            .cloneAttribute(
                snsAssistantMessage,
                imAssistantMessage,
                depth
            );
        // The same pair goes through transMessage at depth + 1 so the base fields, chat type and
        // message type are also copied onto the target.
        transMessage(
            snsMessageBase,
            imAssistantMessage,
            depth + 1
        );
    }

    /**
     * Same shape as transAssistantMessage for customized messages; the incoming message must be an
     * SNSCustomMessage.
     */
    private void transCustomMessage(SNSCustomMessage imCustomMessage, SNSMessageBase snsMessageBase, int depth) {
        if (imCustomMessage == null || snsMessageBase == null) {
            HwsnsLogger.error(TAG, "In transCustomizedMessage, imCustomMessage or snsMessageBase is null");
            return;
        }
        SNSCustomMessage snsCustomMessage = (SNSCustomMessage) snsMessageBase;
        CloneAttributeUtil
            .getInstance()
            .cloneAttribute(
                snsCustomMessage,
                imCustomMessage,
                depth
            );
        transMessage(
            snsMessageBase,
            imCustomMessage,
            depth + 1
        );
    }

    /**
     * Has no null check of its own; its one caller, transImageMessage, has already rejected nulls.
     * It accepts an SNSImageMessage because that class extends SNSFileMessage, so an image is
     * cloned at both the image and the file level.
     */
    private void transFileMessage(SNSFileMessage imFileMessage, SNSMessageBase snsMessageBase, int depth) {
        SNSFileMessage snsFileMessage = (SNSFileMessage) snsMessageBase;
        CloneAttributeUtil
            .getInstance()
            .cloneAttribute(
                snsFileMessage,
                imFileMessage,
                depth
            );
        transMessage(
            snsMessageBase,
            imFileMessage,
            depth + 1
        );
    }

    /**
     * Clones the group member change, then replaces the target's member list with per-record
     * copies before the base-level pass.
     */
    private void transGpMemChangeMessage(SNSGpMemChangeMessage imGpMemChangeMessage, SNSMessageBase snsMessageBase, int depth) {
        if (imGpMemChangeMessage == null || snsMessageBase == null) {
            HwsnsLogger.error(TAG, "In TransGpMemChangeMessage, imGpMemChangeMessage or snsMessageBase is null");
            return;
        }

        SNSGpMemChangeMessage snsGpMemChangeMessage = (SNSGpMemChangeMessage) snsMessageBase;
        CloneAttributeUtil
            .getInstance()
            .cloneAttribute(
                snsGpMemChangeMessage,
                imGpMemChangeMessage,
                depth
            );
        // Only a second reference to the target, not a new object.
        SNSGpMemChangeMessage snsMessage = imGpMemChangeMessage;
        List<MessageRecord> messageRecords = snsGpMemChangeMessage.getMembers();
        List<MessageRecord> imMessageRecords = new ArrayList<>();
        // Each source record is cloned into a new MessageRecord, so the target's list never holds the source's
        // record objects. An empty source list gives an empty target list.
        for (MessageRecord messageRecord : messageRecords) {
            MessageRecord imMessageRecord = new MessageRecord();
            CloneAttributeUtil
                .getInstance()
                .cloneAttribute(
                    messageRecord,
                    imMessageRecord,
                    depth
                );
            imMessageRecords.add(imMessageRecord);
        }
        // Set after the cloneAttribute call, so the target ends up with the freshly built records
        // whatever member list the clone left there.
        snsMessage.setMembers(imMessageRecords);
        transMessage(
            snsMessageBase,
            snsMessage,
            depth + 1
        );
    }

    private void transImageMessage(SNSImageMessage imImageMessage, SNSMessageBase snsMessageBase, int depth) {
        if (imImageMessage == null || snsMessageBase == null) {
            HwsnsLogger.error(TAG, "In TransImageMessage, imImageMessage or snsMessageBase is null");
            return;
        }
        SNSImageMessage snsImageMessage = (SNSImageMessage) snsMessageBase;
        CloneAttributeUtil
            .getInstance()
            .cloneAttribute(
                snsImageMessage,
                imImageMessage,
                depth
            );
        // The file-level pass runs at depth + 1 and itself calls transMessage at depth + 2. From
        // convertMessage an image is therefore cloned at depth 0, then 1, and reaches transMessage
        // at depth 2.
        transFileMessage(
            imImageMessage,
            snsMessageBase,
            depth + 1
        );
    }

    /**
     * Unlike the other kinds there is no CloneAttributeUtil call at this level. The target is
     * already a JSON copy of the input, so only each item's URL is copied across before the
     * base-level pass.
     */
    private void transLinkMessage(SNSLinkMessage imLinkMessage, SNSMessageBase snsMessageBase, int depth) {
        if (imLinkMessage == null || snsMessageBase == null) {
            HwsnsLogger.error(TAG, "In TransLinkMessage, imLinkMessage or snsMessageBase is null");
            return;
        }
        SNSLinkMessage snsLinkMessage = (SNSLinkMessage) snsMessageBase;
        ArrayList<LinkMsgBlobItem> linkMsgItems = imLinkMessage.getItems();
        ArrayList<LinkMsgBlobItem> snsLinkMsgItems = snsLinkMessage.getItems();
        if (snsLinkMsgItems != null && linkMsgItems != null) {
            Iterator<LinkMsgBlobItem> itIm = linkMsgItems.iterator();
            Iterator<LinkMsgBlobItem> itSNS = snsLinkMsgItems.iterator();
            // Items pair up by position and the loop stops at the shorter list. With three target
            // items and two source items, the first two take the source URLs and the third keeps
            // the URL from the JSON copy. If either list is null, no URL is copied.
            while (itIm.hasNext() && itSNS.hasNext()) {
                LinkMsgBlobItem itemIm = itIm.next();
                LinkMsgBlobItem itemSNS = itSNS.next();
                itemIm.setUrl(itemSNS.getUrl());
            }
        }

        transMessage(
            snsMessageBase,
            imLinkMessage,
            depth + 1
        );
    }

    /**
     * Same shape as transAssistantMessage; the incoming message must be an
     * SNSLivecontrolCostomMessage.
     */
    private void transLivecontrolCostomMessage(SNSLivecontrolCostomMessage livecontrolCostomMessage, SNSMessageBase snsMessageBase, int depth) {
        if (livecontrolCostomMessage == null || snsMessageBase == null) {
            HwsnsLogger.error(TAG, "In transLivecontrolCostomMessage, imLivecontrolCostomMessage or snsMessageBase is null");
            return;
        }
        SNSLivecontrolCostomMessage snsLivecontrolCostomMessage = (SNSLivecontrolCostomMessage) snsMessageBase;
        CloneAttributeUtil
            .getInstance()
            .cloneAttribute(
                snsLivecontrolCostomMessage,
                livecontrolCostomMessage,
                depth
            );
        transMessage(
            snsMessageBase,
            livecontrolCostomMessage,
            depth + 1
        );
    }

    /**
     * Maps the chat type by constant name, not by identity. A name that Type lacks makes valueOf
     * throw IllegalArgumentException, which is logged, and the target's type is left as it was.
     */
    private void transChatType(SNSMessageBase snsMessageBase, SNSMessageBase imMessageBase) {
        try {
            imMessageBase.setType(Type.valueOf(snsMessageBase.getType().name()));
        } catch (IllegalArgumentException e) {
            HwsnsLogger.error(TAG, "When execute transChatType, the chatType is in SNSMessageBase, but not in SNSMessageBase, IMSDK has change chatType");
        }
    }

    private void transTextMessage(SNSTextMessage imTextMessage, SNSMessageBase snsMessageBase, int depth) {
        if (imTextMessage == null || snsMessageBase == null) {
            HwsnsLogger.error(TAG, "In TransTextMessage, imTextMessage or snsMessageBase is null");
            return;
        }

        SNSTextMessage snsTextMessage = (SNSTextMessage) snsMessageBase;
        CloneAttributeUtil
            .getInstance()
            .cloneAttribute(
                snsTextMessage,
                imTextMessage,
                depth
            );
        transMessage(
            snsMessageBase,
            imTextMessage,
            depth + 1
        );
    }

    private void transVCardMessage(SNSVCardMessage imVCardMessage, SNSMessageBase snsMessageBase, int depth) {
        if (imVCardMessage == null || snsMessageBase == null) {
            HwsnsLogger.error(TAG, "In TransVCardMessage, imvCardMessage or snsMessageBase is null");
            return;
        }
        SNSVCardMessage snsVCardMessage = (SNSVCardMessage) snsMessageBase;
        CloneAttributeUtil
            .getInstance()
            .cloneAttribute(
                snsVCardMessage,
                imVCardMessage,
                depth
            );
        transMessage(
            snsMessageBase,
            imVCardMessage,
            depth + 1
        );
    }

    /**
     * Same name-based mapping for the message type; a name missing from SNSMessageBase.MessageType
     * is logged and the target keeps its current value.
     */
    private void transMsgType(SNSMessageBase snsMessageBase, SNSMessageBase imMessageBase) {
        try {
            imMessageBase.setMessageType(SNSMessageBase.MessageType.valueOf(snsMessageBase.getMessageType().name()));
        } catch (IllegalArgumentException e) {
            HwsnsLogger.error(TAG, "When execute transMsgType, the messageType is in SNSMessageBase, but not in SNSMessageBase, IMSDK has change messageType");
        }
    }

    /**
     * Returns a new message of the same kind. Returns null if the input is null or its type has no
     * case below. The type reported by getMessageType() must match the runtime class, because each step casts
     * to that class.
     */
    public SNSMessageBase convertMessage(SNSMessageBase imMessageBase) {
        if (imMessageBase == null) {
            HwsnsLogger.error(TAG, " When onReceive, the imMessageBase is null.");
            return null;
        }
        SNSMessageBase.MessageType messageType = imMessageBase.getMessageType();

        SNSMessageBase message = null;
        // Every case builds a non-null target and passes the non-null input, so the null checks in
        // the trans methods do not fire on this path. Each case starts the clone chain at depth 0.
        switch (messageType) {
            case TEXT:
                SNSTextMessage textMessage = new SNSTextMessage();
                transTextMessage(textMessage, imMessageBase, 0);
                message = textMessage;
                break;
            case VCARD:
                SNSVCardMessage vCardMessage = new SNSVCardMessage();
                transVCardMessage(vCardMessage, imMessageBase, 0);
                message = vCardMessage;
                break;
            case IMAGE:
                SNSImageMessage imageMessage = new SNSImageMessage();
                transImageMessage(imageMessage, imMessageBase, 0);
                message = imageMessage;
                break;
            case LINK:
            case FASTAPP:
                // Both LINK and FASTAPP require the input to be an SNSLinkMessage. The target
                // starts as a copy made by serialising the input with toJson and parsing it back
                // with fromJson, not as an empty object.
                SNSLinkMessage linkMessage = SNSLinkMessage.fromJson(((SNSLinkMessage) imMessageBase).toJson());
                transLinkMessage(linkMessage, imMessageBase, 0);
                message = linkMessage;
                break;
            case CUSTOMIZED:
                SNSCustomMessage customMessage = new SNSCustomMessage();
                transCustomMessage(customMessage, imMessageBase, 0);
                message = customMessage;
                break;
            case LIVECONTROL_CUSTOM:
                SNSLivecontrolCostomMessage groupCostomMessage = new SNSLivecontrolCostomMessage();
                transLivecontrolCostomMessage(groupCostomMessage, imMessageBase, 0);
                message = groupCostomMessage;
                break;
            case ASSISTANT:
                SNSAssistantMessage assistantMessage = new SNSAssistantMessage();
                transAssistantMessage(assistantMessage, imMessageBase, 0);
                message = assistantMessage;
                break;
            case GP_MEM_CHANGE:
                SNSGpMemChangeMessage gpMemChangeMessage = new SNSGpMemChangeMessage();
                transGpMemChangeMessage(gpMemChangeMessage, imMessageBase, 0);
                message = gpMemChangeMessage;
                break;
            case GP_INFO_CHANGE:
                SNSGpInfoChangeMessage gpInfoChangeMessage = new SNSGpInfoChangeMessage();
                transGpInfoChangeMessage(gpInfoChangeMessage, imMessageBase, 0);
                message = gpInfoChangeMessage;
                break;
            // Any other message type leaves message null, so the caller receives null.
            default:
                HwsnsLogger.error(TAG, "unknown message type: " + messageType);
                break;
        }

        return message;
    }

    public void transGpInfoChangeMessage(SNSGpInfoChangeMessage imGpInfoChangeMessage, SNSMessageBase snsMessageBase, int depth) {
        if (imGpInfoChangeMessage == null || snsMessageBase == null) {
            HwsnsLogger.error(TAG, "In TransGpInfoChangeMessage, imGpInfoChangeMessage or snsMessageBase is null");
            return;
        }

        SNSGpInfoChangeMessage snsGpInfoChangeMessage = (SNSGpInfoChangeMessage) snsMessageBase;
        CloneAttributeUtil
            .getInstance()
            .cloneAttribute(
                snsGpInfoChangeMessage,
                imGpInfoChangeMessage,
                depth
            );
        SNSGpInfoChangeMessage snsMessage = imGpInfoChangeMessage;
        // The op type is stored as the decimal text of its enum ordinal; an op type that is the
        // third constant of its enum becomes "2". This overwrites whatever cloneAttribute put
        // there.
        snsMessage.setOpType(String.valueOf(snsGpInfoChangeMessage.getOpType().ordinal()));
        transMessage(
            snsMessageBase,
            snsMessage,
            depth + 1
        );
    }

    /**
     * Every trans method ends with this base-level step. A null argument is logged at info level
     * rather than error, and nothing is copied.
     */
    public void transMessage(SNSMessageBase snsMessageBase, SNSMessageBase imMessageBase, int depth) {
        if (snsMessageBase == null || imMessageBase == null) {
            HwsnsLogger.info(TAG, "snsMessageBase or imMessageBase is null");
            return;
        }
        CloneAttributeUtil
            .getInstance()
            .cloneAttribute(
                snsMessageBase,
                imMessageBase,
                depth
            );
        // These run after the clone, so the name-mapped enum values are what the target keeps.
        transChatType(snsMessageBase, imMessageBase);
        transMsgType(snsMessageBase, imMessageBase);
    }
}
