/*
 * Converts chat messages between the IM SDK's SNSMessageBase form and a JSON text payload. Every
 * instance field except fromNickName, content and extras is transient, so Gson writes and reads
 * only those three. buildSendMsg puts that JSON in the text of a new SNSTextMessage and copies
 * routing fields into its setters. fromJson turns such text back into a wrapper and keeps the raw
 * string, while buildReceiveMsg copies a received message's metadata onto a wrapper in place. The
 * static methods share no state, and each Gson-based call creates its own Gson.
 */
package com.huawei.cloudservice.mediasdk.livecast.entry;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.api.message.base.SNSTextMessage;
import com.huawei.hms.imsnssdk.api.message.base.Type;

import java.util.HashMap;
import java.util.Map;

public class ImMsgWrapper {
    private static final String TAG = "imsdk immsgwrapper";

    public String fromNickName;

    public String content;

    /**
     * A raw Map that is serialized as part of the message JSON; getExtensions returns this map on
     * its own as JSON.
     */
    public Map extras = new HashMap();

    /**
     * Gson skips transient fields, so none of these reach the JSON text; only the ones that
     * buildSendMsg or buildReceiveMsg copy move to or from SNSMessageBase.
     */
    public transient Type chatType;

    public transient SNSMessageBase.MessageType msgType;

    public transient String receiver;

    public transient String source;

    public transient String fromCountryCode;

    public transient String toCountryCode;

    public transient String sender;

    public transient boolean isUnRead;

    public transient long sendTime;
    /**
     * 消息来自哪个国家的哪个站点
     */
    public transient String fromSiteId;

    public transient String packetID;

    public transient String cipher;

    public transient String referTo;

    public transient String originContent;
    public transient String channel = "";
    public transient long seq = 0;
    public transient long preseq = 0;
    public transient boolean isDeleteMessage = false;
    public transient int notify = 1;
    public transient int sendStatus = 1;
    public transient String serviceid = "";
    public transient int pri = 0;

    /**
     * 消息发往哪个国家的哪个站点
     */
    public transient String toSiteId;
    public transient String extraInfo;
    public transient String roomid;
    /**
     * 服务器扩展属性字段
     */
    public transient String srvAttribute;

    /**
     * Copies the received message's metadata onto tgt and returns that same object; content,
     * extras and originContent are left as they were.
     */
    public static ImMsgWrapper buildReceiveMsg(ImMsgWrapper tgt, SNSMessageBase base) {
        // Keeps any nickname already on tgt, such as one set by fromJson, when the incoming
        // nickname is null or empty.
        if (!TextUtils.isEmpty(base.getNickName())) {
            tgt.fromNickName = base.getNickName();
        }

        tgt.sender = base.getFromUser();
        tgt.receiver = base.getReceiverId();
        tgt.roomid = base.getGroupId();
        tgt.chatType = base.getType();
        tgt.packetID = base.getPacketId();
        tgt.sendTime = base.getServerTime();
        tgt.seq = base.getSeqNumber();
        tgt.preseq = base.getPreSeq();
        tgt.referTo = base.getReferTo();
        tgt.msgType = base.getMessageType();
        tgt.isDeleteMessage = base.isDeleted();
        tgt.notify = base.getNotify();
        tgt.sendStatus = base.getStatus();
        tgt.serviceid = base.getAppId();
        tgt.pri = base.getPri();
        tgt.source = base.getSourceId();
        tgt.cipher = base.getCipher();
        // A read time of 0 counts as unread; any other value marks the message as read.
        tgt.isUnRead = base.getReadTime() == 0;
        tgt.extraInfo = base.getExtraInfo();
        tgt.srvAttribute = base.getExt();

        return tgt;
    }

    public static SNSMessageBase buildSendMsg(ImMsgWrapper src) {
        SNSTextMessage tgt = new SNSTextMessage();

        // The text body is the Gson JSON of src, so it carries only fromNickName, content and
        // extras; fromJson reverses this step.
        tgt.setText(toJsonStr(src));
        tgt.setNickName(src.fromNickName);
        tgt.setGroupId(src.roomid);
        tgt.setType(src.chatType);
        tgt.setReceiverId(src.receiver);
        // The sender id goes into the conversation id, and the packet id, country codes and site
        // ids below go into the subject, title, url, fileName and summary fields.
        tgt.setConversationId(src.sender);
        tgt.setSubject(src.packetID);
        tgt.setExtraInfo(src.extraInfo);
        tgt.setTitle(src.fromCountryCode);
        tgt.setUrl(src.fromSiteId);
        tgt.setFileName(src.toSiteId);
        tgt.setSummary(src.toCountryCode);

        return tgt;
    }

    /**
     * Always returns a non-null wrapper, and its originContent is the input string on every path.
     */
    public static ImMsgWrapper fromJson(String jasonString) {
        ImMsgWrapper ret = new ImMsgWrapper();

        try {
            Gson gson = new Gson();
            ImMsgWrapper parsed = gson.fromJson(jasonString, ImMsgWrapper.class);
            // Gson returns null for null or empty input; the fresh wrapper is kept in that case,
            // with content left null.
            if (parsed != null) {
                ret = parsed;
            }
        } catch (Exception e) {
            Logger.w(TAG, "im msg wrapper json JSONException " + e.toString());
            ret.content = jasonString;
        }

        ret.originContent = jasonString;
        return ret;
    }

    /**
     * Returns an empty string for a null wrapper; otherwise returns the JSON of extras alone.
     */
    public static String getExtensions(ImMsgWrapper wrapper) {
        if (wrapper == null) {
            return "";
        }

        return new Gson().toJson(wrapper.extras);
    }

    public static String toJsonStr(ImMsgWrapper src) {
        Gson g = new Gson();
        return g.toJson(src);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
