/*
 * Mutable holder for one file transfer: string fields describe the file and where it is stored,
 * int fields track size, duration, progress, status, error code and retry count, and each getter
 * or setter reads or writes one field with no checks.
 */
package com.huawei.appgallery.quicknotekit;

public class FileTransferInfo {
    /**
     * The String fields have the same names as the XML elements and bob attributes that
     * FileMessage reads into FileData; each is null until set.
     */
    private String appName;
    private int duration;
    private int errorCode;
    private String fileKey;
    private String fileUrl;
    private String forwardUrl;
    private String iv;
    private String jid;
    private String maxAge;
    private String mid;
    private String url;
    private String cryptoVersion;
    /**
     * progress, status, errorCode and retryCount are stored as given, so negative or out-of-range
     * values are kept; every int field starts at 0.
     */
    private int progress;
    private int retryCount;
    private int status;
    /**
     * size is an int, so it holds at most Integer.MAX_VALUE (2147483647); a long size must be cast
     * before setSize.
     */
    private int size;
    private String type;

    public String getJid() {
        return this.jid;
    }

    public void setSize(int i) {
        this.size = i;
    }

    public void setJid(String str) {
        this.jid = str;
    }

    public int getSize() {
        return this.size;
    }

    public void setProgress(int i) {
        this.progress = i;
    }

    public void setFileKey(String str) {
        this.fileKey = str;
    }

    public int getProgress() {
        return this.progress;
    }

    public void setDuration(int i) {
        this.duration = i;
    }

    public void setType(String str) {
        this.type = str;
    }

    public String getFileKey() {
        return this.fileKey;
    }

    public void setStatus(int i) {
        this.status = i;
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public String getType() {
        return this.type;
    }

    public void setRetryCount(int i) {
        this.retryCount = i;
    }

    public void setMaxAge(String str) {
        this.maxAge = str;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setErrorCode(int i) {
        this.errorCode = i;
    }

    public void setFileUrl(String str) {
        this.fileUrl = str;
    }

    public String getUrl() {
        return this.url;
    }

    public void setCryptoVersion(String str) {
        this.cryptoVersion = str;
    }

    public String getMaxAge() {
        return this.maxAge;
    }

    public void setForwardUrl(String str) {
        this.forwardUrl = str;
    }

    public String getFileUrl() {
        return this.fileUrl;
    }

    public void setIv(String str) {
        this.iv = str;
    }

    public String getCryptoVersion() {
        return this.cryptoVersion;
    }

    public void setAppName(String str) {
        this.appName = str;
    }

    public int getStatus() {
        return this.status;
    }

    public void setMid(String str) {
        this.mid = str;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public String getForwardUrl() {
        return this.forwardUrl;
    }

    public String getIv() {
        return this.iv;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getMid() {
        return this.mid;
    }
}
