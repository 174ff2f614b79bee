/*
 * Converts between chat messages and the items of a combined (forwarded) message, and renders
 * short summaries of those items. The update helpers look up a stored message by the string passed
 * to them, parse its text with CombinedMsgContent, change one field of the item at a given
 * position according to a numeric type code, and serialize the whole content back with
 * toCombinedJson. They return that JSON and do not store it. setCombinedType and setSpecialContent
 * write a small JSON with "combine_type" and "combine_data" into an item's content, which
 * getLocalizedDisplayContent reads back to pick a bracketed localized label. getDisplayContent
 * chooses a label from the item's content type, and toJsonObject fixes the key set of each entry
 * in the serialized array.
 */
package com.huawei.sns.model.chat;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.LocaleInfo;
import com.huawei.appgallery.quicknotekit.MessageUtils2;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.hms.im.api.internal.message.CombinedMsgItem;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.im.api.internal.message.P2PLinkMsg;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.callback.TextTransformCallback;
import com.huawei.sns.logic.callback.UIStringCallBack;
import com.huawei.sns.logic.chat.MessageInfo;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.util.LocaleTextUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CombinedMsgItemUtil {

    /**
     * updateCombinedItem methods
     */
    public static String updateCombinedItemFlag(String combinedJson, int position, int value, boolean bl) {
        // bl picks the field: true gives type code 4 (setPriority), false gives code 2
        // (setSequence).
        return CombinedMsgItemUtil.updateCombinedItemValue(combinedJson, position, bl ? 4 : 2, value);
    }

    public static String updateCombinedItemData(String str, int position, int value) {
        // Type code 5 writes the value through setExtraStateF.
        return CombinedMsgItemUtil.updateCombinedItemValue(str, position, 5, value);
    }

    private static String updateCombinedItemValue(String str, int position, int typeFlag, int value) {
        return CombinedMsgItemUtil.updateCombinedItem(str, position, typeFlag, null, value);
    }

    public static String updateCombinedItemTypeText(String str, int position, String text) {
        // Type code 3 stores the text through setMediaType.
        return CombinedMsgItemUtil.updateCombinedItemText(str, position, 3, text);
    }

    public static String updateCombinedItemContent(String str, int position, String text) {
        // Type code 1 stores the text through setFileKeyAlt.
        return CombinedMsgItemUtil.updateCombinedItemText(str, position, 1, text);
    }

    private static String updateCombinedItemText(String str, int position, int type, String text) {
        // Text codes never read value, so 0 is passed.
        return CombinedMsgItemUtil.updateCombinedItem(str, position, type, text, 0);
    }


    /**
     * The first argument is the key for getMessageByName, and an empty string is returned when no
     * message matches. When position is at or past the item count, the content is re-serialized
     * with no change applied, so the caller still gets a JSON string; with 3 items, position 3
     * changes nothing.
     */
    private static String updateCombinedItem(String messageId, int position, int typeFlag, String text, int value) {
        MessageItem message = ChatManager.getInstance().getMessageByName(messageId);
        if (null == message) {
            return "";
        }
        String contentJson = message.getText();
        CombinedMsgContent combinedContent = CombinedMsgContent.parseFromJson(contentJson);
        List<CombinedMsgItem> items = combinedContent.getItems();
        if (items.size() > position) {
            applyItemUpdate(position, typeFlag, text, value, items);
            return CombinedMsgItemUtil.toCombinedJson(combinedContent);
        }
        return CombinedMsgItemUtil.toCombinedJson(combinedContent);
    }

    private static void applyItemUpdate(int position, int typeFlag, String text, int value, List<CombinedMsgItem> items) {
        // Codes 1 and 3 use the text argument, and codes 2, 4 and 5 use value. Any other code
        // leaves the item as it is.
        switch (typeFlag) {
            default: {
                break;
            }
            case 1: {
                items.get(position).setFileKeyAlt(text);
                break;
            }
            case 2: {
                items.get(position).setSequence(value);
                break;
            }
            case 3: {
                items.get(position).setMediaType(text);
                break;
            }
            case 4: {
                items.get(position).setPriority(value);
                break;
            }
            case 5: {
                items.get(position).setExtraStateF(value);
                break;
            }
        }
    }

    /**
     * Fills the same item setters that applyItemUpdate uses for codes 2 to 5, taking them from
     * getErrorCode, getMediaUrl, getProgressValue and getExtraStateF, along with the thumbnail
     * path, progress and extraI.
     */
    private static void copyMediaFields(MessageItem message, CombinedMsgItem combinedItem) {
        combinedItem.setThumbnailPath(message.getThumbnailPath());
        combinedItem.setSequence(message.getErrorCode());
        combinedItem.setMediaType(message.getMediaUrl());
        combinedItem.setPriority(message.getProgressValue());
        combinedItem.setVersion(message.getProgress());
        combinedItem.setExtraI(message.getExtraI());
        combinedItem.setExtraStateF(message.getExtraStateF());
    }

    /**
     * Used by setCombinedType for voice or video messages without a positive duration. It copies
     * the text, paths, content type (as item type) and extras instead of building special content.
     */
    private static void copyMessageFields(CombinedMsgItem combinedItem, MessageItem message) {
        combinedItem.setExtraI(message.getExtraI());
        combinedItem.setMediaUrl2(message.getThumbnail());
        combinedItem.setExtraD(message.getExtraD());
        combinedItem.setExtraStateE(message.getExtraStateE());
        combinedItem.setAudioLength(message.getAudioLength());
        combinedItem.setItemType(message.getContentType());
        combinedItem.setExtraInfo(message.getExtraInfo());
        combinedItem.setChatId(message.getChatId());
        combinedItem.setLocalPath(message.getLocalPath());
        combinedItem.setContentTitle(message.getContentSubtitle());
        combinedItem.setContent(message.getText());
    }

    /**
     * Copies the media fields of the message into the combined item at its index.
     *
     * @return the index of the updated item, or -1 if none was updated
     */
    public static int replaceCombinedItemMedia(MessageItem message, List<CombinedMsgItem> combinedItems) {
        // The message's local position is the item index. A position at or past the list size
        // leaves the list untouched and returns -1.
        int result = -1;
        if (null == message) {
            return -1;
        }
        int size = combinedItems.size();
        int index = message.getLocalPosition();
        if (index < size) {
            copyMediaFields(message, combinedItems.get(index));
            result = index;
        }
        return result;
    }

    /**
     * 合并转发，替换子消息的媒体信息并回写合并内容
     */
    public static void forwardCombinedMsg(MessageItem subMsgReplaceMsg, MessageItem targetMessageItem) {
        if (null == subMsgReplaceMsg) {
            return;
        }
        // The only change lands on targetMessageItem's text, through setContentText. Nothing is
        // written when the content fails to parse or the position is out of range.
        String combinedContent = targetMessageItem.getText();
        CombinedMsgContent combinedMsgContent = CombinedMsgContent.parseFromJson(combinedContent);
        if (combinedMsgContent == null) {
            return;
        }
        List<CombinedMsgItem> combinedItems = combinedMsgContent.getItems();
        int size = combinedItems.size();
        int index = subMsgReplaceMsg.getLocalPosition();
        if (index < size) {
            CombinedMsgItem combinedItem = combinedItems.get(index);
            copyMediaFields(subMsgReplaceMsg, combinedItem);
            String combinedJson = CombinedMsgItemUtil.toCombinedJson(combinedMsgContent);
            targetMessageItem.setContentText(combinedJson);
        }
    }

    /**
     * Classifies a content type 16 message from its JSON. A "forward" type gives 0. A "link" type
     * with linkType "2" gives 1, but only when P2PLinkMsg reports a P2P link, and linkType "1"
     * gives 3. Every other case keeps the default. Any JSON error, such as a missing "content",
     * "type" or "linkType" key or a "content" value that is not an object, also yields 3.
     */
    private static int getLinkDisplayType(String contentString, int defaultDisplayType) {
        int displayType = defaultDisplayType;
        try {
            JSONObject jsonObject = new JSONObject(contentString);
            String contentData = jsonObject.getString("content");
            JSONObject jsonMainBodyObject = new JSONObject(contentData);
            String messageType = jsonObject.getString("type");
            if (MessageInfo.Type.forward.toString().equals(messageType)) {
                displayType = 0;
            }
            if (MessageInfo.Type.link.toString().equals(messageType)) {
                String linkType = jsonMainBodyObject.getString("linkType");
                if ("2".equals(linkType)) {
                    if (P2PLinkMsg.fromJson(contentString).isP2PLink()) {
                        displayType = 1;
                    }
                } else if ("1".equals(linkType)) {
                    displayType = 3;
                }
            }
        } catch (JSONException e) {
            HwsnsLogger.info("CombinedMsgItemUtil", "CUSTOMIZED JSON Error");
            displayType = 3;
        }

        return displayType;
    }

    /**
     * Prepares an item taken from a combined message for use as a message in its own right, and
     * returns that same object. Its content becomes its text, a non-zero item type overrides its
     * content type, and msgId and msgType go to the timestamp and local position. The message id
     * is thumbnailUrl followed by msgType, so "abc" and 2 give "abc2", which keeps ids distinct
     * per position.
     */
    public static MessageItem initCombinedItem(CombinedMsgItem version, long msgId, String thumbnailUrl, int msgType) {
        version.setContentText(version.getContent());
        version.setMessageTimestamp(msgId);
        version.setLocalPosition(msgType);
        version.setContentType(version.getItemType() == 0 ? version.getContentType() : version.getItemType());
        version.setMessageId(thumbnailUrl + msgType);
        version.setMergeMsgId(thumbnailUrl);

        return version;
    }

    /**
     * Marks an item taken out of a merged message with the owning user, the merged message's id and
     * its index inside that message.
     */
    public static void bindMergeInfo(CombinedMsgItem item, long userId, String mergeMsgId, int localPosition) {
        // userId is stored through setMessageTimestamp, the same setter that initCombinedItem uses
        // for its msgId.
        item.setMessageTimestamp(userId);
        item.setMergeMsgId(mergeMsgId);
        item.setLocalPosition(localPosition);
    }

    /**
     * Converts a combined message item into its JSON form.
     *
     * @return the JSON object, or null on error
     */
    public static JSONObject toJsonObject(CombinedMsgItem time) {
        // putOpt skips null values, so any key whose getter returns null is left out of the
        // object. These key names make up the layout of each "description" entry that
        // toCombinedJson writes.
        JSONObject eachItem = null;
        try {
            eachItem = new JSONObject();
            eachItem.putOpt("msgId", time.getMessageId());
            eachItem.putOpt("senderId", time.getSenderIdValue());
            eachItem.putOpt("receiverId", time.getServerTimeValue());
            eachItem.putOpt("name", time.getSenderNameValue());
            eachItem.putOpt("sendTime", time.getSourceTitle());
            eachItem.putOpt("msgDate", time.getExpireTime());
            eachItem.putOpt("contentType", time.getContentType());
            eachItem.putOpt("chatType", time.getFlagA());
            eachItem.putOpt("linkUrl", time.getSenderName2());
            eachItem.putOpt("linkTitle", time.getSubtitle());
            eachItem.putOpt("linkType", time.getMediaType());
            eachItem.putOpt("linkBrief", time.getSenderAvatar2());
            eachItem.putOpt("linkAppID", time.getFileName2());
            eachItem.putOpt("linkAppPackage", time.getFileUrl());
            eachItem.putOpt("linkReqVerCode", time.getThumbnailUrl());
            eachItem.putOpt("mtsUrl", time.getContentTitle());
            eachItem.putOpt("mediaThumbnail", time.getThumbnailPath());
            eachItem.putOpt("mediaUrl", time.getMediaUrl());
            eachItem.putOpt("forwardUrl", time.getUrl());
            eachItem.putOpt("fileMediaUrl", time.getContentText());
            eachItem.putOpt("downloadStatus", time.getSequence());
            eachItem.putOpt("description", time.getContent());
            eachItem.putOpt("localMediaThumbnail", time.getExtraA());
            eachItem.putOpt("localMediaUrl", time.getMediaUrl2());
            eachItem.putOpt("localMediaMtsUrl", time.getExtraD());
            eachItem.putOpt("fileKey", time.getFileKey());
            eachItem.putOpt("iv", time.getContentSubtitle());
            eachItem.putOpt("version", time.getFileName());
            eachItem.putOpt("mediaSize", time.getRecordTime());
            eachItem.putOpt("mediaRemark", time.getExtraB());
            eachItem.putOpt("COMBINED_MSG_CONTENT_SPECIAL_CONTENT_TYPE_KEY", time.getItemType());
            eachItem.putOpt("originalImageExistStatus", time.getExtraStateF());
            eachItem.putOpt("fromSiteId", time.getServerVersion());
            eachItem.putOpt("fromCountryCode", time.getExtraF());
            eachItem.putOpt("msgStatus", time.getDirection());
        } catch (JSONException e) {
            HwsnsLogger.error("CombinedMsgItemUtil", "parseCombinedMsgItemJSONObject JSONException "
                    + e.getMessage());
            return null;
        }
        return eachItem;
    }

    /**
     * Returns null for a null message, and also for text that CombinedMsgContent cannot parse.
     */
    public static CombinedMsgContent parseCombinedContent(MessageItem message) {
        String str = null;
        if (null != message) {
            str = message.getText();
            return CombinedMsgContent.parseFromJson(str);
        }
        return null;
    }

    /**
     * check whether the json is a merged (forward) message
     */
    public static boolean isMergeJson(String str) {
        // True only when the text is a JSON object whose "type" equals "forward", ignoring case.
        // Blank text, invalid JSON or a missing "type" key give false.
        boolean isMergeJson = false;
        if (StringUtil2.isEmptyOrBlank(str, true)) {
            isMergeJson = false;
        } else {
            try {
                JSONObject jsonMainBodyObject = new JSONObject(str);
                String messageType = jsonMainBodyObject.getString("type");
                isMergeJson = "forward".equalsIgnoreCase(messageType);
            } catch (JSONException e) {
                HwsnsLogger.info("CombinedMsgItemUtil", "isMergeJson false");
            }
        }

        return isMergeJson;
    }


    /**
     * Reads the "contentType" of the "content" object inside "combine_data" of the item's content.
     * Vote and vote-result cards, and link cards whose data text contains "vote", get the bot card
     * label. Other cards get the card label, wrapped in brackets only when the app language is
     * Chinese. Any exception, including one from a missing string callback, returns an empty
     * string.
     */
    private static String getBotCardDisplay(CombinedMsgItem message) {
        String mLastMessageContentString = "";
        UIStringCallBack mStringCallback;
        try {
            JSONObject jsonObject = new JSONObject(message.getContent());
            JSONObject jsonObject2 = jsonObject.getJSONObject("combine_data");
            String contentData = jsonObject2.getJSONObject("content").getString("contentType");
            mStringCallback = CallbackRegistry.getInstance().getStringCallback();
            if ("vnd.huawei.card.linknow.vote".equals(contentData)
                    || "vnd.huawei.card.linknow.voteresult".equals(contentData) ||
                    ("vnd.huawei.card.linknow.link".equals(contentData) && jsonObject2.toString().contains("vote"))) {
                mLastMessageContentString = mStringCallback.getString4(
                        StringEnum.sns_group_bot_card);
            } else if (LocaleTextUtil.isChineseLanguage(AppContext2.getAppContext())) {
                mLastMessageContentString = "[" + mStringCallback.getString4(
                        StringEnum.sns_card_message) + "]";
            } else {
                mLastMessageContentString = mStringCallback.getString4(
                        StringEnum.sns_card_message);
            }
        } catch (Exception exception) {
            HwsnsLogger.warn("CombinedMsgItemUtil",
                    "handleBotCardMessageDisplay parseJson error,JSONException");
        }
        return mLastMessageContentString;
    }

    public static String getLocalizedDisplayContent(CombinedMsgItem item, boolean isForTag) {
        StringBuffer content = new StringBuffer();
        String translationTag = null;
        TextTransformCallback translatioCallback;
        // When isForTag is set and the locale tag is not "zh-CN", the content is first passed
        // through the login callback's escapeText; an empty result falls back to the raw content.
        if (isForTag && !"zh-CN".equals(
                new LocaleInfo().getLocaleTag())) {
            translatioCallback = CallbackRegistry.getInstance().getLoginCallback();
            if (translatioCallback != null) {
                translationTag = translatioCallback.escapeText(item.getContent());
            }
        }

        if (TextUtils.isEmpty(translationTag)) {
            translationTag = item.getContent();
        }
        // Empty content gives an empty summary.
        if (TextUtils.isEmpty(translationTag)) {
            return "";
        }

        try {
            JSONObject contentObj = new JSONObject(translationTag);
            int displayType = contentObj.optInt("combine_type");
            String displayData = contentObj.optString("combine_data");
            // Type 5 with data, as written by setSpecialContent for content type 25, shows the bot
            // card text.
            if (!TextUtils.isEmpty(displayData) && displayType == 5) {
                content.append(CombinedMsgItemUtil.getBotCardDisplay(item));
                return content.toString();
            }
            // Any other non-empty data is shown verbatim in brackets, ahead of the type switch.
            if (!TextUtils.isEmpty(displayData)) {
                content.append("[").append(displayData).append("]");
                return content.toString();
            }
            // These numbers are the ones setCombinedType picks. Type 0 comes from forward links,
            // type 1 from P2P links, type 2 from content types 3 and 26, and type 6 from content
            // type 21. Type 3, like any unknown number, falls to the special-message label.
            switch (displayType) {
                case 1:
                    content.append("[");
                    content.append(StringUtil2.getString(StringEnum.sns_call_record));
                    content.append("]");
                    break;
                case 2:
                    content.append("[");
                    content.append(StringUtil2.getString(StringEnum.sns_chat_vcard));
                    content.append("]");
                    break;
                case 6:
                    content.append(
                            StringUtil2.getString(StringEnum.sns_merge_transmit_audio_item));
                    break;
                case 0:
                    content.append("[");
                    content.append(StringUtil2.getString(StringEnum.sns_chat_record_activity));
                    content.append("]");
                    break;
                default:
                    content.append("[");
                    content.append(StringUtil2.getString(StringEnum.sns_special_message));
                    content.append("]");
                    break;
            }

        } catch (JSONException jsonException) {
            return translationTag;
        }
        return content.toString();
    }

    /**
     * Maps the item's content type to a summary. Type 1 goes through getLocalizedDisplayContent,
     * type 16 is parsed by appendSpecialDisplay, types 21 to 24 append the file label followed by
     * the raw content, type 25 uses the bot card text, and unknown types get the bracketed
     * special-message label.
     */
    public static String getDisplayContent(CombinedMsgItem item) {
        StringBuffer content = new StringBuffer();
        String messageContent = item.getContent();
        UIStringCallBack stringCallBack = CallbackRegistry.getInstance().getStringCallback();
        switch (item.getContentType()) {
            case 2:
                content.append(stringCallBack.getString4(
                        StringEnum.sns_merge_transmit_pic_item));
                break;
            case 1:
                content.append(getLocalizedDisplayContent(item, true));
                break;
            case 16:
                try {
                    // A JSON error falls back to the special-message label. A parse that matches
                    // neither the forward nor the link type appends nothing.
                    appendSpecialDisplay(content, messageContent);
                } catch (JSONException jsonException) {
                    content.append("[")
                            .append(stringCallBack.getString4(StringEnum.sns_special_message))
                            .append("]");
                }
                break;
            case 22:
            case 23:
            case 24:
                content.append(stringCallBack.getString4(
                        StringEnum.sns_merge_transmit_file_item));
                String fileLists = item.getContent();
                content.append(fileLists);
                break;
            case 21:
                content.append(stringCallBack.getString4(
                        StringEnum.sns_merge_transmit_file_item))
                        .append(item.getContent());
                // For type 21, the audio label follows the content only when the item has a
                // positive voice duration.
                long localDuration = item.getVoiceDuration();
                if (localDuration > 0) {
                    content.append(stringCallBack.getString4(
                            StringEnum.sns_merge_transmit_audio_item));
                }
                break;
            case 8:
                content.append(stringCallBack.getString4(
                        StringEnum.sns_merge_transmit_link_item));
                break;
            case 3:
                content.append("[")
                        .append(stringCallBack.getString4(StringEnum.sns_chat_vcard))
                        .append("]");
                break;
            case 26:
                content.append("[")
                        .append(stringCallBack.getString4(
                                StringEnum.sns_chat_vcard)).append("]");
                break;
            case 25:
                String paths = getBotCardDisplay(item);
                content.append(paths);
                break;
            default:
                content.append("[")
                        .append(stringCallBack.getString4(StringEnum.sns_special_message))
                        .append("]");
        }
        return content.toString();
    }

    /**
     * Follows the same branches as getLinkDisplayType but appends labels directly. Forward gives
     * the chat record label, a P2P link with linkType "2" gives the call record label, and
     * linkType "1" gives the special-message label. The "content" value is parsed before "type" is
     * read, so a non-object "content" throws even for other types.
     */
    private static void appendSpecialDisplay(StringBuffer content, String messageContent) throws JSONException {
        JSONObject jsonObject = new JSONObject(messageContent);
        String contentData = jsonObject.getString("content");
        JSONObject jsonMainBodyObject = new JSONObject(contentData);
        String messageType = jsonObject.getString("type");
        if (MessageInfo.Type.forward.toString().equals(messageType)) {
            content.append("[")
                    .append(StringUtil2.getString(StringEnum.sns_chat_record_activity))
                    .append("]");
        }
        if (MessageInfo.Type.link.toString().equals(messageType)) {
            String linkType = jsonMainBodyObject.getString("linkType");
            UIStringCallBack stringCallBack = CallbackRegistry.getInstance().getStringCallback();
            if ("2".equals(linkType)) {
                boolean isP2PLinkType = P2PLinkMsg.fromJson(messageContent).isP2PLink();
                if (isP2PLinkType) {
                    content.append("[").append(stringCallBack.getString4(
                            StringEnum.sns_call_record)).append("]");
                }
            } else if ("1".equals(linkType)) {
                content.append("[").append(stringCallBack.getString4(
                        StringEnum.sns_special_message)).append("]");
            }
        }
    }

    /**
     * The content type is set to 1 first, so getDisplayContent later sends the item to
     * getLocalizedDisplayContent.
     */
    public static void setCombinedType(CombinedMsgItem combinedItem, MessageItem message) {
        combinedItem.setContentType(1);
        int contentType = message.getContentType();
        // Voice or video messages with no positive duration keep their own fields instead of
        // getting special content.
        if (MessageUtils2.isVoiceOrVideoType(contentType)
                && message.getVoiceDuration() <= 0) {
            copyMessageFields(combinedItem, message);
        } else {
            // content types without their own case keep display type 3
            int displayType = 3;
            String content = message.getText();
            // Empty text keeps display type 3 with empty data.
            if (TextUtils.isEmpty(content)) {
                content = "";
            } else {
                switch (contentType) {
                    case 3:
                        displayType = 2;
                        break;
                    case 16:
                        displayType = getLinkDisplayType(content, 3);
                        break;
                    case 21:
                        displayType = 6;
                        break;
                    case 25:
                        displayType = 5;
                        break;
                    case 26:
                        displayType = 2;
                        break;
                    default:
                        break;
                }
                content = message.getText();
            }
            // For example, a content type 25 message gets {"combine_type":5,"combine_data":<its
            // text parsed as JSON>}.
            setSpecialContent(combinedItem, displayType, content);
        }
    }

    /**
     * set special content
     */
    private static void setSpecialContent(CombinedMsgItem messageItem, int type, String data) {
        // Only type 5 embeds the data, parsed as a JSON object; every other type stores an empty
        // string as data. If type 5 data is not a valid JSON object, the exception is logged and
        // the content keeps only "combine_type".
        JSONObject dataJsonObject = new JSONObject();
        try {
            dataJsonObject.putOpt("combine_type", type);
            dataJsonObject.putOpt("combine_data", type == 5 ? new JSONObject(data)
                    : "");
        } catch (JSONException e) {
            HwsnsLogger.info("CombinedMsgItemUtil", "setSpecialContent error");
        }
        messageItem.setContent(dataJsonObject.toString());
    }

    /**
     * Builds {"type":"forward","content":{complex, senderName, receiverName, description:[...]}},
     * the shape that parseFromJson reads and isMergeJson accepts. Returns null on a JSONException.
     */
    public static String toCombinedJson(CombinedMsgContent msgContent) {
        try {
            JSONObject contentJsonObject = new JSONObject();
            contentJsonObject.put("type", "forward");
            JSONObject combinedJsonItems = new JSONObject();
            combinedJsonItems.put("complex", msgContent.getComplex());
            combinedJsonItems.put("senderName", msgContent.getSenderName());
            combinedJsonItems.put("receiverName", msgContent.getReceiverName());
            List<CombinedMsgItem> combinedMsgItemList = msgContent.getItems();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < combinedMsgItemList.size(); i++) {
                jsonArray.put(toJsonObject(combinedMsgItemList.get(i)));
            }
            combinedJsonItems.put("description", jsonArray);
            contentJsonObject.put("content", combinedJsonItems);
            return contentJsonObject.toString();
        } catch (JSONException e) {
            HwsnsLogger.error("CombinedMsgItemUtil", "parseCombinedMsgContentJson JSONException "
                    + e.getMessage());
        }
        return null;
    }



}
