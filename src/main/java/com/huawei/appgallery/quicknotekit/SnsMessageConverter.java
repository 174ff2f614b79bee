/*
 * Turns an IM MessageItem into the matching SNS message object. convert picks a builder from the
 * item's content type. Each builder creates a type-specific message and sets its own fields.
 * Audio, video, image and file builders go through fillFileMessage, and every path ends in
 * fillBaseMessage. fillBaseMessage copies the shared fields and then addresses the message by
 * flagA: a value of 1 goes through fillChatType, and anything else goes through
 * fillGroupChatFields. fillForwardInfo may overwrite the body for group items, so the order of
 * these steps decides the final body, receiver and offline state.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.base.SNSAudioMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSCustomMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSFileMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSImageMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSLinkMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSLivecontrolCostomMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.api.message.base.SNSTextMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSVCardMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSVideoMessage;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.sns.logic.chat.MessageInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsMessageConverter
{
    private static final String TAG = "com.huawei.appgallery.quicknotekit.zw1";

    /**
     * Created eagerly when the class loads. getInstance always returns this one converter.
     */
    private static SnsMessageConverter INSTANCE = new SnsMessageConverter();

    public static SnsMessageConverter getInstance()
    {
        return INSTANCE;
    }

    /**
     * Sets the file fields, then hands the same object to fillBaseMessage and returns its result.
     */
    private SNSMessageBase fillFileMessage(SNSFileMessage message, MessageItem item)
    {
        message.setFileSize(item.getRecordTime());
        // 要文件名
        message.setFileName2(FileNameResolver.getInstance().resolveFileName(item.getText()));
        // Uses the sender name as the preview URL when it is present, and otherwise falls back to
        // the item text.
        message.setPreviewUrl(TextUtils.isEmpty(item.getSenderName()) ? item.getText() : item.getSenderName());
        message.setThumbnailPath(item.getContentTitle());
        message.setFileUrl2(item.getContentTitle());
        message.setFileKey(item.getContentSubtitle());
        message.setMediaType(item.getExtraInfo());
        message.setThumbnailUrl2(item.getLocalPath());
        message.setThumbnailMd5(item.getChatId());
        // Same flagA test as fillBaseMessage: 1 builds a chat JID, and any other value builds a
        // group JID from the server time and audio path.
        if (item.getFlagA() == 1)
        {
            message.setFileMd5(JIDUtils.buildChatJid(String.valueOf(item.getServerTimeValue()), item.getAudioPath()));
        }
        else
        {
            message.setFileMd5(JIDUtils.buildGroupJid(String.valueOf(item.getServerTimeValue()), item.getAudioPath()));
        }
        return fillBaseMessage(message, item);
    }

    /**
     * Mutates and returns the message it was given, so callers may use either the argument or the
     * result.
     */
    private SNSMessageBase fillBaseMessage(SNSMessageBase message, MessageItem item)
    {
        message.setTag(String.valueOf(item.getSenderId()));
        message.setSubject(item.getMessageId());
        message.setConversationId(JIDUtils.buildChatJid(item.getSenderIdValue(),
            item.getServerTimeText()));
        message.setAttachment(item.isSelfSent());
        message.setTitle(item.getServerTimeText());
        message.setUrl(String.valueOf(item.getAudioLength()));
        message.setSummary(item.getAudioPath());
        message.setFileName(String.valueOf(item.getVideoLength()));
        message.setExtraInfo(item.getVoiceText());

        // Addressing runs last, after the common fields, so it may overwrite fields such as the
        // body set by type-specific builders.
        if (item.getFlagA() == 1)
        {
            fillChatType(message, item);
        }
        else
        {
            fillGroupChatFields(message, item);
        }

        return message;
    }

    private SNSMessageBase buildAudioMessage(MessageItem item)
    {
        // The item's state is reset before the duration is read. The input item is changed as a
        // side effect.
        item.resetState();
        SNSAudioMessage audioMessage = new SNSAudioMessage();
        audioMessage.setDuration(item.getVoiceDuration());
        return fillFileMessage(audioMessage, item);
    }

    private void fillForwardInfo(SNSMessageBase message, MessageItem item)
    {
        // Only group items get the "28:" body prefix with the message timestamp, the offline mark
        // and the sender avatar as hint.
        if (item.isGroup())
        {
            message.setBody("28:" + item.getMessageTimestamp());
            message.markOffline();
            message.setHint(item.getSenderAvatar());
        }
    }

    private SNSMessageBase buildCustomMessage(MessageItem item)
    {
        SNSCustomMessage customMessage = new SNSCustomMessage();
        // fillBaseMessage runs first here, so the receiver id and body set below replace whatever
        // the chat or group branch assigned.
        fillBaseMessage(customMessage, item);
        customMessage.setCustomData(item.getText());
        customMessage.setReceiverId(JIDUtils.buildGroupJid(String.valueOf(item.getMessageTimestamp()),
            item.getAudioPath()));
        customMessage.setBody("28:" + item.getMessageTimestamp());
        return customMessage;
    }

    private void fillGroupChatFields(SNSMessageBase message, MessageItem item)
    {
        message.setReceiverId(JIDUtils.buildGroupJid(item.getServerTimeValue(), item.getAudioPath()));
        message.setType(Type.groupchat);
        // For text items, a non-empty text becomes the body. fillForwardInfo runs afterwards, so
        // for group items that body is replaced by the "28:" form.
        if (item.getContentType() == 1)
        {
            message.setChatId(item.getExtraE());
            if (!TextUtils.isEmpty(item.getText()))
            {
                message.setBody(item.getText());
                message.markOffline();
                message.setHint(item.getSenderAvatar());
            }
        }

        fillForwardInfo(message, item);
    }

    private SNSMessageBase buildCtrlMessage(MessageItem item)
    {
        SNSCustomMessage customMessage = new SNSCustomMessage();
        String customData = item.getText();
        customMessage.setCustomData(customData);

        try
        {
            // A JSONException, for example from text that is not JSON, is only logged. The message
            // then continues as a plain custom message carrying the raw text.
            JSONObject jsonObject = new JSONObject(customData);

            // get type
            String type = jsonObject.optString("type");
            // control messages are sent without encryption
            boolean isIgnored = MessageInfo.Type.ctrl.name().equals(type)
                || MessageInfo.Type.liveCtrl.name().equals(type);
            if (isIgnored)
            {
                customMessage.activate();
                customMessage.markOffline();
                HwsnsLogger.info(TAG, "Ctrl Message stop encrypt.");
            }

            // optString returns "" for a missing type, so this check is null-safe. A "forward"
            // type discards the custom message and builds a text message instead.
            if (type.equalsIgnoreCase("forward"))
            {
                return buildTextMessage(item);
            }
        }
        catch (JSONException exception)
        {
            HwsnsLogger.error(TAG, "combine JSONException.");
        }

        return fillBaseMessage(customMessage, item);
    }

    private void fillChatType(SNSMessageBase message, MessageItem item)
    {
        Type type = Type.chat;

        // Private items are sent as syschat, and all others as chat.
        if (item.isPrivate())
        {
            type = Type.syschat;
        }

        // Runs before the receiver and type are set. It only touches body, offline state and hint,
        // so the two steps do not overlap.
        fillForwardInfo(message, item);

        message.setReceiverId(JIDUtils.buildChatJid(item.getServerTimeValue(), item.getAudioPath()));
        message.setType(type);
    }

    private SNSMessageBase buildJsonCustomMessage(MessageItem item)
    {
        SNSCustomMessage customMessage = new SNSCustomMessage();
        customMessage.setCustomData(item.getText());
        // The extra is a JSON object holding the text under "content". For example, "hi" gives
        // {"content":"hi"}.
        customMessage.setCustomExtra(toContentJson(item));
        return fillBaseMessage(customMessage, item);
    }

    private SNSMessageBase buildFileMessage(MessageItem item)
    {
        SNSFileMessage fileMessage = new SNSFileMessage();
        return fillFileMessage(fileMessage, item);
    }

    private SNSMessageBase buildImageMessage(MessageItem item)
    {
        SNSImageMessage imageMessage = new SNSImageMessage();
        imageMessage.setPreviewUrl2(item.getThumbnail());
        imageMessage.setThumbnail(item.getSenderAvatar());
        // Any non-zero extraStateF marks the image as original.
        imageMessage.setOriginal(item.getExtraStateF() != 0);
        return fillFileMessage(imageMessage, item);
    }

    private SNSMessageBase buildLinkMessage(MessageItem item)
    {
        // For content types 8 and 15, item.getSnsMessage() must already be an SNSLinkMessage, or
        // the cast throws ClassCastException. That existing object is filled in place.
        SNSLinkMessage linkMessage = (SNSLinkMessage) item.getSnsMessage();
        return fillBaseMessage(linkMessage, item);
    }

    private SNSMessageBase buildLiveControlMessage(MessageItem item)
    {
        SNSLivecontrolCostomMessage liveControlCustomMessage = new SNSLivecontrolCostomMessage();
        liveControlCustomMessage.setCustomData(item.getText());
        liveControlCustomMessage.activate();
        liveControlCustomMessage.markOffline();
        return fillBaseMessage(liveControlCustomMessage, item);
    }

    private String toContentJson(MessageItem item)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // On Android, putting a null text removes the key, so a null text yields "{}".
            jsonObject.put("content", item.getText());
        }
        catch (JSONException exception)
        {
            HwsnsLogger.error(TAG, "put keys meet JSONException");
        }

        return jsonObject.toString();
    }

    private SNSMessageBase buildTextMessage(MessageItem item)
    {
        SNSTextMessage textMessage = new SNSTextMessage();
        textMessage.setText(item.getText());
        return fillBaseMessage(textMessage, item);
    }

    private SNSMessageBase buildVCardMessage(MessageItem item)
    {
        SNSVCardMessage vcardMessage = new SNSVCardMessage();
        vcardMessage.setName(item.getExtraB());
        vcardMessage.setPhone(item.getSenderAvatar());
        vcardMessage.setEmail(item.getExtraH());
        return fillBaseMessage(vcardMessage, item);
    }

    private SNSMessageBase buildVideoMessage(MessageItem item)
    {
        SNSVideoMessage videoMessage = new SNSVideoMessage();
        videoMessage.setDuration(item.getVoiceDuration());
        return fillFileMessage(videoMessage, item);
    }

    public SNSMessageBase convert(MessageItem item)
    {
        // Content types 13, 16 and 26 share the control path, and 8 and 15 share the link path.
        // Any unlisted type returns null, which callers must handle.
        switch (item.getContentType())
        {
            case 1:
                return buildTextMessage(item);
            case 2:
                return buildImageMessage(item);
            case 3:
                return buildVCardMessage(item);
            case 8:
            case 15:
                return buildLinkMessage(item);
            case 25:
                return buildCustomMessage(item);
            case 23:
                return buildFileMessage(item);
            case 21:
                return buildAudioMessage(item);
            case 22:
                return buildVideoMessage(item);
            case 13:
            case 16:
            case 26:
                return buildCtrlMessage(item);
            case 17:
                return buildLiveControlMessage(item);
            case 30:
                return buildJsonCustomMessage(item);
            default:
                return null;
        }
    }
}
