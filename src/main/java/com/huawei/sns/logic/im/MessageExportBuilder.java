/*
 * Static converters from an IM MessageInfo to a MessageItem, and from a MessageItem to a
 * CipherMessage. toMessageItem picks a content type from the message type and stamps the item with
 * the current account as sender, the local clock and a generated message id. For card messages it
 * also reads botId and businessId from the JSON content through parseCardMessageInfo.
 * toCipherMessage uses the item's direction both as a Type ordinal and to choose how the jids are
 * built.
 */
package com.huawei.sns.logic.im;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContextProvider3;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.JidUtils;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.base.CipherMessage;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.sns.logic.chat.MessageInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM CustomMessage转换组装MessageItem
 *
 */
public class MessageExportBuilder {
    private static final String TAG = "MessageExportBuilder";

    /**
     * CustomMessage转化为MessageItem
     * @param info CustomMessage内容
     * @return MessageItem
     */
    public static MessageItem toMessageItem(MessageInfo info) {
        MessageItem messageItem = new MessageItem();
        long currentUserId = AccountManager.getInstance().getUserId();
        messageItem.setMessageTimestamp(info.getTargetId());
        // flagC is 1 when the message came from the signed-in account, 2 otherwise.
        messageItem.setFlagC(currentUserId == info.getFromUserId() ? 1 : 2);
        // Type names are matched case-sensitively: liveCtrl gives 17, notification 13 and Card 25.
        // Every other type, including null, gives 16.
        if (MessageInfo.Type.liveCtrl.name().equals(info.getType())) {
            messageItem.setContentType(17);
        } else if (MessageInfo.Type.notification.name().equals(info.getType())) {
            messageItem.setContentType(13);
        } else if (MessageInfo.Type.Card.name().equals(info.getType())) {
            messageItem.setContentType(25);
            parseCardMessageInfo(messageItem, info.getContent());
        } else {
            messageItem.setContentType(16);
        }
        messageItem.setContentText(info.getContent());
        messageItem.setMessageKey(info.getMessageKey());
        messageItem.setSenderId(String.valueOf(currentUserId));
        // A sender other than the current user is only logged, and the item is still returned.
        if (Long.parseLong(messageItem.getSenderIdValue()) != info.getFromUserId()) {
            HwsnsLogger.error(TAG, "fromID is not current user");
        }
        messageItem.setDeliverTimeText(info.getTargetId());
        messageItem.setExpireTime(System.currentTimeMillis()); // 添加当前本地时间
        messageItem.setMessageId(AppContextProvider3.generateMessageId());
        return messageItem;
    }

    /**
     * MessageItem生成CipherMessage
     * @param messageItem 消息内容
     * @return CipherMessage
     */
    public static CipherMessage toCipherMessage(MessageItem messageItem) {
        CipherMessage cipherMessage = new CipherMessage();
        cipherMessage.setCipherIv(messageItem.getText());
        cipherMessage.setSubject(messageItem.getMessageId());
        // getDirection must be a valid ordinal of Type, or indexing values() throws
        // ArrayIndexOutOfBoundsException.
        cipherMessage.setType(Type.values()[messageItem.getDirection()]);
        cipherMessage.setPayload(messageItem.getExtraI());
        cipherMessage.setSize(messageItem.getReadTime());
        String receiverJid;
        // Direction 1 builds device jids for both the conversation and the receiver. Any other
        // direction uses a group-member jid from the message timestamp and sender, with a user jid
        // as the receiver. The sender and server-time values must be decimal longs, or parseLong
        // throws.
        if (messageItem.getDirection() == 1) {
            cipherMessage.setConversationId(JidUtils.toDeviceJid(Long.parseLong(messageItem.getSenderIdValue())));
            receiverJid = JidUtils.toDeviceJid(Long.parseLong(messageItem.getServerTimeValue()));
        } else {
            cipherMessage.setConversationId(JidUtils.toGroupMemberJid(messageItem.getMessageTimestamp(), Long.parseLong(messageItem.getSenderIdValue())));
            receiverJid = JidUtils.toUserJid(Long.parseLong(messageItem.getServerTimeValue()));
        }
        cipherMessage.setReceiverId(receiverJid);
        return cipherMessage;
    }

    /**
     * 解析卡片消息的botId和businessId
     * @param messageItem 消息内容
     * @param info 卡片消息json串
     */
    public static void parseCardMessageInfo(MessageItem messageItem, String info) {
        // Invalid JSON or a missing content object raises JSONException, which is only logged.
        // Without botId nothing is set. With botId, groupId is set, and a content-level businessId
        // wins over a top-level one: {"botId":"b","businessId":"x","content":{"businessId":"y"}}
        // sets groupId b and key y.
        try {
            JSONObject object = new JSONObject(info);
            JSONObject contentObject = object.getJSONObject("content");
            if (object.has("botId")) {
                messageItem.setGroupId(object.getString("botId"));
            } else {
                return;
            }
            if (object.has("businessId")) {
                messageItem.setMessageKey(object.getString("businessId"));
            }
            if (contentObject.has("businessId")) {
                messageItem.setMessageKey(contentObject.getString("businessId"));
            }
        } catch (JSONException e) {
            HwsnsLogger.error(TAG, "parseCardMessageInfo parse json error");
        }
    }
}
