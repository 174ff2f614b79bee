/*
 * Converts chat messages between MessageItem objects and the message table. toContentValues
 * flattens an item into column values for writing, and readMessageItem or readMessageItems rebuild
 * items from a cursor through MessageItemConverter and then readMediaData. The msg_data1 column
 * holds one of three payloads, chosen by content type: link JSON for types 8 and 15, a small
 * file-key JSON for media types, and cipher JSON for type 19. Each payload is written by a put*
 * helper and read back by readMediaData. Other helpers pull seq values out of a cursor, group them
 * by site, and recover a numeric ID from a URI.
 */
package com.huawei.sns.logic.chat.manager.helper;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.base.CipherMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSFileMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSLinkMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.sns.logic.chat.media.util.MediaFormatEnum;
import com.huawei.sns.model.chat.ChatSeqMessage;
import com.huawei.sns.storage.db.MessageItemConverter;
import com.huawei.sns.util.CountryCodeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.database.SQLiteException;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatDbUtil {
    private static final String TAG = "ChatDBUtil";

    /**
     * set data to content values.
     *
     * @param msgItem message item
     * @return the content values of message item database
     */
    public static ContentValues toContentValues(MessageItem msgItem) {
        ContentValues values = new ContentValues();
        // The column names msg_data1, seq, msg_id and from_site written here are the ones
        // readMediaData and groupSeqBySite read back, so renaming any of them breaks those
        // readers.
        values.put("user_id", msgItem.getMessageTimestamp());
        values.put("msg_status", msgItem.getDirection());
        values.put("chat_type", msgItem.getFlagA());
        values.put("msg_content", msgItem.getText());
        values.put("assist_json", msgItem.getExtraA());
        values.put("msg_content_type", msgItem.getContentType());
        values.put("msg_date", msgItem.getExpireTime());
        values.put("send_msg_status", msgItem.getMessageState());
        values.put("media_thumbnail", msgItem.getThumbnailPath());
        values.put("msg_id", msgItem.getMessageId());
        values.put("media_id", msgItem.getSessionId());
        values.put("media_url", msgItem.getLocalPath());
        values.put("card_country", msgItem.getExtraH());
        values.put("from_country", msgItem.getExtraF());
        values.put("from_site", msgItem.getServerVersion());
        values.put("media_time", msgItem.getExtraD());
        values.put("media_size", msgItem.getRecordTime());
        values.put("media_remark", msgItem.getExtraB());
        values.put("message_version", msgItem.getContentTitle());
        values.put("played", msgItem.getExtraStateE());
        values.put("sender_id", msgItem.getSenderIdValue());
        values.put("receicer_id", msgItem.getServerTimeValue());
        values.put("seq", msgItem.getServerTime());
        values.put("previous_seq", msgItem.getReadCount());
        values.put("pic_mts_url", msgItem.getMediaUrl());
        values.put("pic_forward_url", msgItem.getUrl());
        values.put("mts_download_status", msgItem.getReadStatus());
        values.put("mts_ori_download_status", msgItem.getUnreadState());
        values.put("mts_thumb_flag", msgItem.getSubtitle());

        values.put("is_reffered_self", msgItem.getReplyCount());
        values.put("sender_name", msgItem.getSenderNameValue());

        // Types 8 and 15 carry link payloads, media enum types carry file keys and type 19 carries
        // cipher data. All three write msg_data1, so if a type matched more than one check, the
        // later put would replace the earlier value.
        if (msgItem.getContentType() == 8 || msgItem.getContentType() == 15) {
            putLinkData(values, msgItem);
        }
        if (MediaFormatEnum.isMediaEnumType(msgItem)) {
            putFileData(values, msgItem);
        }
        if (msgItem.getContentType() == 19) {
            putCipherData(values, msgItem);
        }

        values.put("msg_content_translate", msgItem.getContentText());
        values.put("msg_is_translate", msgItem.getRetryCount());
        values.put("translate_tatus", msgItem.getErrorCode());
        values.put("msg_org_exist", msgItem.getExtraStateF());
        values.put("old_file_url", msgItem.getOriginalPath());
        values.put("business_id", msgItem.getChatId());

        values.put("bot_message", msgItem.getMediaType());
        values.put("bot_id", msgItem.getServerTimeText());

        values.put("duration", msgItem.getVoiceDuration());
        values.put("ts", msgItem.getReadTime());

        return values;
    }

    /**
     * The cipher JSON is stored only when a cipher message is attached and its type is CIPHER;
     * otherwise msg_data1 is left unset for this row.
     */
    private static void putCipherData(ContentValues values, MessageItem msgItem) {
        CipherMessage cipherMessage = msgItem.getCipherMessage();
        if (cipherMessage != null && cipherMessage.getMessageType() == SNSMessageBase.MessageType.CIPHER) {
            values.put("msg_data1", cipherMessageToJson(cipherMessage));
        }
    }

    /**
     * Only LINK and FASTAPP messages are serialized, and both are cast to SNSLinkMessage, the same
     * class readMediaData uses to parse the column back.
     */
    private static void putLinkData(ContentValues values, MessageItem msgItem) {
        SNSMessageBase messageBase = msgItem.getSnsMessage();
        if (messageBase != null && (messageBase.getMessageType() == SNSMessageBase.MessageType.LINK
                || messageBase.getMessageType() == SNSMessageBase.MessageType.FASTAPP)) {
            SNSLinkMessage linkMessage = (SNSLinkMessage) messageBase;
            values.put("msg_data1", linkMessage.toJson());
        }
    }

    /**
     * Builds the media JSON from the attached SNS message, mapping its media type to FileKey, its
     * second thumbnail URL to version and its thumbnail MD5 to iv; readMediaData reads these three
     * keys back. Without an attached message, a non-empty extraI string is stored verbatim, and an
     * empty one leaves msg_data1 unset.
     */
    private static void putFileData(ContentValues values, MessageItem msgItem) {
        SNSMessageBase messageBase = msgItem.getSnsMessage();
        String msgData1;
        if (messageBase != null) {
            SNSFileMessage fileMessage = (SNSFileMessage) messageBase;
            JSONObject json = new JSONObject();
            try {
                String fileKey = fileMessage.getMediaType();
                // A null media type is stored as an empty string so that FileKey is present in the
                // JSON, since json.getString on read fails for a missing key.
                if (fileKey == null) {
                    fileKey = "";
                }
                json.put("FileKey", fileKey);
                json.put("version", fileMessage.getThumbnailUrl2());
                json.put("iv", fileMessage.getThumbnailMd5());
            } catch (JSONException e) {
                // If a put fails, the keys already added are still saved below as a partial JSON.
                HwsnsLogger.error(TAG, "saveImageMessageData build MSG_DATA1 error.");
            }
            msgData1 = json.toString();
        } else if (TextUtils.isEmpty(msgItem.getExtraI())) {
            return;
        } else {
            msgData1 = msgItem.getExtraI();
        }
        values.put("msg_data1", msgData1);
    }

    /**
     * Reverses the put* helpers after MessageItemConverter has filled the plain columns, restoring
     * the typed payload from msg_data1 with the same content-type checks toContentValues uses.
     */
    private static void readMediaData(MessageItem message, Cursor cursor) {
        if (message.getContentType() == 8 || message.getContentType() == 15) {
            message.setSnsMessage(SNSLinkMessage.fromJson(cursor.getString(cursor.getColumnIndex("msg_data1"))));
        }

        if (MediaFormatEnum.isMediaEnumType(message)) {
            try {
                String jsonString = cursor.getString(cursor.getColumnIndex("msg_data1"));
                // An empty value returns at once, which also skips the type-19 step below for this
                // message.
                if (TextUtils.isEmpty(jsonString)) {
                    return;
                }

                JSONObject json = new JSONObject(jsonString);
                // getString throws for a missing key, so a JSON lacking version or iv keeps the
                // fields set before the failing key and only logs the error.
                message.setFileKeyAlt(json.getString("FileKey"));
                message.setFileKey(json.getString("version"));
                message.setContentTitle(json.getString("iv"));
            } catch (JSONException e) {
                HwsnsLogger.error(TAG, "setMsgTypeData fail to get pic msg_data_1");
            }
        }

        if (message.getContentType() == 19) {
            message.setCipherMessage(jsonToCipherMessage(cursor.getString(cursor.getColumnIndex("msg_data1"))));
        }
    }

    /**
     * Always returns a CipherMessage, which is empty when the column is null; optString turns
     * missing keys into empty strings rather than failing.
     */
    private static CipherMessage jsonToCipherMessage(String cipherJsonString) {
        CipherMessage cipherMsg = new CipherMessage();
        if (cipherJsonString == null) {
            return cipherMsg;
        }
        try {
            JSONObject json = new JSONObject(cipherJsonString);
            cipherMsg.setCipherKeyId(json.optString("chatKeyVersion"));
            cipherMsg.setCipherText(json.optString("content"));
            cipherMsg.setContentEncoding(json.optString("contentEncode"));
            cipherMsg.setCipherIv(json.optString("iv"));
            cipherMsg.setKeyEncoding(json.optString("ivEncode"));
            cipherMsg.setSourceId(json.optString("serviceid"));

            // cipherMessageToJson never writes msgType, so the rows it produced read back as
            // CIPHER through this default.
            String msgType = json.optString("msgType");
            if (TextUtils.isEmpty(msgType)) {
                msgType = SNSMessageBase.MessageType.CIPHER.toString();
            }
            cipherMsg.setMessageType(SNSMessageBase.MessageType.fromString(msgType));
        } catch (JSONException e) {
            HwsnsLogger.warn(TAG, "CipherCallBack CipherMessage parse json Exception!");
        }

        return cipherMsg;
    }

    /**
     * Writes the cipher fields under the same keys jsonToCipherMessage reads. With org.json, a
     * null getter value drops its key, and that key then reads back as an empty string.
     */
    public static String cipherMessageToJson(CipherMessage cipherMsg) {
        JSONObject json = new JSONObject();
        try {
            json.put("chatKeyVersion", cipherMsg.getCipherKeyId());
            json.put("content", cipherMsg.getCipherText());
            json.put("iv", cipherMsg.getCipherIv());
            json.put("ivEncode", cipherMsg.getKeyEncoding());
            json.put("contentEncode", cipherMsg.getContentEncoding());
            json.put("serviceid", cipherMsg.getSourceId());
        } catch (JSONException e) {
            HwsnsLogger.warn(TAG, "CipherCallBack CipherMessage create json Exception!");
        }
        return json.toString();
    }

    /**
     * get messages from message table and put into MessageItem list
     *
     * @param cursor cursor
     * @return the result list from database
     */
    public static ArrayList<MessageItem> readMessageItems(Cursor cursor) {
        try {
            // A null or empty cursor, or one whose count query fails, yields null rather than an
            // empty list, so callers must check for null.
            if (cursor == null || cursor.getCount() == 0) {
                HwsnsLogger.warn(TAG, "getMessageItemDataToList the cursor is null or cursor.getCount()==0");
                return null;
            }
        } catch (SQLiteException e) {
            HwsnsLogger.warn(TAG, "getMessageItemDataToList SQLiteException.");
            return null;
        }
        ArrayList<MessageItem> msglist = new ArrayList<>(cursor.getCount());
        // Rows are read from the first one wherever the cursor was positioned. An
        // IllegalStateException mid-way ends the loop and returns the items read so far, for
        // example 2 of 5.
        cursor.moveToFirst();
        try {
            do {
                MessageItem message = MessageItemConverter.getInstance().fromCursor(cursor);
                readMediaData(message, cursor);
                msglist.add(message);
            } while (cursor.moveToNext());
        } catch (IllegalStateException e) {
            HwsnsLogger.error(TAG, "getMessageItemData IllegalStateException.");
        }
        return msglist;
    }

    /**
     * get messages from message table and put into MessageItem
     *
     * @param cursor cursor
     * @return the result from database
     */
    public static MessageItem readMessageItem(Cursor cursor) {
        MessageItem message = null;
        try {
            if (cursor == null || cursor.getCount() == 0) {
                HwsnsLogger.warn(TAG, "getMessageItemData the cursor is null or cursor.getCount()==0");
                return null;
            }
        } catch (SQLiteException e) {
            HwsnsLogger.warn(TAG, "getMessageItemData SQLiteException.");
            return null;
        }
        try {
            // Reads only the row the cursor currently points at and never moves it, so the caller
            // must position the cursor first; an IllegalStateException leaves the result null.
            message = MessageItemConverter.getInstance().fromCursor(cursor);
            readMediaData(message, cursor);
        } catch (IllegalStateException e) {
            HwsnsLogger.warn(TAG, "getMessageItemData IllegalStateException.");
        }
        return message;
    }

    /**
     * Get message ID by input URI.
     *
     * @param uri message URI
     * @return message ID
     */
    public static long getIdByUri(Uri uri) {
        // A null URI gives 0, the same value returned when no ID can be parsed at all, so 0 means
        // there is no ID.
        if (uri == null) {
            HwsnsLogger.info(TAG, "getIdByUri but uri is null. ");
            return 0;
        }
        String logMsg = "parseId NumberFormatException";
        try {
            // If parseId fails, parseTrailingId retries on the raw string after its last slash, so
            // a URI string ending in /42 still yields 42.
            return ContentUris.parseId(uri);
        } catch (UnsupportedOperationException e) {
            logMsg = "parseId UnsupportedOperationException";
        } catch (NumberFormatException e) {
        }
        HwsnsLogger.warn(TAG, logMsg);
        return parseTrailingId(uri);
    }

    private static long parseTrailingId(Uri uri) {
        String logMsg = "parseLong IndexOutOfBoundsException";
        try {
            // With no slash, lastIndexOf gives -1 and the whole string is parsed; any non-numeric
            // tail returns 0L.
            return Long.parseLong(uri.toString().substring(uri.toString().lastIndexOf("/") + 1));
        } catch (NumberFormatException e) {
            logMsg = "parseLong NumberFormatException";
        } catch (IndexOutOfBoundsException e) {
        }
        HwsnsLogger.warn(TAG, logMsg);
        return 0L;
    }

    /**
     * read message seq list
     *
     * @param cursor for getting seq from message table
     * @return list of seq
     */
    public static ArrayList<Long> readSeqList(Cursor cursor) {
        try {
            // Unlike readMessageItems, a null or empty cursor gives an empty list here, while a
            // failing count query still gives null.
            if (cursor == null || cursor.getCount() == 0) {
                HwsnsLogger.warn(TAG, "getAllMessageSeqList the cursor is null or cursor.getCount()==0");
                return new ArrayList<>();
            }

            // More than 10 rows is only logged; every row is still read.
            if (10 < cursor.getCount()) {
                HwsnsLogger.warn(TAG, "getMessageItemDataToList the size of cursor exceeds the limit of server.");
            }
        } catch (SQLiteException e) {
            HwsnsLogger.warn(TAG, "getMessageItemDataToList SQLiteException.");
            return null;
        }
        ArrayList<Long> seqList = new ArrayList<>(cursor.getCount());
        cursor.moveToFirst();
        try {
            do {
                // Column 0 is read, so the query must select seq as its first column.
                long seq = cursor.getLong(0);
                seqList.add(seq);
            } while (cursor.moveToNext());
        } catch (IllegalStateException e) {
            HwsnsLogger.error(TAG, "getMessageItemData IllegalStateException.");
        }
        return seqList;
    }

    /**
     * read seq from db group by site
     * @param cursor read from db with list
     * @return result
     */
    public static HashMap<String, ArrayList<ChatSeqMessage>> groupSeqBySite(Cursor cursor) {
        HashMap<String, ArrayList<ChatSeqMessage>> seqTuple;

        try {
            // Returns null for a null or empty cursor, or when the count query fails.
            if (cursor == null || cursor.getCount() == 0) {
                HwsnsLogger.warn(TAG, "getMessageItemDataToList the cursor is null or cursor.getCount()==0");
                return null;
            }
        } catch (SQLiteException e) {
            HwsnsLogger.warn(TAG, "getMessageItemDataToList SQLiteException.");
            return null;
        }
        // Rows are first grouped by their integer from_site value, and each group is then re-keyed
        // by the country code string that CountryCodeMap gives for that integer.
        HashMap<Integer, ArrayList<ChatSeqMessage>> seqList = new HashMap<>();
        seqTuple = new HashMap<>();
        cursor.moveToFirst();
        try {
            do {
                long seq = cursor.getLong(cursor.getColumnIndex("seq"));
                // In a do-while, continue jumps to the moveToNext condition, so rows with seq 0
                // are skipped without ending the loop. For example, rows (seq 5, site 1), (seq 0,
                // site 1) and (seq 7, site 2) group as {1: [5], 2: [7]}.
                if (seq == 0) {
                    continue;
                }
                // The second constructor argument is always 0L here; only seq and msg_id come from
                // the row.
                ChatSeqMessage seqMessage = new ChatSeqMessage(seq, 0L, cursor.getString(cursor.getColumnIndex(
                    "msg_id")));
                int country = cursor.getInt(cursor.getColumnIndex("from_site"));
                ArrayList<ChatSeqMessage> seqs;
                if (seqList.containsKey(country)) {
                    seqs = seqList.get(country);
                } else {
                    seqs = new ArrayList<>();
                    seqList.put(country, seqs);
                }
                seqs.add(seqMessage);
            } while (cursor.moveToNext());
            for (Map.Entry<Integer, ArrayList<ChatSeqMessage>> entry: seqList.entrySet()) {
                // Two integers that map to the same code string keep only the list put last,
                // because HashMap.put replaces the earlier value.
                seqTuple.put(CountryCodeMap.getCountryCodes().get(entry.getKey()), entry.getValue());
            }
        } catch (IllegalStateException e) {
            // If the cursor fails part-way through the loop, the re-keying is skipped and an empty
            // map is returned rather than null.
            HwsnsLogger.error(TAG, "getMessageItemData IllegalStateException.");
        }
        return seqTuple;
    }
}
