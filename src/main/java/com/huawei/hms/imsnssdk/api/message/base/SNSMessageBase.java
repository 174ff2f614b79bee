/*
 * Abstract message model shared by the message classes that follow: a flat set of fields with
 * getters and setters, plus Android Parcelable flattening so a message can be written into a
 * Parcel and rebuilt from it. writeToParcel and the Parcel constructor form a fixed-order pair.
 * Subclasses append their own fields after calling the base writer and read them after super(in),
 * so the base layout must be consumed completely and in the same order before any subclass value.
 * Each subclass shown fixes its MessageType in its no-arg constructor, and MessageType.fromString
 * restores that kind when reading. A few helpers derive or set state, such as
 * isUrlAndFileNameDistinct, activate and markOffline.
 */
package com.huawei.hms.imsnssdk.api.message.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.Set;

public abstract class SNSMessageBase implements Parcelable {
    private String content;

    private String fromUser;
    private String groupId;
    private String receiverId;
    /**
     * Starts as an empty string for a newly built message, but a message rebuilt from a Parcel
     * takes whatever was written, which may be null.
     */
    private String extra = "";
    private String appId;
    /**
     * Unset until setType is called; writeToParcel replaces a null here with Type.error before
     * flattening.
     */
    private Type type;
    private String subject;
    private long serverTime;
    private long size = 0;
    private long createTime = 0;
    private String chatId;
    private String channel;
    /**
     * status, version and notify start at 1 for a new message, unlike the other int fields, which
     * start at 0; the Parcel constructor overwrites all three with the written values.
     */
    private int status = 1;
    /**
     * Set by each subclass constructor. It is null only if setMessageType(null) was called, or if
     * a Parcel held text that fromString could not match.
     */
    private MessageType messageType;
    private long seqNumber = 0;
    private String title;
    private String summary;
    private String fileName;
    private String url;
    private String conversationId;
    private boolean attachment;
    private String attachmentPath;
    private boolean deleted = false;
    private String cloudId;
    private int version = 1;
    private String tag = "";
    /**
     * Stays 0 until activate sets it to 1; setState can store any value.
     */
    private int state = 0;
    private String fileUrl;
    private String thumbnailUrl;
    private String sourceId;
    private boolean offline;
    private String body;
    private boolean hidden = false;
    private boolean revoked = false;
    private Set<SubDeviceCategory> subDeviceCategories;
    private long timestamp;
    private long lifetime;
    private int sequence;
    private String extraInfo;
    private String hint;
    private boolean recallable;
    private String ext;
    private boolean encrypted;
    private String payload;
    private Report report;
    private String extraContent;
    private String nickName;
    private String packetId;
    private long preSeq;
    private String referTo;
    private int pri;
    private String cipher;
    private String fromCountryCode;
    private String toCountryCode;
    private String fromSiteId;
    private String toSiteId;
    private int notify = 1;

    private String contentType;
    private String signature;
    private long receiveTime;
    private long readTime;
    private String sendModuleName;
    private String digest;
    private long startTime;
    private long uiCallbackStartTime;
    private long uiCallbackEndTime;

    /**
     * Only subclasses construct messages, and every field keeps its declared initial value until a
     * setter or the Parcel constructor assigns it.
     */
    protected SNSMessageBase() {}

    /**
     * Returns 0 to declare that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The digest the message arrived with.
     */
    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    /**
     * When handling of the received message started.
     */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * When the module's listener was called with the message, and when it returned.
     */
    public long getUiCallbackStartTime() {
        return uiCallbackStartTime;
    }

    public void setUiCallbackStartTime(long uiCallbackStartTime) {
        this.uiCallbackStartTime = uiCallbackStartTime;
    }

    public long getUiCallbackEndTime() {
        return uiCallbackEndTime;
    }

    public void setUiCallbackEndTime(long uiCallbackEndTime) {
        this.uiCallbackEndTime = uiCallbackEndTime;
    }

    public String getSendModuleName() {
        return sendModuleName;
    }

    public void setSendModuleName(String sendModuleName) {
        this.sendModuleName = sendModuleName;
    }

    public String getContent() {
        return this.content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getBody() {
        return body;
    }

    public String getChannel() {
        return channel;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getConversationId() {
        return conversationId;
    }

    public long getSize() {
        return size;
    }

    public String getSummary() {
        return summary;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public boolean isOffline() {
        return offline;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSeqNumber(long seqNumber) {
        this.seqNumber = seqNumber;
    }

    public String getExt() {
        return ext;
    }

    public void setAttachmentPath(String attachmentPath) {
        this.attachmentPath = attachmentPath;
    }

    public int getStatus() {
        return status;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAttachment() {
        return attachment;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * Keeps the caller's set by reference, so later changes to that set show through
     * getSubDeviceCategories.
     */
    public void setSubDeviceCategories(Set<SubDeviceCategory> subDeviceCategories) {
        this.subDeviceCategories = subDeviceCategories;
    }

    public String getTag() {
        return tag;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Type getType() {
        return type;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * As with setExtra, passing null replaces the empty-string default, and the getter then
     * returns null.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAttachmentPath() {
        return attachmentPath;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * True only when url and fileName are both non-null, non-empty and unequal. TextUtils.isEmpty
     * treats null as empty, so the equals call never runs on a null url. Example: url "a.jpg" with
     * fileName "b.jpg" gives true, while two equal strings or a null fileName give false. The
     * comparison is case-sensitive.
     */
    public boolean isUrlAndFileNameDistinct() {
        return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(fileName) && !(url.equals(fileName));
    }

    public Set<SubDeviceCategory> getSubDeviceCategories() {
        return subDeviceCategories;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    /**
     * Subclass constructors call this to fix their kind. Calling it later changes what
     * writeToParcel flattens and what the reader restores.
     */
    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getFileName() {
        return fileName;
    }


    public boolean isDeleted() {
        return deleted;
    }

    /**
     * Sets state to 1 whatever its previous value was; setState can change it again.
     */
    public void activate() {
        this.state = 1;
    }

    public long getLifetime() {
        return lifetime;
    }

    public String getPayload() {
        return payload;
    }

    /**
     * Same effect as setOffline(true); the flag can be cleared with setOffline(false).
     */
    public void markOffline() {
        setOffline(true);
    }

    public String getUrl() {
        return url;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setLifetime(long lifetime) {
        this.lifetime = lifetime;
    }

    public void setExtraContent(String extraContent) {
        this.extraContent = extraContent;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isRevoked() {
        return revoked;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * No range check is made: any long, including a negative one, is stored and flattened
     * unchanged.
     */
    public void setSize(long size) {
        this.size = size;
    }

    public boolean isHidden() {
        return hidden;
    }

    public long getServerTime() {
        return serverTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getExtraContent() {
        return extraContent;
    }

    public long getSeqNumber() {
        return seqNumber;
    }

    public String getContentType() {
        return contentType;
    }

    public Report getReport() {
        return report;
    }

    public void setReport(Report report) {
        this.report = report;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getVersion() {
        return version;
    }

    public String getHint() {
        return hint;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getSequence() {
        return sequence;
    }

    public String getCloudId() {
        return cloudId;
    }

    public void setRevoked(boolean revoked) {
        this.revoked = revoked;
    }

    public String getFromUser() {
        return fromUser;
    }

    /**
     * Accepts null, which replaces the empty-string default, so getExtra may then return null.
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getChatId() {
        return chatId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setAttachment(boolean attachment) {
        this.attachment = attachment;
    }

    public String getSignature() {
        return signature;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setType(Type type) {
        this.type = type;
    }


    public void setRecallable(boolean recallable) {
        this.recallable = recallable;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getExtra() {
        return extra;
    }

    public int getState() {
        return state;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public long getPreSeq() {
        return preSeq;
    }

    public void setPreSeq(long preSeq) {
        this.preSeq = preSeq;
    }

    public String getReferTo() {
        return referTo;
    }

    public void setReferTo(String referTo) {
        this.referTo = referTo;
    }

    public int getPri() {
        return pri;
    }

    public void setPri(int pri) {
        this.pri = pri;
    }

    public String getCipher() {
        return cipher;
    }

    public void setCipher(String cipher) {
        this.cipher = cipher;
    }

    public String getFromCountryCode() {
        return fromCountryCode;
    }

    public void setFromCountryCode(String fromCountryCode) {
        this.fromCountryCode = fromCountryCode;
    }

    public String getToCountryCode() {
        return toCountryCode;
    }

    public void setToCountryCode(String toCountryCode) {
        this.toCountryCode = toCountryCode;
    }

    public String getFromSiteId() {
        return fromSiteId;
    }

    public void setFromSiteId(String fromSiteId) {
        this.fromSiteId = fromSiteId;
    }

    public String getToSiteId() {
        return toSiteId;
    }

    public void setToSiteId(String toSiteId) {
        this.toSiteId = toSiteId;
    }

    public int getNotify() {
        return notify;
    }

    public void setNotify(int notify) {
        this.notify = notify;
    }

    /**
     * Only the fields written here survive a round trip. timestamp, receiveTime, readTime,
     * cloudId, report, subDeviceCategories, sendModuleName, digest and the timing fields are not
     * written, so a rebuilt message has them at
     * their Java defaults. The order must match SNSMessageBase(Parcel) field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so any string field may be null on either side of the round
        // trip.
        dest.writeString(this.content);
        dest.writeString(this.fromUser);
        dest.writeString(this.groupId);
        dest.writeString(this.conversationId);
        dest.writeString(this.receiverId);
        dest.writeString(this.extra);
        dest.writeString(this.appId);
        // The substitution is stored in this object as well, so after a message is written,
        // getType no longer returns null.
        if (this.type == null) {
            this.type = Type.error;
        }
        // The type is written as its string form and turned back by Type.fromString in the Parcel
        // constructor, so these two conversions must agree.
        dest.writeString(this.type.toString());
        dest.writeString(this.subject);
        dest.writeLong(this.serverTime);
        dest.writeLong(this.size);
        dest.writeLong(this.createTime);
        dest.writeString(this.chatId);
        dest.writeString(this.channel);
        // Ints, longs and strings each occupy a fixed slot in the sequence. Reading one with the
        // wrong width, for example readInt in place of readLong, would shift every field read
        // after it.
        dest.writeInt(this.status);

        // The same fallback applies to messageType: a message with no kind is flattened as UNKNOW
        // and keeps UNKNOW afterwards. MessageType does not override toString, so the written text
        // is the constant's name, which valueOf in fromString accepts.
        if (null == this.messageType) {
            this.messageType = MessageType.UNKNOW;
        }
        dest.writeString(this.messageType.toString());
        dest.writeLong(this.seqNumber);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.fileName);
        dest.writeString(this.url);
        // Each boolean takes one byte, written as 1 or 0.
        dest.writeByte((byte) (this.attachment ? 1 : 0));
        dest.writeString(this.attachmentPath);
        dest.writeByte((byte) (this.deleted ? 1 : 0));
        dest.writeInt(this.version);
        dest.writeString(this.tag);
        dest.writeInt(this.state);
        dest.writeString(this.fileUrl);
        dest.writeString(this.thumbnailUrl);
        dest.writeByte((byte) (this.offline ? 1 : 0));
        dest.writeString(this.body);
        dest.writeByte((byte) (this.hidden ? 1 : 0));
        dest.writeByte((byte) (this.revoked ? 1 : 0));
        // lifetime is written as a long and sequence as an int, and the reader must use readLong
        // and readInt in the same positions.
        dest.writeLong(this.lifetime);
        dest.writeInt(this.sequence);
        dest.writeString(this.extraInfo);
        dest.writeString(this.hint);
        dest.writeByte((byte) (this.recallable ? 1 : 0));
        dest.writeString(this.ext);
        dest.writeByte((byte) (this.encrypted ? 1 : 0));
        dest.writeString(this.payload);
        dest.writeString(this.extraContent);
        dest.writeString(this.contentType);
        dest.writeString(this.signature);
        dest.writeString(this.nickName);
        dest.writeString(this.packetId);
        dest.writeLong(this.preSeq);
        dest.writeString(this.referTo);
        dest.writeInt(this.pri);
        dest.writeString(this.cipher);
        dest.writeString(this.fromCountryCode);
        dest.writeString(this.toCountryCode);
        dest.writeString(this.fromSiteId);
        dest.writeString(this.toSiteId);
        dest.writeInt(this.notify);
        // sourceId is written last, after notify, rather than beside the other identifiers.
        // Subclasses append their own fields right after it, so a new base field has to be added
        // at the same position in both this method and the Parcel constructor.
        dest.writeString(this.sourceId);
    }

    /**
     * Mirrors writeToParcel read for read. Field initializers run before this body, so extra and
     * tag are overwritten with the read value, which can be null, and status, version and notify
     * take the written values rather than their initial 1.
     */
    protected SNSMessageBase(Parcel in) {
        this.content = in.readString();
        this.fromUser = in.readString();
        this.groupId = in.readString();
        this.conversationId = in.readString();
        this.receiverId = in.readString();
        this.extra = in.readString();
        this.appId = in.readString();
        this.type = Type.fromString(in.readString());
        this.subject = in.readString();
        this.serverTime = in.readLong();
        this.size = in.readLong();
        this.createTime = in.readLong();
        this.chatId = in.readString();
        this.channel = in.readString();
        this.status = in.readInt();
        // If the text names no MessageType constant, fromString logs and returns null, so
        // messageType can be null after reading even though the writer never writes null.
        this.messageType = MessageType.fromString(in.readString());
        this.seqNumber = in.readLong();
        this.title = in.readString();
        this.summary = in.readString();
        this.fileName = in.readString();
        this.url = in.readString();
        // Any non-zero byte reads as true, which matches the 1 or 0 the writer emits.
        this.attachment = in.readByte() != 0;
        this.attachmentPath = in.readString();
        this.deleted = in.readByte() != 0;
        this.version = in.readInt();
        this.tag = in.readString();
        this.state = in.readInt();
        this.fileUrl = in.readString();
        this.thumbnailUrl = in.readString();
        this.offline = in.readByte() != 0;
        this.body = in.readString();
        this.hidden = in.readByte() != 0;
        this.revoked = in.readByte() != 0;
        this.lifetime = in.readLong();
        this.sequence = in.readInt();
        this.extraInfo = in.readString();
        this.hint = in.readString();
        this.recallable = in.readByte() != 0;
        this.ext = in.readString();
        this.encrypted = in.readByte() != 0;
        this.payload = in.readString();
        this.extraContent = in.readString();
        this.contentType = in.readString();
        this.signature = in.readString();
        this.nickName = in.readString();
        this.packetId = in.readString();
        this.preSeq = in.readLong();
        this.referTo = in.readString();
        this.pri = in.readInt();
        this.cipher = in.readString();
        this.fromCountryCode = in.readString();
        this.toCountryCode = in.readString();
        this.fromSiteId = in.readString();
        this.toSiteId = in.readString();
        this.notify = in.readInt();
        // This is the last base field, and subclass constructors continue reading immediately
        // after it.
        this.sourceId = in.readString();
    }

    /**
     * The constant's name is the form that crosses a Parcel. Renaming a constant breaks the
     * reading of text written under the old name, because fromString matches names exactly.
     * Reordering the constants does not, because the ordinal is never written.
     */
    public enum MessageType {
        CHAT_NOTIFY,

        /**
         * fallback when the type is not set
         */
        UNKNOW,

        /**
         * normal text message
         */
        TEXT,

        /**
         * image message
         */
        IMAGE,

        /**
         * vcard message
         */
        VCARD,

        /**
         * link message
         */
        LINK,

        REJECT,

        /**
         * intelligence assistant message
         */
        ASSISTANT,

        /**
         * group member changed
         */
        GP_MEM_CHANGE,

        /**
         * group info changed
         */
        GP_INFO_CHANGE,

        /**
         * user status changed
         */
        USER_STATUS_CHANGE,

        /**
         * customizable fast app
         */
        FASTAPP,


        /**
         * open live video
         */
        ENABLE_IM,

        /**
         * close live video im
         */
        DISABLE_IM,

        /**
         * close all users live video ims in the same live broadcast room
         */
        END_LIVE,

        /**
         * send mute message
         */
        MUTE_MESSAGE,

        /**
         * send cancel mute message
         */
        UNMUTE_MESSAGE,

        ASK_QUESTION,

        /**
         * request raise hand
         */
        RAISE_HAND,

        /**
         * flag of raise hand after accept request
         */
        ACCEPT_RAISE_HAND,

        HANG_UP,

        /**
         * send file message in live video room
         */
        FILE,

        /**
         * flag of control live stream
         */
        STREAM_CONTROL,

        /**
         * bad message tip
         */
        BAD_MSG_TIP,

        /**
         * error message tip
         */
        IM_ERROR_TIP,

        /**
         * cancel ask question
         */
        CANCEL_QUESTION,

        /**
         * customizable message
         */
        CUSTOMIZED,

        /**
         * customizable live control message
         */
        LIVECONTROL_CUSTOM,

        /**
         * audio message
         */
        AUDIO,

        /**
         * video message included video and voice.
         */
        VIDEO,

        /**
         * message recall flag
         * if user recall the send message.
         * the send message will be set this flag.
         */
        RETRACT,

        /**
         * cipher message
         */
        CIPHER,

        /**
         * location message
         */
        LOCATION;

        /**
         * Looks up the constant by exact, case-sensitive name through valueOf. A null argument
         * throws NullPointerException and an unknown name throws IllegalArgumentException; both
         * are caught, logged without the input and turned into null, so callers must handle a null
         * result. Example: "TEXT" gives TEXT, while "text" gives null.
         */
        public static MessageType fromString(String type) {
            try {
                return MessageType.valueOf(type);
            } catch (Exception e) {
                LogX.error("SNSMessageBase", "fromString meet exception");
                return null;
            }
        }
    }
}
