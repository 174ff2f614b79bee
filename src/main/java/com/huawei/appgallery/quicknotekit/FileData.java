/*
 * Holds the file fields of a message on top of what SnsMessage already carries, with one getter
 * and one setter per field. It can be built empty, or from a HimpMessage.Message or an
 * SNSMessageBase, both handed straight to the SnsMessage constructor. The class reads, converts
 * and checks nothing, so a reader gets back exactly the text that was last set.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;

/**
 * A message that carries a file: where the file is stored and fetched, how it is encrypted and what
 * it is. The size, the bob url and the bob type are the inherited ones; every field stays null
 * until set.
 */
public class FileData extends SnsMessage {
    private String appName;
    /**
     * fileKey, iv and cryptoVersion are stored as plain text; nothing here decodes them or checks
     * that they belong together.
     */
    private String fileKey;
    private String iv;
    private String cryptoVersion;
    private String jid;
    /**
     * maxAge is kept as a string and never parsed here, so any number or range check is up to its
     * reader.
     */
    private String maxAge;
    /**
     * fileUrl and forwardUrl, like coverUrl and forwardCoverUrl, are separate fields; none is
     * derived from another, so each must be set on its own.
     */
    private String fileUrl;
    private String forwardUrl;
    private String mid;
    private String streamId;
    private String fileType;
    private String coverUrl;
    private String forwardCoverUrl;

    public FileData() {
    }

    /**
     * Neither message constructor sets a field of this class in its own body.
     */
    public FileData(HimpMessage.Message message) {
        super(message);
    }

    public FileData(SNSMessageBase message) {
        super(message);
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getIv() {
        return iv;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public String getCryptoVersion() {
        return cryptoVersion;
    }

    public void setCryptoVersion(String cryptoVersion) {
        this.cryptoVersion = cryptoVersion;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getForwardUrl() {
        return forwardUrl;
    }

    public void setForwardUrl(String forwardUrl) {
        this.forwardUrl = forwardUrl;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getForwardCoverUrl() {
        return forwardCoverUrl;
    }

    public void setForwardCoverUrl(String forwardCoverUrl) {
        this.forwardCoverUrl = forwardCoverUrl;
    }
}
