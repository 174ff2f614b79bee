package com.huawei.hms.framework.network.download;

/**
 * downloadConfig
 *
 */
public class DownloadConfig {
    /**
     * Number of retry times
     */
    private int maxRetryCount = 5;

    /**
     * Per-slice retry limit. This class offers no setter for it, so it stays 9 here.
     */
    private int sliceRetryCount = 9;

    /**
     * task thread num
     */
    private int taskThreadNum = 20;

    /**
     * slice thread num
     */
    private int sliceThreadNum = 20;

    /**
     * the buffer size
     */
    private int bufferCount = 8;

    /**
     * the start offset
     */
    private long startOffset = 0L;

    /**
     * Seconds to wait for a connection
     */
    private int connectTimeout = 10;

    /**
     * Seconds to wait for the next bytes of a response
     */
    private int readTimeout = 10;

    /**
     * Seconds to wait while sending a request
     */
    private int writeTimeout = 10;

    /**
     * Milliseconds between pings on a kept connection; 0 sends none
     */
    private long pingInterval = 0L;

    /**
     * Idle connections the shared pool keeps
     */
    private int maxIdleConnections = 8;

    /**
     * Minutes an idle connection stays in the shared pool
     */
    private long keepAliveDuration = 5L;

    /**
     * The construct
     */
    public DownloadConfig() {
    }

    public int getSliceRetryCount() {
        return sliceRetryCount;
    }

    /**
     * Stored as given, with no range check.
     */
    public void setTaskThreadNum(int taskThreadNum) {
        this.taskThreadNum = taskThreadNum;
    }

    public int getBufferCount() {
        return bufferCount;
    }

    public void setSliceThreadNum(int sliceThreadNum) {
        this.sliceThreadNum = sliceThreadNum;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    /**
     * Always 0, since this class offers no setter for it.
     */
    public long getStartOffset() {
        return startOffset;
    }

    public int getTaskThreadNum() {
        return taskThreadNum;
    }

    public int getSliceThreadNum() {
        return sliceThreadNum;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public long getPingInterval() {
        return pingInterval;
    }

    public int getMaxIdleConnections() {
        return maxIdleConnections;
    }

    public long getKeepAliveDuration() {
        return keepAliveDuration;
    }
}
