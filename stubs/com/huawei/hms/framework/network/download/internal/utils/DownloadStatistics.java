// Stand-in for the HMS download SDK's per-task statistics: what one download reports when it ends.
package com.huawei.hms.framework.network.download.internal.utils;

/**
 * Figures of one download task, filled in while it runs and read when its event is reported.
 */
public class DownloadStatistics {
    private static final String SDK_TYPE = "Android";
    private static final String SDK_NAME = "download";
    private static final String SDK_VERSION = "4.0.18.300";

    private volatile String errorCode = "";
    private volatile String errorMessage = "";
    private volatile int networkType;
    private volatile String domain = "";
    private volatile String serverIp = "";
    private volatile long fileSize;
    private volatile long totalTime;
    /**
     * Connections are not retried by the client, so this stays 0.
     */
    private volatile int connectRetry;
    private volatile int readRetry;
    private volatile int requestRetry;
    private volatile String protocol = "";
    private volatile int taskNum = 1;

    public String getSdkType() {
        return SDK_TYPE;
    }

    public String getSdkName() {
        return SDK_NAME;
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    /**
     * The last code set: an HTTP status while responses arrive, the download error code once it fails.
     */
    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = String.valueOf(errorCode);
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Milliseconds the download took, over all its runs.
     */
    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public int getConnectRetry() {
        return connectRetry;
    }

    /**
     * Reconnects of a slice after failed reads.
     */
    public int getReadRetry() {
        return readRetry;
    }

    public void setReadRetry(int readRetry) {
        this.readRetry = readRetry;
    }

    /**
     * Addresses tried after the first one.
     */
    public int getRequestRetry() {
        return requestRetry;
    }

    public void setRequestRetry(int requestRetry) {
        this.requestRetry = requestRetry;
    }

    public String getProtocol() {
        return protocol;
    }

    public int getTaskNum() {
        return taskNum;
    }
}
