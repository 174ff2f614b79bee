/*
 * Builds message objects from two sources: a cursor row of the message table and a JSON object
 * describing one combined message. Each column or JSON key is copied into a setter whose name
 * often differs from it, for example msg_date into setExpireTime, so changes should follow the
 * source key and not the setter name. For rows whose content type is 2, the JSON held in msg_data1
 * is parsed last to fill picture fields.
 */
package com.huawei.sns.storage.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.hms.im.api.internal.message.CombinedMsgItem;
import com.huawei.hms.im.api.internal.message.MessageItem;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageItemConverter {
    /**
     * Holds no state, so this single instance serves every caller.
     */
    private static final MessageItemConverter instance = new MessageItemConverter();

    // Picture messages keep their file key, version and IV as JSON in msg_data1.
    private void applyPicMsgData(MessageItem messageItem) {
        // Only items whose content type is 2 are handled. An empty value leaves the picture fields unset.
        if (messageItem.getContentType() == 2) {
            try {
                if (TextUtils.isEmpty(messageItem.getExtraI())) {
                    return;
                }
                // A malformed value or a missing key throws JSONException, which is only logged;
                // fields set before it stay set, e.g. with FileKey present and version missing
                // only setFileKeyAlt runs.
                JSONObject json = new JSONObject(messageItem.getExtraI());
                messageItem.setFileKeyAlt(json.getString("FileKey"));
                messageItem.setFileKey(json.getString("version"));
                messageItem.setContentTitle(json.getString("iv"));
            } catch (JSONException e) {
                HwsnsLogger.error("SNSDataModelHelper", "setMsgTypeData fail to get pic msg_data_1");
            }
        }
    }

    public static MessageItemConverter getInstance() {
        return instance;
    }

    /**
     * Returns null for null input. Missing keys do not fail: optString gives "" and optInt and
     * optLong give 0, so absent fields end up empty or zero.
     */
    public CombinedMsgItem fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        CombinedMsgItem combinedMsgItem = new CombinedMsgItem();
        combinedMsgItem.setMessageId(json.optString("msgId"));
        combinedMsgItem.setSenderId(json.optString("senderId"));
        combinedMsgItem.setFileTitle(json.optString("receiverId"));
        combinedMsgItem.setMessageText(json.optString("name"));
        combinedMsgItem.setSourceTitle(json.optString("sendTime"));
        combinedMsgItem.setExpireTime(json.optLong("msgDate"));
        combinedMsgItem.setContentType(json.optInt("contentType"));
        combinedMsgItem.setFlagA(json.optInt("chatType"));
        combinedMsgItem.setSenderName2(json.optString("linkUrl"));
        combinedMsgItem.setSubtitle(json.optString("linkTitle"));
        combinedMsgItem.setSenderAvatar(json.optString("linkBrief"));
        combinedMsgItem.setReadCount(json.optInt("linkType"));
        combinedMsgItem.setFileName(json.optString("linkAppID"));
        combinedMsgItem.setFileUrl(json.optString("linkAppPackage"));
        combinedMsgItem.setThumbnailUrl(json.optString("linkReqVerCode"));
        combinedMsgItem.setThumbnailPath(json.optString("mediaThumbnail"));
        combinedMsgItem.setMediaUrl2(json.optString("localMediaUrl"));
        combinedMsgItem.setExtraC(json.optString("localMediaMtsUrl"));
        combinedMsgItem.setSequence(json.optInt("downloadStatus"));
        combinedMsgItem.setContent(json.optString("description"));
        combinedMsgItem.setExtraText(json.optString("localMediaThumbnail"));
        combinedMsgItem.setRecordTime(json.optLong("mediaSize"));
        combinedMsgItem.setItemType(json.optInt("COMBINED_MSG_CONTENT_SPECIAL_CONTENT_TYPE_KEY"));
        combinedMsgItem.setFileKeyAlt(json.optString("fileKey"));
        combinedMsgItem.setContentTitle(json.optString("iv"));
        combinedMsgItem.setFileKey(json.optString("version"));
        combinedMsgItem.setExtraG(json.optString("mediaRemark"));
        // A non-empty fileMediaUrl replaces mediaUrl; e.g. mediaUrl "a" with fileMediaUrl "b"
        // passes "b", and with fileMediaUrl empty passes "a".
        String mediaUrl = json.optString("mediaUrl");
        String fileMediaUrl = json.optString("fileMediaUrl");
        if (!TextUtils.isEmpty(fileMediaUrl)) {
            mediaUrl = fileMediaUrl;
        }
        combinedMsgItem.setMediaType(mediaUrl);
        // LocalPath copies whatever getMediaUrl reports after the setter above has run.
        combinedMsgItem.setLocalPath(combinedMsgItem.getMediaUrl());
        combinedMsgItem.setUrl(json.optString("forwardUrl"));
        combinedMsgItem.setExtraStateF(json.optInt("originalImageExistStatus"));
        // These two values are fixed for every item built from JSON and do not come from the
        // input.
        combinedMsgItem.setMessageField("ModuleSNS");
        combinedMsgItem.setRetryState(99);
        combinedMsgItem.setServerVersion(json.optInt("fromSiteId"));
        combinedMsgItem.setVideoPath(json.optString("fromCountryCode"));
        combinedMsgItem.setSenderFlag(json.optInt("msgStatus"));
        return combinedMsgItem;
    }

    /**
     * Reads the current row only: the caller must move the cursor there and close it. Each column
     * is found by name, so the query projection has to contain every column listed here.
     */
    public MessageItem fromCursor(Cursor cursor) {
        MessageItem messageItem = new MessageItem();
        messageItem.setFlagB(cursor.getInt(cursor.getColumnIndex("_id")));
        messageItem.setMessageTimestamp(cursor.getLong(cursor.getColumnIndex("user_id")));
        messageItem.setSenderFlag(cursor.getInt(cursor.getColumnIndex("msg_status")));
        messageItem.setFlagA(cursor.getInt(cursor.getColumnIndex("chat_type")));
        messageItem.setMessageState(cursor.getInt(cursor.getColumnIndex("send_msg_status")));
        messageItem.setContentText(cursor.getString(cursor.getColumnIndex("msg_content")));
        messageItem.setExtraText(cursor.getString(cursor.getColumnIndex("assist_json")));
        messageItem.setContentType(cursor.getInt(cursor.getColumnIndex("msg_content_type")));
        messageItem.setExpireTime(cursor.getLong(cursor.getColumnIndex("msg_date")));
        messageItem.setThumbnailPath(cursor.getString(cursor.getColumnIndex("media_thumbnail")));
        messageItem.setMessageId(cursor.getString(cursor.getColumnIndex("msg_id")));
        messageItem.setMessageKey(cursor.getString(cursor.getColumnIndex("media_id")));
        messageItem.setLocalPath(cursor.getString(cursor.getColumnIndex("media_url")));
        messageItem.setRecordTime(cursor.getLong(cursor.getColumnIndex("media_size")));
        messageItem.setExtraC(cursor.getString(cursor.getColumnIndex("media_time")));
        messageItem.setExtraG(cursor.getString(cursor.getColumnIndex("media_remark")));
        // sender_id is read as an integer and stored as its decimal string.
        messageItem.setSenderId(String.valueOf(cursor.getLong(cursor.getColumnIndex("sender_id"))));
        messageItem.setDeliverTimeText(cursor.getLong(cursor.getColumnIndex("receicer_id")));
        messageItem.setServerTime(cursor.getLong(cursor.getColumnIndex("seq")));
        messageItem.setReadTime(cursor.getLong(cursor.getColumnIndex("previous_seq")));
        messageItem.setMediaType(cursor.getString(cursor.getColumnIndex("pic_mts_url")));
        messageItem.setUrl(cursor.getString(cursor.getColumnIndex("pic_forward_url")));
        messageItem.setReadStatus(cursor.getInt(cursor.getColumnIndex("mts_download_status")));
        messageItem.setUnreadState(cursor.getInt(cursor.getColumnIndex("mts_ori_download_status")));
        messageItem.setSubtitle(cursor.getString(cursor.getColumnIndex("mts_thumb_flag")));
        messageItem.setReplyCount(cursor.getInt(cursor.getColumnIndex("is_reffered_self")));
        messageItem.setMessageText(cursor.getString(cursor.getColumnIndex("sender_name")));
        messageItem.setErrorCode(cursor.getInt(cursor.getColumnIndex("translate_tatus")));
        messageItem.setContentText2(cursor.getString(cursor.getColumnIndex("msg_content_translate")));
        messageItem.setRetryCount(cursor.getInt(cursor.getColumnIndex("msg_is_translate")));
        // msg_data1 must be set before applyPicMsgData, which reads it back through getExtraI.
        messageItem.setExtraI(cursor.getString(cursor.getColumnIndex("msg_data1")));
        messageItem.setExtraStateF(cursor.getInt(cursor.getColumnIndex("msg_org_exist")));
        messageItem.setExtraH2(cursor.getString(cursor.getColumnIndex("card_country")));
        messageItem.setOriginalPath(cursor.getString(cursor.getColumnIndex("old_file_url")));
        messageItem.setChatId(cursor.getString(cursor.getColumnIndex("business_id")));
        messageItem.setReadCount(cursor.getInt(cursor.getColumnIndex("bot_message")));
        messageItem.setExtraH(cursor.getString(cursor.getColumnIndex("bot_id")));
        messageItem.setVideoPath(cursor.getString(cursor.getColumnIndex("from_country")));
        messageItem.setServerVersion(cursor.getInt(cursor.getColumnIndex("from_site")));
        messageItem.setSummary(cursor.getString(cursor.getColumnIndex("message_version")));
        messageItem.setVoiceDuration(cursor.getInt(cursor.getColumnIndex("duration")));
        messageItem.setExtraStateE(cursor.getInt(cursor.getColumnIndex("played")));
        messageItem.setReadCountTime(cursor.getLong(cursor.getColumnIndex("ts")));
        // Runs after all columns are copied because it depends on the content type and msg_data1
        // set above.
        applyPicMsgData(messageItem);
        return messageItem;
    }
}
