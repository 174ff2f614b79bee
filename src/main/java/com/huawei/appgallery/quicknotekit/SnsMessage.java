/*
 * Models an IM message on top of RecordInfo. It is filled either from a wire HimpMessage.Message
 * or from an SNSMessageBase, and copied between instances with copyFrom. The SNSMessageBase
 * constructor stores each base getter in a fixed field; for example, the title goes to
 * fromCountryCode and the url to fromSiteId. Neither constructor sets silent, received, acked,
 * hidden, fixed, offline, userId, syncTag or sourceMessage; callers set these through their
 * setters. isCrossCountry compares the stored site ids and fromCountryCode against a given
 * country.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.api.message.base.SubDeviceCategory;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.hms.imsnssdk.im.hianalytics.ServerTimeManager;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.Set;

/**
 * Represents a message in a conversation
 */
public class SnsMessage extends RecordInfo {

    /**
     * Logs and returns false for an empty countryId. Otherwise the message counts as same-site
     * when either site id is empty or the two are equal. It is cross-country unless it is
     * same-site and CountryCodeUtils finds fromCountryCode matching countryId. For example,
     * fromSiteId "1" and toSiteId "2" give true whatever the country codes are. toCountryCode is
     * not consulted.
     */
    public boolean isCrossCountry(String countryId) {
        if (TextUtils.isEmpty(countryId)) {
            LogX.errorFormat("ConversationListAdapter", "null countryCode , serviceId is %s", getServiceId());
            return false;
        }
        boolean sameSite =
                TextUtils.isEmpty(fromSiteId) || TextUtils.isEmpty(toSiteId)
                        || fromSiteId.equals(toSiteId);
        return !(sameSite && CountryCodeUtils.isSameCountry(fromCountryCode, countryId));
    }

    /**
     * Error details copied out of a wire message by parseError; errType appears only through
     * toString.
     */
    public static class MessageError {
        private int errCode;
        private String errType;
        private String errMessage;

        public MessageError(int errCode, String type, String errMessage) {
            this.errCode = errCode;
            this.errType = type;
            this.errMessage = errMessage;
        }

        public int getErrCode() {
            return errCode;
        }

        public String getErrMessage() {
            return errMessage;
        }

        @Override
        public String toString() {
            return "Error{" + "errCode=" + errCode + ", type='" + errType + '\'' + ", errMessage='"
                    + errMessage + '\'' + '}';
        }
    }

    /**
     * Holds the wire srvAttr bytes decoded as UTF-8 text; the SNSMessageBase constructor leaves it
     * null.
     */
    private String srvAttr;
    private String version;
    private String cid;
    private String refer;
    private int channel;
    private String extraInfo;
    /**
     * Set only by parseError or setError.
     */
    private MessageError error;
    private String action;
    /**
     * From the wire, 1 is passed to ParseUtil.parseInt as the fallback value. The SNSMessageBase
     * constructor does not set it, so it stays 0 there.
     */
    private int notify;
    private Set<SubDeviceCategory> toSubDeviceCategories;
    private String digest;
    private String fromPackage;
    private String covOfflineMsgCnt;

    private long covPreSeq;
    private long preSeq;
    private long seq;
    /**
     * From the wire this is the parsed sst value. From an SNSMessageBase it is the value
     * ServerTimeManager.getCorrectedTime returns for getTitle().
     */
    private long sst;
    private long ts;
    private String type2;
    private String cipher;
    private String source;
    /**
     * None of these four flags is set by a constructor; all four are carried over by copyFrom.
     */
    private boolean silent;
    private boolean received;
    private boolean acked;
    private boolean hidden;
    private String fromCountryCode;
    private String toCountryCode;
    private String bot;
    private String fromSiteId;
    private String toSiteId;
    private String quoteMsgSeq;
    private String sendModuleName;
    private String recvTags;
    private String recvChannelMember;
    private String sendTag;
    private String syncTag;
    private boolean fixed;
    private boolean offline;
    private String userId;
    private HimpMessage.Message sourceMessage;

    public SnsMessage() {
    }

    /**
     * Maps wire fields onto this message: from becomes the author, logicLinkNo the extra, and id
     * the name. Error details are not read here; a caller that needs them calls parseError
     * afterwards.
     */
    public SnsMessage(HimpMessage.Message msg) {
        setAuthor(msg.getFrom());
        setTo(msg.getTo());
        setExtra(msg.getLogicLinkNo());
        setType2(msg.getType());
        setName(msg.getId());

        // Skipped for messages whose type is Type.error, which leaves covPreSeq, preSeq and seq at
        // 0.
        if (!Type.error.name().equals(msg.getType())) {
            setCovPreSeq(ParseUtil.parseLong(msg.getCovPreSeq()));
            // preSeq and seq pass -1 to ParseUtil as the fallback value, while covPreSeq uses the
            // one-argument overload.
            setPreSeq(ParseUtil.parseLong(msg.getPreSeq(), -1L));
            setSeq(ParseUtil.parseLong(msg.getSeq(), -1L));
        }

        setServiceId(msg.getServiceId());
        setExtraInfo(msg.getExtraInfo());
        setChannel(ParseUtil.parseInt(msg.getChannel()));
        setCipher(msg.getCipher());
        setSst(ParseUtil.parseLong(msg.getSst()));
        setSource(msg.getSource());
        setCid(msg.getCid());
        // The raw srvAttr value is decoded to text with toStringUtf8.
        setSrvAttr(msg.getSrvAttr().toStringUtf8());
        setTs(ParseUtil.parseLong(msg.getTs()));
        setFromCountryCode(msg.getFromCountryCode());
        setToCountryCode(msg.getToCountryCode());
        setFromSiteId(msg.getFromSiteId());
        setToSiteId(msg.getToSiteId());
        setBot(msg.getBot());
        setVersion(msg.getVersion());

        setAction(msg.getAction());
        setFromPackage(msg.getFromPackage());
        setRefer(msg.getRefer());
        setNotify(ParseUtil.parseInt(msg.getNotify(), 1));
        // The device categories arrive as a single string and are parsed into a set by
        // SubDeviceCategory.parseString.
        setToSubDeviceCategories(SubDeviceCategory.parseString(msg.getToSubDeviceCategory()));
        setDigest(msg.getDigest());
        setCovOfflineMsgCnt(msg.getCovOfflineMsgCnt());
        setQuoteMsgSeq(msg.getQuoteMsgSeq());
        setSendModuleName(msg.getSendModuleName());
        setRecvTags(msg.getRecvTags());
        setRecvChannelMember(msg.getRecvChannelMember());
        setSendTag(msg.getSendTag());
    }

    /**
     * Fills each field from the SNSMessageBase getter on its line. For example, the conversation
     * id becomes the author, the receiver id the recipient, the tag the service id, and the seq
     * number covPreSeq. This path does not set preSeq, seq, cid, action, notify, digest, source,
     * srvAttr or covOfflineMsgCnt.
     */
    public SnsMessage(SNSMessageBase m) {
        setAuthor(m.getConversationId());
        setTo(m.getReceiverId());
        setType2(m.getType().toString());
        setName(m.getSubject());
        setServiceId(m.getTag());
        setCipher(m.getThumbnailUrl());
        setSst(ServerTimeManager.getInstance().getCorrectedTime(m.getTitle()));
        setChannel(ParseUtil.parseInt(m.getExtra()));
        setRefer(m.getChatId());
        setFromCountryCode(m.getTitle());
        setToCountryCode(m.getSummary());
        setFromSiteId(m.getUrl());
        setToSiteId(m.getFileName());
        setBot(m.getBody());
        setExtraInfo(m.getExtraInfo());
        setVersion(m.getAttachmentPath());
        setFromPackage(m.getHint());
        setToSubDeviceCategories(m.getSubDeviceCategories());
        setCovPreSeq(m.getSeqNumber());
        setTs(m.getServerTime());
        setQuoteMsgSeq(m.getCloudId());
        setSendModuleName(m.getSendModuleName());
        setRecvTags(m.getContentType());
        setRecvChannelMember(m.getSignature());
        setSendTag(m.getExtraContent());
    }

    public String getRefer() {
        return refer;
    }

    public void setSrvAttr(String srvAttr) {
        this.srvAttr = srvAttr;
    }

    public String getSendModuleName() {
        return sendModuleName;
    }

    public void setToCountryCode(String toCountryCode) {
        this.toCountryCode = toCountryCode;
    }

    public String getSendTag() {
        return sendTag;
    }

    public void setToSiteId(String toSiteId) {
        this.toSiteId = toSiteId;
    }

    public long getSeq() {
        return seq;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSource() {
        return source;
    }

    public String getSrvAttr() {
        return srvAttr;
    }

    public long getSst() {
        return sst;
    }

    public String getToCountryCode() {
        return toCountryCode;
    }

    public String getToSiteId() {
        return toSiteId;
    }

    public Set<SubDeviceCategory> getToSubDeviceCategories() {
        return toSubDeviceCategories;
    }

    public long getTs() {
        return ts;
    }

    public String getVersion() {
        return version;
    }

    public boolean isSilent() {
        return silent;
    }

    public boolean isAcked() {
        return acked;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isReceived() {
        return received;
    }

    /**
     * Sets error only when the wire message carries one; otherwise any existing error is left as
     * it is.
     */
    public void parseError(HimpMessage.Message msg) {
        if (msg.getError() != null) {
            MessageError err = new MessageError(msg.getError().getErrCode(),
                    msg.getError().getType(), msg.getError().getErrMessage());
            setError(err);
        }
    }

    public void setToSubDeviceCategories(Set<SubDeviceCategory> subDeviceTypes) {
        toSubDeviceCategories = subDeviceTypes;
    }

    public void setError(MessageError error) {
        this.error = error;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Copies every listed field, including the inherited author, name, path, extra and size, and the
     * service id and recipient. Action comes from getAction. srvAttr, error and covOfflineMsgCnt are not
     * copied. The device-category set is shared, not duplicated.
     */
    public void copyFrom(SnsMessage valueMsg) {
        // Besides the fields the doc lists as skipped, fixed, offline, userId, syncTag and
        // sourceMessage also keep this message's own values.
        setChannel(valueMsg.getChannel());
        setRefer(valueMsg.getRefer());
        setType2(valueMsg.getType2());
        setCid(valueMsg.getCid());
        setAuthor(valueMsg.getAuthor());
        setName(valueMsg.getName());
        setPreSeq(valueMsg.getPreSeq());
        setSeq(valueMsg.getSeq());
        setServiceId(valueMsg.getServiceId());
        setSst(valueMsg.getSst());
        setTo(valueMsg.getTo());
        setReceived(valueMsg.isReceived());
        setAcked(valueMsg.isAcked());
        setSource(valueMsg.getSource());
        setCipher(valueMsg.getCipher());
        setTs(valueMsg.getTs());
        setFromCountryCode(valueMsg.getFromCountryCode());
        setToCountryCode(valueMsg.getToCountryCode());
        setFromSiteId(valueMsg.getFromSiteId());
        setToSiteId(valueMsg.getToSiteId());
        setBot(valueMsg.getBot());
        setExtraInfo(valueMsg.getExtraInfo());
        setVersion(valueMsg.getVersion());
        setAction(valueMsg.getAction());
        setFromPackage(valueMsg.getFromPackage());
        setHidden(valueMsg.isHidden());
        setNotify(valueMsg.getNotify());
        setToSubDeviceCategories(valueMsg.getToSubDeviceCategories());
        setCovPreSeq(valueMsg.getCovPreSeq());
        setDigest(valueMsg.getDigest());
        setSilent(valueMsg.silent);
        setPath(valueMsg.getPath());
        setQuoteMsgSeq(valueMsg.getQuoteMsgSeq());
        setExtra(valueMsg.getExtra());
        setSize(valueMsg.getSize());
        setSendModuleName(valueMsg.getSendModuleName());
        setRecvTags(valueMsg.getRecvTags());
        setRecvChannelMember(valueMsg.getRecvChannelMember());
        setSendTag(valueMsg.getSendTag());
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }

    public void setNotify(int notify) {
        this.notify = notify;
    }

    public void setCovPreSeq(long covPreSeq) {
        this.covPreSeq = covPreSeq;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setPreSeq(long preSeq) {
        this.preSeq = preSeq;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public void setSst(long sst) {
        this.sst = sst;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    /**
     * Every uid is allowed.
     */
    public boolean isAllowed(String uid) {
        return true;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getBot() {
        return bot;
    }

    public int getChannel() {
        return channel;
    }

    public void setBot(String bot) {
        this.bot = bot;
    }

    public String getType2() {
        return type2;
    }

    public void setType2(String type2) {
        this.type2 = type2;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCipher() {
        return cipher;
    }

    public void setCipher(String cipher) {
        this.cipher = cipher;
    }

    public String getCovOfflineMsgCnt() {
        return covOfflineMsgCnt;
    }

    public void setCovOfflineMsgCnt(String covOfflineMsgCnt) {
        this.covOfflineMsgCnt = covOfflineMsgCnt;
    }

    public long getCovPreSeq() {
        return covPreSeq;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getDigest() {
        return digest;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public MessageError getError() {
        return error;
    }

    public void setFromCountryCode(String fromCountryCode) {
        this.fromCountryCode = fromCountryCode;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setFromPackage(String fromPackage) {
        this.fromPackage = fromPackage;
    }

    public String getFromCountryCode() {
        return fromCountryCode;
    }

    public void setFromSiteId(String fromSiteId) {
        this.fromSiteId = fromSiteId;
    }

    public String getFromPackage() {
        return fromPackage;
    }

    public void setQuoteMsgSeq(String quoteMsgSeq) {
        this.quoteMsgSeq = quoteMsgSeq;
    }

    public String getFromSiteId() {
        return fromSiteId;
    }

    public void setRecvChannelMember(String recvChannelMember) {
        this.recvChannelMember = recvChannelMember;
    }

    public int getNotify() {
        return notify;
    }

    public void setRecvTags(String recvTags) {
        this.recvTags = recvTags;
    }

    public long getPreSeq() {
        return preSeq;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public String getQuoteMsgSeq() {
        return quoteMsgSeq;
    }

    public void setSendModuleName(String sendModuleName) {
        this.sendModuleName = sendModuleName;
    }

    public String getRecvChannelMember() {
        return recvChannelMember;
    }

    public void setSendTag(String sendTag) {
        this.sendTag = sendTag;
    }

    /**
     * The sync tag of the conversation sync that delivered this message; null for a message
     * received live.
     */
    public String getSyncTag() {
        return syncTag;
    }

    public void setSyncTag(String syncTag) {
        this.syncTag = syncTag;
    }

    public String getRecvTags() {
        return recvTags;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Whether this message is the cross-site version that replaced a page placeholder.
     */
    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    /**
     * The message as received, kept by adapters that map its fields onto general slots.
     */
    public HimpMessage.Message getSourceMessage() {
        return sourceMessage;
    }

    public void setSourceMessage(HimpMessage.Message sourceMessage) {
        this.sourceMessage = sourceMessage;
    }

    /**
     * Whether the message was delivered by an offline or conversation sync rather than live.
     */
    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    /**
     * The id of the module user the message was received for.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
