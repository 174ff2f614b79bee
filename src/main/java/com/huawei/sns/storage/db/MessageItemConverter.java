package com.huawei.sns.storage.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.hms.im.api.internal.message.CombinedMsgItem;
import com.huawei.hms.im.api.internal.message.MessageItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps JSON objects or message cursor rows to message items. It keeps no state, so the shared
 * instance is enough.
 */
public class MessageItemConverter {
    private static final MessageItemConverter instance = new MessageItemConverter();

    // Picture messages keep their file key, version and IV as JSON in msg_data1.
    private void applyPicMsgData(MessageItem messageItem) {
        // Only items whose l0() is 2 are handled. An empty value leaves the picture fields unset.
        if (messageItem.l0() == 2) {
            try {
                if (TextUtils.isEmpty(messageItem.m0())) {
                    return;
                }
                // getString throws if a key is missing. Fields set before that stay set: for
                // example, FileKey and version are kept when iv is absent.
                JSONObject json = new JSONObject(messageItem.m0());
                messageItem.f(json.getString("FileKey"));
                messageItem.K(json.getString("version"));
                messageItem.j(json.getString("iv"));
            } catch (JSONException e) {
                HwsnsLogger.error("SNSDataModelHelper", "setMsgTypeData fail to get pic msg_data_1");
            }
        }
    }

    public static MessageItemConverter getInstance() {
        return instance;
    }

    /**
     * Returns null for null input. A missing key falls back to the opt* default, which is an empty
     * string or 0.
     */
    public CombinedMsgItem fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        CombinedMsgItem combinedMsgItem = new CombinedMsgItem();
        combinedMsgItem.E(json.optString("msgId"));
        combinedMsgItem.H(json.optString("senderId"));
        combinedMsgItem.F(json.optString("receiverId"));
        combinedMsgItem.I(json.optString("name"));
        combinedMsgItem.S(json.optString("sendTime"));
        combinedMsgItem.e(json.optLong("msgDate"));
        combinedMsgItem.m(json.optInt("contentType"));
        combinedMsgItem.b(json.optInt("chatType"));
        combinedMsgItem.R(json.optString("linkUrl"));
        combinedMsgItem.Q(json.optString("linkTitle"));
        combinedMsgItem.O(json.optString("linkBrief"));
        combinedMsgItem.A(json.optInt("linkType"));
        combinedMsgItem.M(json.optString("linkAppID"));
        combinedMsgItem.N(json.optString("linkAppPackage"));
        combinedMsgItem.P(json.optString("linkReqVerCode"));
        combinedMsgItem.t(json.optString("mediaThumbnail"));
        combinedMsgItem.m(json.optString("localMediaUrl"));
        combinedMsgItem.k(json.optString("localMediaMtsUrl"));
        combinedMsgItem.z(json.optInt("downloadStatus"));
        combinedMsgItem.L(json.optString("description"));
        combinedMsgItem.l(json.optString("localMediaThumbnail"));
        combinedMsgItem.d(json.optLong("mediaSize"));
        combinedMsgItem.B(json.optInt("COMBINED_MSG_CONTENT_SPECIAL_CONTENT_TYPE_KEY"));
        // This key is lower-case fileKey, unlike FileKey inside msg_data1.
        combinedMsgItem.f(json.optString("fileKey"));
        combinedMsgItem.j(json.optString("iv"));
        combinedMsgItem.K(json.optString("version"));
        combinedMsgItem.r(json.optString("mediaRemark"));
        String mediaUrl = json.optString("mediaUrl");
        String fileMediaUrl = json.optString("fileMediaUrl");
        // A non-empty fileMediaUrl always replaces mediaUrl.
        if (!TextUtils.isEmpty(fileMediaUrl)) {
            mediaUrl = fileMediaUrl;
        }
        combinedMsgItem.p(mediaUrl);
        combinedMsgItem.v(combinedMsgItem.V());
        combinedMsgItem.h(json.optString("forwardUrl"));
        combinedMsgItem.q(json.optInt("originalImageExistStatus"));
        // These two values are fixed and are not read from the JSON.
        combinedMsgItem.z("ModuleSNS");
        combinedMsgItem.u(99);
        combinedMsgItem.g(json.optInt("fromSiteId"));
        combinedMsgItem.i(json.optString("fromCountryCode"));
        combinedMsgItem.n(json.optInt("msgStatus"));
        return combinedMsgItem;
    }

    /**
     * Reads the current row, so the cursor must already be positioned. Every column named here
     * must be in the projection.
     */
    public MessageItem fromCursor(Cursor cursor) {
        MessageItem messageItem = new MessageItem();
        // Setters that share a letter, such as h(int) and h(long), are separate overloads. The
        // argument type decides which one is called, so changing getInt to getLong changes the
        // target field.
        messageItem.h(cursor.getInt(cursor.getColumnIndex("_id")));
        messageItem.k(cursor.getLong(cursor.getColumnIndex("user_id")));
        messageItem.n(cursor.getInt(cursor.getColumnIndex("msg_status")));
        messageItem.b(cursor.getInt(cursor.getColumnIndex("chat_type")));
        messageItem.t(cursor.getInt(cursor.getColumnIndex("send_msg_status")));
        messageItem.B(cursor.getString(cursor.getColumnIndex("msg_content")));
        messageItem.A(cursor.getString(cursor.getColumnIndex("assist_json")));
        messageItem.m(cursor.getInt(cursor.getColumnIndex("msg_content_type")));
        messageItem.e(cursor.getLong(cursor.getColumnIndex("msg_date")));
        messageItem.t(cursor.getString(cursor.getColumnIndex("media_thumbnail")));
        messageItem.E(cursor.getString(cursor.getColumnIndex("msg_id")));
        messageItem.o(cursor.getString(cursor.getColumnIndex("media_id")));
        messageItem.v(cursor.getString(cursor.getColumnIndex("media_url")));
        messageItem.d(cursor.getLong(cursor.getColumnIndex("media_size")));
        messageItem.u(cursor.getString(cursor.getColumnIndex("media_time")));
        messageItem.r(cursor.getString(cursor.getColumnIndex("media_remark")));
        messageItem.h(cursor.getLong(cursor.getColumnIndex("sender_id")));
        messageItem.g(cursor.getLong(cursor.getColumnIndex("receicer_id")));
        messageItem.i(cursor.getLong(cursor.getColumnIndex("seq")));
        messageItem.f(cursor.getLong(cursor.getColumnIndex("previous_seq")));
        messageItem.p(cursor.getString(cursor.getColumnIndex("pic_mts_url")));
        messageItem.h(cursor.getString(cursor.getColumnIndex("pic_forward_url")));
        messageItem.v(cursor.getInt(cursor.getColumnIndex("mts_download_status")));
        messageItem.o(cursor.getInt(cursor.getColumnIndex("mts_ori_download_status")));
        messageItem.s(cursor.getString(cursor.getColumnIndex("mts_thumb_flag")));
        messageItem.i(cursor.getInt(cursor.getColumnIndex("is_reffered_self")));
        messageItem.I(cursor.getString(cursor.getColumnIndex("sender_name")));
        messageItem.x(cursor.getInt(cursor.getColumnIndex("translate_tatus")));
        messageItem.C(cursor.getString(cursor.getColumnIndex("msg_content_translate")));
        messageItem.j(cursor.getInt(cursor.getColumnIndex("msg_is_translate")));
        messageItem.D(cursor.getString(cursor.getColumnIndex("msg_data1")));
        messageItem.q(cursor.getInt(cursor.getColumnIndex("msg_org_exist")));
        messageItem.c(cursor.getString(cursor.getColumnIndex("card_country")));
        messageItem.g(cursor.getString(cursor.getColumnIndex("old_file_url")));
        messageItem.b(cursor.getString(cursor.getColumnIndex("business_id")));
        messageItem.a(cursor.getInt(cursor.getColumnIndex("bot_message")));
        messageItem.a(cursor.getString(cursor.getColumnIndex("bot_id")));
        messageItem.i(cursor.getString(cursor.getColumnIndex("from_country")));
        messageItem.g(cursor.getInt(cursor.getColumnIndex("from_site")));
        messageItem.x(cursor.getString(cursor.getColumnIndex("message_version")));
        messageItem.f(cursor.getInt(cursor.getColumnIndex("duration")));
        messageItem.r(cursor.getInt(cursor.getColumnIndex("played")));
        messageItem.j(cursor.getLong(cursor.getColumnIndex("ts")));
        // Runs after every column is copied, so the picture fields come from the loaded row.
        applyPicMsgData(messageItem);
        return messageItem;
    }
}
