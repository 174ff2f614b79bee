/*
 * Converts an incoming SNS message into a MessageItem for local storage. buildMessageItem works
 * out from the conversation and receiver ids which chat the message belongs to and who sent it,
 * and fills the common fields. fillMessageItem then adds content by message kind:
 * applyMessageByType covers text, cipher, link, retract, vcard and fast-app; applyMediaIfMediaType
 * covers kinds that toMessageTypeCode maps to a media code; a final switch takes customized and
 * live-control messages, and anything left gets the unknown-message text. newTipItem builds a
 * separate local item that carries a saved count.
 */
package com.huawei.sns.logic.chat.manager;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContextProvider3;
import com.huawei.appgallery.quicknotekit.JidUtils;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.MessageUtils2;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.base.CipherMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSFileMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSImageMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSLinkMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSLivecontrolCostomMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.api.message.base.SNSRetractMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSTextMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSVCardMessage;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.chat.media.util.MediaFormatEnum;
import com.huawei.sns.logic.im.CustomMessageManager;
import com.huawei.sns.model.user.User;
import com.huawei.sns.util.AppUtils;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.sns.util.RecallMessageUtil;

public class MessageBuilder {
    private static final String TAG = "MessageBuilder";

    /**
     * Only the four media kinds get their own codes, and every other kind yields 24, so
     * applyMediaIfMediaType checks the result with MediaFormatEnum.isMediaEnumType before treating
     * it as media.
     */
    public static int toMessageTypeCode(SNSMessageBase.MessageType messageType) {
        switch (messageType) {
            case IMAGE:
                return 2;
            case AUDIO:
                return 21;
            case VIDEO:
                return 22;
            case FILE:
                return 23;
            default:
                return 24;
        }
    }

    /**
     * Last fallback in fillMessageItem: content type 5, with AppUtils.getUpdateVersionHint() as
     * the displayed text.
     */
    private void applyUnknownMessage(MessageItem item) {
        item.setContentType(5);
        String unKnowMessageText = AppUtils.getUpdateVersionHint();
        item.setContentText(unKnowMessageText);
        HwsnsLogger.info(TAG, "getMessageItemFromNotification.  this message type is UnKnowMsgNotification! msgid = " + item
            .getMessageId());
    }

    /**
     * The caller chooses the content type; applyMessageByType passes 19 for CIPHER.
     */
    private void applyCipherMessage(MessageItem item, CipherMessage cipherMessage, int messageTypeCode) {
        HwsnsLogger.info(TAG, "getMessageItemFromNotification.  the type of message received is " + messageTypeCode);
        item.setCipherMessage(cipherMessage);
        item.setContentType(messageTypeCode);
        item.setContentText(cipherMessage.getCipherText());
    }

    /**
     * When the file URL is null or empty, the file path is used instead. The local path, the
     * media URL and the summary (the download address, as a sent item's) therefore always receive
     * the same value, and the file path is also the original path. The fields are read as
     * FileMessageConverter.fillMessage fills them from the wire.
     */
    public static void applyFileMessage(MessageItem item, SNSFileMessage fileMsg) {
        HwsnsLogger.info(TAG, "getMessageItemFromNotification.  the type of message received is mediaFile");
        String fileUrl = fileMsg.getFileUrl2();
        if (TextUtils.isEmpty(fileUrl)) {
            fileUrl = fileMsg.getFilePath();
        }
        item.setLocalPath(fileUrl);
        item.setMediaType(fileUrl);
        item.setSummary(fileUrl);
        // Example: with an empty file URL and a file path "/a/b.jpg", local path, media type,
        // summary and original path all become "/a/b.jpg".
        item.setOriginalPath(fileMsg.getFilePath());
        item.setRecordTime(fileMsg.getFileSize());
        item.setContentTitle(fileMsg.getThumbnailMd5());
        item.setContentText(fileMsg.getFileName3());
        item.setMediaUrlAlt(fileMsg.getFileName3());
        item.setFileKey(fileMsg.getThumbnailUrl2());
        item.setFileKeyAlt(fileMsg.getMediaType());
        item.setSnsMessage(fileMsg);
        item.setMimeType(fileMsg.getMimeType());
        item.setUrl(fileMsg.getCipherKey());
    }

    /**
     * getOriginal() is unboxed, so an image message needs a non-null value here; true becomes
     * extra state 1 and false becomes 0.
     */
    public static void applyImageMessage(MessageItem item, SNSImageMessage imageMsg) {
        item.setSubtitle(imageMsg.getThumbnail());
        item.setExtraG(imageMsg.getPreviewUrl2());
        item.setExtraStateF(imageMsg.getOriginal().booleanValue() ? 1 : 0);
    }

    /**
     * LINK messages arrive with code 8 and FASTAPP with 15; blobs are not decoded here.
     */
    private void applyLinkMessage(MessageItem item, SNSLinkMessage linkMessage, int messageTypeCode) {
        HwsnsLogger.info(TAG, "getMessageItemFromNotification.  the type of message received is " + messageTypeCode);
        item.setSnsMessage(linkMessage);
        item.setContentType(messageTypeCode);
    }

    /**
     * The message must be an SNSFileMessage, and when applyMediaIfMediaType has already set
     * content type 2 it must also be an SNSImageMessage, because of the second cast.
     */
    public static void applyMediaMessage(MessageItem item, SNSMessageBase message) {
        applyFileMessage(item, (SNSFileMessage) message);
        int messageType = item.getContentType();
        if (messageType == 2) {
            applyImageMessage(item, (SNSImageMessage) message);
        }
    }

    /**
     * Reply count becomes 1 when the chat id contains "all" or the current user id as a substring;
     * for example, user 42 and chat id "g_42_x" match. A null or empty chat id leaves it
     * unchanged.
     */
    private void applyTextMessage(MessageItem item, String text, String chatId) {
        HwsnsLogger.info(TAG, "getMessageItemFromNotification.  the type of message received is text.");
        item.setContentType(1);
        item.setContentText(text);
        if (!TextUtils.isEmpty(chatId)) {
            if (chatId.contains("all") || chatId.contains(String.valueOf(AccountManager.getInstance().getUserId()))) {
                item.setReplyCount(1);
            }
        }
    }

    /**
     * The content type is set before applyMediaMessage runs, because that method reads it to
     * decide on image fields. A false result leaves the item untouched so fillMessageItem can try
     * its last switch.
     */
    private boolean applyMediaIfMediaType(SNSMessageBase message, MessageItem item) {
        int messageTypeCode = toMessageTypeCode(message.getMessageType());
        if (MediaFormatEnum.isMediaEnumType(messageTypeCode)) {
            item.setContentType(messageTypeCode);
            MessageBuilder.applyMediaMessage(item, message);
            return true;
        }
        return false;
    }

    /**
     * The sender id must parse as a long; buildMessageItem always sets it from one. The text is
     * the friend-recommend string built from the sender's display name, empty when the user is not
     * found, and the item's extraB. The local path holds the id taken from the card's phone field
     * as a jid.
     */
    private void applyVCardMessage(MessageItem item, String memberId, String displayName) {
        HwsnsLogger.info(TAG, "getMessageItemFromNotification.   the type of message received is card");
        item.setContentType(3);
        long userId = Long.parseLong(item.getSenderIdValue());
        User user = UserManager2.getInstance().getUserWithDetails(userId);
        String userName = "";
        if (user != null) {
            userName = user.getDisplayName();
        }
        item.setLocalPath(String.valueOf(JidUtils.getIdFromJid(memberId)));
        item.setExtraG(displayName);
        item.setContentText(
            StringUtil2.getString(StringEnum.sns_friend_recommend,
                LocaleTextUtil.translateText(userName),
                LocaleTextUtil.translateText(item.getExtraB())));
    }

    /**
     * Returns false only for kinds not listed, so fillMessageItem can go on to the media check.
     */
    private boolean applyMessageByType(SNSMessageBase message, MessageItem item) {
        switch (message.getMessageType()) {
            case TEXT:
                SNSTextMessage textMessage = (SNSTextMessage) message;
                applyTextMessage(item, textMessage.getText(), message.getChatId());
                RecallMessageUtil.applyRecallText(item, textMessage);
                break;
            case CIPHER:
                applyCipherMessage(item, (CipherMessage) message, 19);
                break;
            case LINK:
                applyLinkMessage(item, (SNSLinkMessage) message, 8);
                break;
            case RETRACT:
                HwsnsLogger.info(TAG, "Retract Message");
                item.setContentType(29);
                SNSRetractMessage retractMsg = (SNSRetractMessage) message;
                item.setSnsMessage(retractMsg);
                // The item takes the retracted message's id, so it refers to the message being
                // withdrawn and not to this message's subject.
                item.setMessageId(retractMsg.getRetractedId());
                break;
            case VCARD:
                SNSVCardMessage cardMessage = (SNSVCardMessage) message;
                String memberId = cardMessage.getPhone();
                String displayName = cardMessage.getName();
                // This email replaces the attachment path that buildMessageItem stored in extraH2
                // before calling fillMessageItem.
                item.setExtraH2(cardMessage.getEmail());
                applyVCardMessage(item, memberId, displayName);
                break;
            case FASTAPP:
                applyLinkMessage(item, (SNSLinkMessage) message, 15);
                break;
            default:
                HwsnsLogger.info(TAG, "getMessageItemFromNotification2 is not handle!");
                return false;
        }
        return true;
    }

    private void applyLiveControlMessage(SNSMessageBase message, MessageItem item) {
        item.setSnsMessage(message);
        item.setContentType(17);
        SNSLivecontrolCostomMessage custInfo = (SNSLivecontrolCostomMessage) message;
        item.setContentText(custInfo.getCustomData());
    }

    /**
     * Handlers are tried in order: by kind, then media code, then this switch. The CUSTOMIZED
     * branch returns whatever item CustomMessageManager gives back, which may not be the one
     * passed in.
     */
    private MessageItem fillMessageItem(SNSMessageBase message, MessageItem item) {
        if (applyMessageByType(message, item) || applyMediaIfMediaType(message, item)) {
            return item;
        }
        switch (message.getMessageType()) {
            case CUSTOMIZED:
                item = CustomMessageManager.getInstance().handleCustomMessage(item, message);
                break;
            case LIVECONTROL_CUSTOM:
                applyLiveControlMessage(message, item);
                break;

            default:
                applyUnknownMessage(item);
                break;
        }
        return item;
    }

    /**
     * Local tip item: own-side sender flag 1 and state 1 as in createLinkItem, content type 2 with
     * subtitle "m", and savedCount carried in flag A.
     */
    MessageItem newTipItem(int savedCount) {
        MessageItem msgItem = new MessageItem();
        msgItem.setMessageState(1);
        msgItem.setMessageId(AppContextProvider3.generateMessageId());
        msgItem.setSenderFlag(1);
        msgItem.setContentType(2);
        msgItem.setExpireTime(System.currentTimeMillis());
        msgItem.setSenderId(String.valueOf(AccountManager.getInstance().getUserId()));
        msgItem.setSubtitle("m");
        msgItem.setFlagA(savedCount);
        return msgItem;
    }

    MessageItem buildMessageItem(SNSMessageBase message) {
        long sendSiteId;
        long chatId;
        long senderId;
        String peerId;
        String session = message.getConversationId();
        long userId = AccountManager.getInstance().getUserId();
        // When the current user matches neither the conversation's id nor its group send id, the
        // conversation names the chat. For example, with user 100, getIdFromJid(session) 200 and
        // getSendIdFromGroup(session) 300, chat becomes 200, sender 300 and peer the conversation
        // id.
        if (userId != JidUtils.getIdFromJid(session) && userId != JidUtils.getSendIdFromGroup(session)) {
            chatId = JidUtils.getIdFromJid(message.getConversationId());
            sendSiteId = JidUtils.getIdFromJid(message.getReceiverId());
            senderId = JidUtils.getSendIdFromGroup(message.getConversationId());
            peerId = message.getConversationId();
        } else {
            // In the other branch the receiver names the chat. The sender is the conversation's
            // group send id when the receiver and conversation ids match, and otherwise the
            // conversation's own id.
            chatId = JidUtils.getIdFromJid(message.getReceiverId());
            sendSiteId = JidUtils.getIdFromJid(message.getReceiverId());
            long peerSession = JidUtils.getIdFromJid(message.getConversationId());
            if (chatId == peerSession) {
                senderId = JidUtils.getSendIdFromGroup(message.getConversationId());
            } else {
                senderId = JidUtils.getIdFromJid(message.getConversationId());
            }
            peerId = message.getReceiverId();
        }
        // The chat type is derived from whichever jid was chosen as peer and is stored as read
        // count.
        int chatType = JidUtils.getJidType(peerId);
        MessageItem item = new MessageItem();
        // The message subject becomes the item's message id.
        item.setMessageId(message.getSubject());
        item.setMessageTimestamp(chatId);
        item.setFlagA(2);
        // The sender is compared with the current user again here, so messages from this account
        // get n(1) and t(2), and other members' messages n(2) and t(0), unread.
        if (senderId == AccountManager.getInstance().getUserId()) {
            item.setSenderFlag(1);
            item.setMessageState(2);
        } else {
            item.setSenderFlag(2);
            item.setMessageState(0);
        }
        item.setSenderId(String.valueOf(senderId));
        item.setReadCount(chatType);
        item.setDeliverTimeText(sendSiteId);
        item.setServerTime(message.getSeqNumber());
        item.setUpdateTime(message.getCreateTime());
        item.setExtraH(message.getTitle());
        item.setExtraH2(message.getAttachmentPath());
        item.setVoiceDuration(MessageUtils2.getVoiceDuration(message.getExtraInfo()));
        item.setMessageField("ModuleSNS");
        item.setRetryState(99);
        item.setRecordTime(message.getSize());
        // A non-numeric from site id falls back to the current region code. That fallback is also parsed
        // with Integer.parseInt.
        try {
            item.setServerVersion(Integer.parseInt(message.getFromSiteId()));
        } catch (NumberFormatException e) {
            // If the region code is not numeric either, this parseInt throws outside the catch and
            // buildMessageItem fails.
            item.setServerVersion(Integer.parseInt(RegionUtils.getCurrentRegionCode()));
            HwsnsLogger.error(TAG, "from site id illegal: " + message.getFromSiteId());
        }
        String memberName = GroupChatNameHelper.getMemberName(chatId, senderId, true);
        item.setMessageText(memberName);
        // A timestamp of zero or less falls back to the current time for both the expire time and
        // the read count time.
        item.setExpireTime(message.getTimestamp() > 0 ? message.getTimestamp() : System.currentTimeMillis());
        item.setReadCountTime(message.getTimestamp() > 0 ? message.getTimestamp() : System.currentTimeMillis());
        // The item returned may be a different object when a customized message is handled.
        return fillMessageItem(message, item);
    }
}
