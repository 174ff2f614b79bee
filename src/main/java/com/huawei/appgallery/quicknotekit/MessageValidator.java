/*
 * Checks an outgoing IM message and completes its ids and subject. validateAndFill tests text
 * content, presence and length of the ids, chat type and tag in that order. The first failure is
 * logged and makes it return null. After that it expands ids without "@" into full ids and assigns
 * a generated subject when none is set. checkFileMessage rejects file messages whose preview URL
 * is reported as an invalid file path.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.api.message.base.SNSFileMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.api.message.base.SNSTextMessage;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

public final class MessageValidator {
    /**
     * Returns the same message object, modified in place, or null on failure. Both ids may have at
     * most 1024 characters and a given subject at most 128. The ids are rewritten before the
     * subject is checked, so a 129-character subject yields null with the ids already changed.
     */
    public static SNSMessageBase validateAndFill(SNSMessageBase message, ModuleHandler moduleHandler) {
        String error;
        if ((message instanceof SNSTextMessage) && TextUtils.isEmpty(((SNSTextMessage) message).getText())) {
            error = "textContent is empty";
        } else if (TextUtils.isEmpty(message.getConversationId()) || TextUtils.isEmpty(message.getReceiverId())) {
            error = "sender or receiver is empty!";
        } else if (message.getConversationId().length() > 1024 || message.getReceiverId().length() > 1024) {
            error = "sender or receiver is too long!";
        } else if (message.getType() != Type.chat && message.getType() != Type.groupchat && message.getType() != Type.syschat) {
            error = "invalid receiver chat type!";
        } else if (TextUtils.isEmpty(message.getTag())) {
            error = "serviceId is empty";
        } else {
            // Ids without a domain part are expanded to full ids.
            if (!message.getConversationId().contains("@")) {
                String userId3 = moduleHandler.getAccountCountryCode();
                message.setConversationId(JIDUtils.buildFullJid(moduleHandler.getUserAccount(), userId3));
            }
            if (!message.getReceiverId().contains("@")) {
                String receiverId;
                try {
                    receiverId = message.getReceiverId();
                } catch (NumberFormatException e) {
                    error = "invalid receiver id!";
                    LogX.error("PacketTypeUtils", error);
                    return null;
                }
                String summary = message.getSummary();
                // The receiver's domain part is the message summary when one is set, otherwise the
                // account country code. The chat type is passed along as well.
                message.setReceiverId(JIDUtils.buildJid(receiverId, !TextUtils.isEmpty(summary) ? summary : moduleHandler.getAccountCountryCode(), message.getType()));
            }
            // An empty subject receives a generated message id and skips the length check.
            if (TextUtils.isEmpty(message.getSubject())) {
                message.setSubject(AppContextProvider3.generateMessageId());
                return message;
            }
            if (message.getSubject().length() <= 128) {
                return message;
            }
            error = "invalid packet id length!";
        }
        LogX.error("PacketTypeUtils", error);
        return null;
    }

    public static boolean checkFileMessage(SNSMessageBase message) {
        // Messages that are not file messages always pass. File messages pass unless their preview
        // URL fails the isInvalidFilePath check.
        if (!(message instanceof SNSFileMessage) || !StringUtils2.isInvalidFilePath(((SNSFileMessage) message).getPreviewUrl())) {
            return true;
        }
        LogX.errorFormat("PacketTypeUtils", "invalid msg:%s", message.getSubject());
        return false;
    }
}
