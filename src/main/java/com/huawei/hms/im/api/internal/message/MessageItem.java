/*
 * Holds one message as a large set of mutable fields and carries it across processes as a
 * Parcelable, with CREATOR rebuilding it through the Parcel constructor. That constructor and
 * writeToParcel must handle the fields in the same order and with the same types, since a Parcel
 * stores values without names. Equality and hashing rest on messageId alone, and
 * getSnsMessageComparator orders items by messageType. isCallType and isVoiceCall classify items
 * by contentType. Many accessors touch a field whose name differs from the method's, so a setter
 * and a like-named getter do not always share state.
 */
package com.huawei.hms.im.api.internal.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.hms.imsnssdk.api.message.base.CipherMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cloneable lets clone rely on Object.clone, which copies fields shallowly. A clone, including one
 * of a subclass, shares snsMessage, cipherMessage, extraObject and displayContent with its source.
 */
public class MessageItem implements Parcelable, Cloneable {
    public static final Parcelable.Creator<MessageItem> CREATOR = new Parcelable.Creator<MessageItem>() {
        @Override
        public MessageItem createFromParcel(Parcel in) {
            // Goes through the protected Parcel constructor, so the result is always a plain
            // MessageItem, even when a subclass instance was written.
            return new MessageItem(in);
        }

        @Override
        public MessageItem[] newArray(int size) {
            return new MessageItem[size];
        }
    };
    protected String fileKey;
    protected int readCount;
    protected int direction;
    protected String mediaUrl;
    protected String senderName;
    protected String fileName;
    protected String contentTitle;
    protected String serverTimeText;
    protected String senderId;
    protected int contentType;
    protected String contentText;
    protected int messageType;
    protected String contentSubtitle;
    protected String senderAvatarAlt;
    protected String receiverId;
    protected String text;
    protected int sendStatus;
    protected String clientMsgId;
    protected String senderAvatar;
    protected String moduleName;
    protected long deliverTime;
    protected long readTime;
    protected long expireTime;
    protected int flagB;
    protected int version;
    protected String subtitle;
    protected String url;
    protected int flagA;
    protected int flagC;
    protected String localPath;
    protected CharSequence displayContent;
    protected boolean snsFlag;
    protected long updateTime;
    protected int duration;
    protected String title;
    /**
     * snsMessage and cipherMessage travel as nested Parcelables; a null value is written and read
     * back as null.
     */
    protected SNSMessageBase snsMessage;
    protected long serverTime;
    protected CipherMessage cipherMessage;
    protected String extraInfo;
    /**
     * Not parceled, so it is null on an item rebuilt from a Parcel. clone shares the same
     * reference with the source.
     */
    private Object extraObject;
    protected long timestamp;
    protected String extraA;
    protected String extraB;
    protected String extraC;
    protected int mediaType;
    protected boolean isGroup;
    protected String originalPath;
    protected String messageId;
    protected boolean isEnabled;
    protected boolean isRead;
    protected boolean readFlag;
    protected int messageState;
    protected String thumbnailPath;
    protected int unreadState;
    protected String chatId;
    protected int extraD;
    protected String groupId;
    private int extraE;
    protected boolean isPrivate;
    private int errorCode;
    private int progress;
    private int retryCount;
    protected int priority;
    private boolean isDeleted;
    private long recordTime;
    private String sessionId;
    private String videoPath;
    protected boolean isSelfSent;
    private int voiceDuration;
    private String voiceText;
    private String extraF;
    /**
     * Kept apart from isDeleted. This field backs isDeleted() and setDeleted but is not parceled,
     * while the isDeleted field is parceled but has no accessor.
     */
    private boolean deleted;
    private int replyCount;
    private int videoLength;
    private String extraG;
    private String audioPath;
    private String extraI;
    private String extraH;
    private int audioLength;
    private int readStatus;
    private int extraJ;
    private int extraK;
    private int extraL;
    private String extraM;
    private String extraText;
    /**
     * Set for assistant messages of category "0", which are shown in the small display style.
     */
    private boolean smallStyle;
    /**
     * MIME type of a file message's local file, e.g. "application/pdf".
     */
    private String mimeType;

    /**
     * Defaults: extraInfo, localPath, chatId, thumbnailPath and originalPath are empty strings
     * rather than null; messageState is -1; isEnabled is true; moduleName is "ModuleHms". The
     * other two constructors repeat this block, so a new default must be added in all three.
     */
    public MessageItem() {
        this.sendStatus = 0;
        this.moduleName = "ModuleHms";
        this.retryCount = 0;
        this.isRead = false;
        this.extraInfo = "";
        this.localPath = "";
        this.chatId = "";
        this.errorCode = 0;
        this.progress = 0;
        this.readCount = 0;
        this.duration = 0;
        this.isEnabled = true;
        this.unreadState = 0;
        this.thumbnailPath = "";
        this.originalPath = "";
        this.messageState = -1;
        this.isPrivate = false;
        this.readFlag = false;
        this.isDeleted = false;
        this.deleted = false;
    }

    /**
     * Applies the same defaults, then sets only messageType, contentType and text; every other
     * field keeps its default or Java's zero value.
     */
    public MessageItem(int messageType, int contentType, String text) {
        this.sendStatus = 0;
        this.moduleName = "ModuleHms";
        this.retryCount = 0;
        this.isRead = false;
        this.extraInfo = "";
        this.localPath = "";
        this.chatId = "";
        this.errorCode = 0;
        this.progress = 0;
        this.readCount = 0;
        this.duration = 0;
        this.isEnabled = true;
        this.unreadState = 0;
        this.thumbnailPath = "";
        this.originalPath = "";
        this.messageState = -1;
        this.isPrivate = false;
        this.readFlag = false;
        this.isDeleted = false;
        this.deleted = false;
        this.messageType = messageType;
        this.contentType = contentType;
        this.text = text;
    }

    /**
     * The defaults are assigned first, but every defaulted field except deleted is then
     * overwritten by a parcel read. A null string written by writeToParcel comes back as null,
     * replacing an empty-string default.
     */
    protected MessageItem(Parcel parcel) {
        this.sendStatus = 0;
        this.moduleName = "ModuleHms";
        this.retryCount = 0;
        this.isRead = false;
        this.extraInfo = "";
        this.localPath = "";
        this.chatId = "";
        this.errorCode = 0;
        this.progress = 0;
        this.readCount = 0;
        this.duration = 0;
        this.isEnabled = true;
        this.unreadState = 0;
        this.thumbnailPath = "";
        this.originalPath = "";
        this.messageState = -1;
        this.isPrivate = false;
        this.readFlag = false;
        this.isDeleted = false;
        this.deleted = false;
        // Each read must match writeToParcel in position and type (int, long, String, byte,
        // Parcelable). Inserting or reordering one read shifts every later value and can throw or
        // yield garbage.
        messageType = parcel.readInt();
        timestamp = parcel.readLong();
        messageId = parcel.readString();
        sendStatus = parcel.readInt();
        senderId = parcel.readString();
        receiverId = parcel.readString();
        clientMsgId = parcel.readString();
        direction = parcel.readInt();
        serverTimeText = parcel.readString();
        serverTime = parcel.readLong();
        sessionId = parcel.readString();
        extraText = parcel.readString();
        moduleName = parcel.readString();
        flagA = parcel.readInt();
        flagB = parcel.readInt();
        flagC = parcel.readInt();
        contentType = parcel.readInt();
        text = parcel.readString();
        title = parcel.readString();
        subtitle = parcel.readString();
        retryCount = parcel.readInt();
        version = parcel.readInt();
        url = parcel.readString();
        expireTime = parcel.readLong();
        fileKey = parcel.readString();
        mediaType = parcel.readInt();
        mediaUrl = parcel.readString();
        fileName = parcel.readString();
        readTime = parcel.readLong();
        senderName = parcel.readString();
        senderAvatar = parcel.readString();
        deliverTime = parcel.readLong();
        updateTime = parcel.readLong();
        // Booleans travel as one byte: 1 for true and 0 for false. Any non-zero byte reads as
        // true.
        isRead = parcel.readByte() != 0;
        contentText = parcel.readString();
        contentTitle = parcel.readString();
        contentSubtitle = parcel.readString();
        priority = parcel.readInt();
        groupId = parcel.readString();
        extraInfo = parcel.readString();
        localPath = parcel.readString();
        chatId = parcel.readString();
        senderAvatarAlt = parcel.readString();
        snsFlag = parcel.readByte() != 0;
        errorCode = parcel.readInt();
        progress = parcel.readInt();
        readCount = parcel.readInt();
        duration = parcel.readInt();
        isEnabled = parcel.readByte() != 0;
        unreadState = parcel.readInt();
        thumbnailPath = parcel.readString();
        originalPath = parcel.readString();
        messageState = parcel.readInt();
        // readParcelable needs a class loader that can find the concrete class name recorded by
        // writeParcelable, hence the loader of each declared type.
        snsMessage = parcel.readParcelable(SNSMessageBase.class.getClassLoader());
        cipherMessage = parcel.readParcelable(CipherMessage.class.getClassLoader());
        isPrivate = parcel.readByte() != 0;
        readFlag = parcel.readByte() != 0;
        extraA = parcel.readString();
        extraB = parcel.readString();
        extraC = parcel.readString();
        isGroup = parcel.readByte() != 0;
        extraD = parcel.readInt();
        extraE = parcel.readInt();
        extraF = parcel.readString();
        extraG = parcel.readString();
        audioPath = parcel.readString();
        audioLength = parcel.readInt();
        videoLength = parcel.readInt();
        videoPath = parcel.readString();
        voiceText = parcel.readString();
        isDeleted = parcel.readByte() != 0;
        isSelfSent = parcel.readByte() != 0;
        replyCount = parcel.readInt();
        extraH = parcel.readString();
        extraI = parcel.readString();
        readStatus = parcel.readInt();
        recordTime = parcel.readLong();
        voiceDuration = parcel.readInt();
        extraJ = parcel.readInt();
        extraK = parcel.readInt();
        extraL = parcel.readInt();
        extraM = parcel.readString();
    }

    /**
     * Orders items by ascending message type.
     *
     * @return the comparator
     */
    public static Comparator<MessageItem> getSnsMessageComparator() {
        // Uses < and > rather than subtraction, so extreme values such as Integer.MIN_VALUE
        // against 1 cannot overflow into the wrong sign. For example, types 3 and 5 give -1. Equal
        // types give 0, so a stable sort such as Collections.sort keeps their existing order.
        return new Comparator<MessageItem>() {
            @Override
            public int compare(MessageItem item1, MessageItem item2) {
                if (item1.getMessageType() < item2.getMessageType()) {
                    return -1;
                } else {
                    if (item1.getMessageType() > item2.getMessageType()) {
                        return 1;
                    } else {
                        return 0;
                    }

                }
            }
        };
    }

    public static boolean isCallType(int contentType) {
        // True only for the ten listed content types; anything else, including 21 which
        // isVoiceCall tests, gives false.
        switch (contentType) {
            case 4:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 18:
            case 20:
            case 27:
            case 31:
                return true;
            default:
                return false;
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns flagC, which both setFlagC and setSenderFlag write. The direction field is only
     * carried through the parcel and has no accessor.
     */
    public int getDirection() {
        return flagC;
    }

    /**
     * Writes text, which getText reads. getContentText reads contentText, which only
     * setContentText2 writes.
     */
    public void setContentText(String contentText) {
        this.text = contentText;
    }

    /**
     * Reads extraText, the same field getExtraText returns and setGroupId writes. The groupId
     * field is instead read by getSenderName and written by setMediaUrlAlt.
     */
    public String getGroupId() {
        return this.extraText;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getThumbnailPath() {
        return this.thumbnailPath;
    }

    public String getVoiceText() {
        return voiceText;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    /**
     * Returns deliverTime, which setReadCountTime writes. setReadTime writes readTime, which
     * getReadCount reads.
     */
    public long getReadTime() {
        return this.deliverTime;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * Returns the int sendStatus, written by setRetryState. The senderId string is reached through
     * setSenderId and getSenderIdValue.
     */
    public int getSenderId() {
        return this.sendStatus;
    }

    public String getContentText() {
        return this.contentText;
    }

    /**
     * Writes serverTimeText, also written by setDeliverTimeText and read by getServerTimeValue.
     * getFileTitle reads receiverId, which setExtraD writes.
     */
    public void setFileTitle(String fileTitle) {
        this.serverTimeText = fileTitle;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getContentSubtitle() {
        return this.contentSubtitle;
    }

    /**
     * Writes videoPath, which getExtraE reads. moduleName is set by setMessageField and read by
     * getModuleName.
     */
    public void setModuleName(String snsName) {
        this.videoPath = snsName;
    }

    public String getAudioPath() {
        return this.audioPath;
    }

    /**
     * Returns extraG, which setExtraH writes.
     */
    public String getServerTimeText() {
        return this.extraG;
    }

    public void setContentSubtitle(String contentSubtitle) {
        this.contentSubtitle = contentSubtitle;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public int getServerVersion() {
        return this.version;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public int getMessageType() {
        return this.messageType;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getMessageTimestamp() {
        return timestamp;
    }

    public int getUnreadState() {
        return unreadState;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Reads readFlag, set by setReadFlag. The isRead field, set by setRead, is what isCombined
     * returns.
     */
    public boolean isRead() {
        return this.readFlag;
    }

    public String getChatId() {
        return this.chatId;
    }

    public boolean isSelfSent() {
        return this.isSelfSent;
    }

    public int getMessageState() {
        return this.messageState;
    }

    public boolean isGroup() {
        return this.isGroup;
    }

    /**
     * Returns extraC, written by setExtraC.
     */
    public String getExtraD() {
        return this.extraC;
    }

    public boolean isEnabled() {
        return this.isEnabled;
    }

    /**
     * extraA is written by setExtraText.
     */
    public String getExtraA() {
        return this.extraA;
    }

    public boolean isSnsMessage() {
        return this.snsFlag;
    }

    /**
     * extraB is written by setExtraG.
     */
    public String getExtraB() {
        return this.extraB;
    }

    public boolean isCombined() {
        return this.isRead;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isPrivate() {
        return this.isPrivate;
    }

    public String getFileName() {
        return this.fileName;
    }

    public boolean isCallMessage() {
        return isCallType(getContentType());
    }

    public String getFileTitle() {
        return this.receiverId;
    }

    /**
     * Reads deleted, which setDeleted writes but writeToParcel does not carry, so an item rebuilt
     * from a Parcel reports false here.
     */
    public boolean isDeleted() {
        return this.deleted;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public boolean isVoiceCall() {
        // Needs both conditions: contentType 21 with voiceDuration 0 gives false, and contentType
        // 21 with voiceDuration 15 gives true.
        return contentType == 21 && voiceDuration > 0;
    }

    /**
     * Returns groupId, written by setMediaUrlAlt. The senderName field is read by
     * getSenderNameValue and written by setMessageText.
     */
    public String getSenderName() {
        return this.groupId;
    }

    /**
     * Stores the voice duration as a JSON object in voiceText.
     */
    public void resetState() {
        // Replaces voiceText wholesale. For a duration of 12 it becomes {"voiceDuration":12}. If
        // building the JSON fails, the previous voiceText is kept and the error is logged.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("voiceDuration", voiceDuration);
            setVoiceText(jsonObject.toString());
        } catch (JSONException e) {
            HwsnsLogger.error("MessageItem", "buildAudioExtraInfo error");
        }
    }

    public String getSenderAvatar() {
        return this.senderAvatar;
    }

    /**
     * Returns readTime, which setReadTime writes, widened to long.
     */
    public long getReadCount() {
        return this.readTime;
    }

    /**
     * Returns senderAvatarAlt, written by setSenderAvatarAlt.
     */
    public String getThumbnail() {
        return this.senderAvatarAlt;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setCipherMessage(CipherMessage cipherMessage) {
        this.cipherMessage = cipherMessage;
    }

    public void setSnsMessage(SNSMessageBase snsMessage) {
        this.snsMessage = snsMessage;
    }

    public void setDisplayContent(CharSequence content) {
        this.displayContent = content;
    }

    public void setExtraObject(Object obj) {
        this.extraObject = obj;
    }

    public void setGroupId(String groupId) {
        this.extraText = groupId;
    }

    public void setReadFlag(boolean readFlag) {
        this.readFlag = readFlag;
    }

    public String getFileKey() {
        return this.fileKey;
    }

    public void setFlagA(int flagA) {
        this.flagA = flagA;
    }

    public void setMessageKey(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSelfSent(boolean isSelfSent) {
        this.isSelfSent = isSelfSent;
    }

    public String getSenderNameValue() {
        return this.senderName;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setVideoPath(String videoPath) {
        // Writes extraF, read by getExtraF. The videoPath field is written by setModuleName
        // instead.
        this.extraF = videoPath;
    }

    public void setGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    @Override
    public Object clone() {
        // Returns null only if super.clone throws. That cannot happen while this class implements
        // Cloneable, but callers must still cast the Object result.
        Object cloned = null;
        try {
            cloned = super.clone();
        } catch (CloneNotSupportedException e) {
            HwsnsLogger.error("MessageItem", "clone message failed. ");
        }

        return cloned;
    }

    public String getExtraText() {
        return this.extraText;
    }

    public void setReadTime(long deliverTime) {
        this.readTime = deliverTime;
    }

    public void setExtraI(String extraI) {
        this.extraI = extraI;
    }

    public void setEnabled(boolean enabled) {
        this.isEnabled = enabled;
    }

    public int getMediaType() {
        return this.mediaType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setVoiceText(String voiceText) {
        this.voiceText = voiceText;
    }

    public void setSnsFlag(boolean snsFlag) {
        this.snsFlag = snsFlag;
    }

    public String getSenderIdValue() {
        return this.senderId;
    }

    @Override
    public boolean equals(Object obj) {
        // Two items are equal only when both have the same non-null messageId. An item with a null
        // messageId equals only itself, through the identity check. Because instanceof is used, a
        // subclass instance equals a base instance with the same id.
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageItem)) {
            return false;
        }
        MessageItem messageItem = (MessageItem) obj;
        if (messageId == null) {
            return false;
        }
        return messageId.equals(messageItem.messageId);
    }

    public String getSessionId() {
        return this.sessionId;
    }

    /**
     * resetState reads this value, so set the duration before calling it.
     */
    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getExtraH() {
        return this.extraH;
    }

    public String getExtraF() {
        return this.extraF;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    /**
     * Stores the decimal text, so 1500 becomes "1500", in serverTimeText. That is the same field
     * setFileTitle writes.
     */
    public void setDeliverTimeText(long deliverTimeText) {
        this.serverTimeText = String.valueOf(deliverTimeText);
    }

    public void setContentText2(String contentText) {
        this.contentText = contentText;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getModuleName() {
        return this.moduleName;
    }

    public int getFlagA() {
        return flagA;
    }

    /**
     * Writes messageType, so it changes getMessageType and the comparator order. flagB has no
     * setter, and getFlagB returns only its parceled value.
     */
    public void setFlagB(int flagBParam) {
        this.messageType = flagBParam;
    }

    /**
     * Stores the decimal text of the value in clientMsgId, not in deliverTime.
     */
    public void setDeliverTime(long deliverTime) {
        this.clientMsgId = String.valueOf(deliverTime);
    }

    /**
     * Writes contentSubtitle. getContentTitle reads contentTitle, which setSummary writes.
     */
    public void setContentTitle(String contentTitle) {
        this.contentSubtitle = contentTitle;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: items with equal messageIds hash alike. Every null-id item
        // hashes to 0 yet is unequal to others, and changing messageId while the item is a HashMap
        // key or HashSet member strands it.
        return messageId == null ? 0 : messageId.hashCode();
    }

    public CipherMessage getCipherMessage() {
        return this.cipherMessage;
    }

    public void setUnreadState(int unreadState) {
        this.unreadState = unreadState;
    }

    public void setReadCountTime(long deliverTime) {
        this.deliverTime = deliverTime;
    }

    public void setExtraH(String extraH) {
        this.extraG = extraH;
    }

    public String getText() {
        return this.text;
    }

    public String getExtraM() {
        return extraM;
    }

    /**
     * Shares extraM with getExtraM, so setMergeMsgId is seen by both getters.
     */
    public String getMergeMsgId() {
        return extraM;
    }

    public void setMergeMsgId(String mergeMsgId) {
        this.extraM = mergeMsgId;
    }

    public int getLocalPosition() {
        return extraJ;
    }

    public void setLocalPosition(int localPosition) {
        this.extraJ = localPosition;
    }

    public void setRetryCount(int i) {
        this.retryCount = i;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public CharSequence getDisplayContent() {
        return this.displayContent;
    }

    public void setMessageState(int messageState) {
        this.messageState = messageState;
    }

    public void setMessageTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setExtraC(String extraC) {
        this.extraC = extraC;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public int getDuration() {
        return this.duration;
    }

    /**
     * Writes mediaType, so getMediaType returns this value.
     */
    public void setReadCount(int readCount) {
        this.mediaType = readCount;
    }

    /**
     * Writes extraA, read by getExtraA. getExtraText reads extraText, which setGroupId writes.
     */
    public void setExtraText(String extraA) {
        this.extraA = extraA;
    }

    public int getContentType() {
        return contentType;
    }

    public String getExtraI() {
        return this.extraI;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setExtraG(String extraG) {
        this.extraB = extraG;
    }

    public String getOriginalPath() {
        return this.originalPath;
    }

    public void setFlagC(int flagC) {
        this.flagC = flagC;
    }

    public void setFileKey(String fileKey) {
        // Writes fileName, read by getFileName. fileKey is written by setFileKeyAlt and read by
        // getFileKey.
        this.fileName = fileKey;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public void setPriority(int priority) {
        // Writes progress, read by getProgressValue. getPriority reads priority, which only the
        // parcel sets.
        this.progress = priority;
    }

    public void setExtraD(String extraD) {
        this.receiverId = extraD;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public void setExtraStateE(int extraE) {
        this.extraE = extraE;
    }

    public void setSummary(String summary) {
        this.contentTitle = summary;
    }

    public int getFlagB() {
        return flagB;
    }

    /**
     * Writes extraD, read by getExtraStateF.
     */
    public void setExtraStateF(int extraF) {
        this.extraD = extraF;
    }

    /**
     * Writes groupId, which getSenderName returns.
     */
    public void setMediaUrlAlt(String mediaUrlAlt) {
        this.groupId = mediaUrlAlt;
    }

    public SNSMessageBase getSnsMessage() {
        return this.snsMessage;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    /**
     * Writes senderAvatar, which getSenderAvatar returns.
     */
    public void setFileNameAlt(String fileName) {
        this.senderAvatar = fileName;
    }

    public int getProgressValue() {
        return this.progress;
    }

    /**
     * Writes readCount, which getProgress returns. version is set by setServerVersion.
     */
    public void setVersion(int i) {
        this.readCount = i;
    }

    public void setSenderAvatarAlt(String senderAvatarParam) {
        this.senderAvatarAlt = senderAvatarParam;
    }

    public int getExtraStateE() {
        return extraE;
    }

    public void setSenderFlag(int flagC) {
        this.flagC = flagC;
    }

    public void setFileKeyAlt(String fileKeyAlt) {
        this.fileKey = fileKeyAlt;
    }

    public int getExtraStateF() {
        return this.extraD;
    }

    public void setRetryState(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setMessageText(String messageText) {
        this.senderName = messageText;
    }

    public Object getExtraObject() {
        return this.extraObject;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Writes the string into mediaUrl, read by getMediaUrl. The int mediaType is set through
     * setReadCount.
     */
    public void setMediaType(String mediaType) {
        this.mediaUrl = mediaType;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setVideoLength(int videoLength) {
        this.videoLength = videoLength;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the layout the Parcel constructor reads. A new field must go at
        // the same position in both, for example after extraM at the end. flags is passed through
        // to the nested writeParcelable calls.
        dest.writeInt(messageType);
        dest.writeLong(timestamp);
        dest.writeString(messageId);
        dest.writeInt(sendStatus);
        dest.writeString(senderId);
        dest.writeString(receiverId);
        dest.writeString(clientMsgId);
        dest.writeInt(direction);
        dest.writeString(this.serverTimeText);
        dest.writeLong(serverTime);
        dest.writeString(sessionId);
        dest.writeString(extraText);
        dest.writeString(moduleName);
        dest.writeInt(flagA);
        dest.writeInt(flagB);
        dest.writeInt(flagC);
        dest.writeInt(contentType);
        dest.writeString(text);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeInt(retryCount);
        dest.writeInt(version);
        dest.writeString(url);
        dest.writeLong(expireTime);
        dest.writeString(fileKey);
        dest.writeInt(mediaType);
        dest.writeString(mediaUrl);
        dest.writeString(fileName);
        dest.writeLong(readTime);
        dest.writeString(senderName);
        dest.writeString(senderAvatar);
        dest.writeLong(deliverTime);
        dest.writeLong(updateTime);
        dest.writeByte((byte) (isRead ? 1 : 0));
        dest.writeString(contentText);
        dest.writeString(contentTitle);
        dest.writeString(contentSubtitle);
        dest.writeInt(priority);
        dest.writeString(groupId);
        dest.writeString(extraInfo);
        dest.writeString(localPath);
        dest.writeString(chatId);
        dest.writeString(senderAvatarAlt);
        dest.writeByte((byte) (snsFlag ? 1 : 0));
        dest.writeInt(errorCode);
        dest.writeInt(progress);
        dest.writeInt(readCount);
        dest.writeInt(duration);
        dest.writeByte((byte) (isEnabled ? 1 : 0));
        dest.writeInt(unreadState);
        dest.writeString(thumbnailPath);
        dest.writeString(originalPath);
        dest.writeInt(messageState);
        // writeParcelable records the concrete class name before the payload, which is why the
        // reader supplies a class loader.
        dest.writeParcelable(snsMessage, flags);
        dest.writeParcelable(cipherMessage, flags);
        dest.writeByte((byte) (isPrivate ? 1 : 0));
        dest.writeByte((byte) (readFlag ? 1 : 0));
        dest.writeString(extraA);
        dest.writeString(extraB);
        dest.writeString(extraC);
        dest.writeByte((byte) (isGroup ? 1 : 0));
        dest.writeInt(extraD);
        dest.writeInt(extraE);
        dest.writeString(extraF);
        dest.writeString(extraG);
        dest.writeString(audioPath);
        dest.writeInt(audioLength);
        dest.writeInt(videoLength);
        dest.writeString(videoPath);
        dest.writeString(voiceText);
        dest.writeByte((byte) (isDeleted ? 1 : 0));
        dest.writeByte((byte) (isSelfSent ? 1 : 0));
        dest.writeInt(replyCount);
        dest.writeString(extraH);
        dest.writeString(extraI);
        dest.writeInt(readStatus);
        dest.writeLong(recordTime);
        dest.writeInt(voiceDuration);
        dest.writeInt(extraJ);
        dest.writeInt(extraK);
        dest.writeInt(extraL);
        dest.writeString(extraM);
    }

    public void setServerVersion(int version) {
        this.version = version;
    }

    /**
     * Writes extraH, read by getExtraH. setExtraH writes extraG instead.
     */
    public void setExtraH2(String i) {
        this.extraH = i;
    }

    public int getProgress() {
        return this.readCount;
    }

    public void setTitle(String titleParam) {
        this.title = titleParam;
    }

    public String getServerTimeValue() {
        return this.serverTimeText;
    }

    public String getExtraE() {
        return this.videoPath;
    }

    public void setMessageField(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * smallStyle and mimeType have setters only and are not written by writeToParcel, so a
     * parceled copy has false and null.
     */
    public void setSmallStyle(boolean smallStyle) {
        this.smallStyle = smallStyle;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

}
