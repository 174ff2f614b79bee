/*
 * Holds the numbers for one HTTP client as plain mutable fields that start with defaults. Nothing
 * here checks, clamps or converts a value, so a setter stores exactly what it is given, in the
 * units the class comment names. Negative or zero values are passed on unchanged to whatever reads
 * the config.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Settings of an OkHttp client built by HttpClientFactory2: dispatcher limits, idle connections, keep-alive in
 * minutes, timeouts in seconds and the retry counts. Unset values keep OkHttp's own defaults.
 */
public class HttpConfig {
    /**
     * The dispatcher limits start at 64 requests in all and 5 per host.
     */
    private int maxRequests = 64;

    private int maxRequestsPerHost = 5;

    /**
     * The dispatcher's pool also starts at 64, but nothing ties it to maxRequests. Changing one
     * leaves the other as it is.
     */
    private int dispatcherPoolSize = 64;

    /**
     * Up to 5 idle connections are kept, each alive for the 5-minute keep-alive below.
     */
    private int maxIdleConnections = 5;

    private long keepAliveDuration = 5;

    /**
     * Connect, read and write timeouts each start at 10 seconds. Their setters take seconds too.
     */
    private long connectTimeout = 10;

    private long readTimeout = 10;

    private long writeTimeout = 10;

    /**
     * The overall retry count and the connect, read and write retry counts all start at 0, and
     * retryEnabled starts false.
     */
    private int retryTimes;

    private int connectRetryTimes;

    private int readRetryTimes;

    private int writeRetryTimes;

    private boolean retryEnabled;

    public int getMaxRequests() {
        return maxRequests;
    }

    public void setMaxRequests(int maxRequests) {
        this.maxRequests = maxRequests;
    }

    public int getMaxRequestsPerHost() {
        return maxRequestsPerHost;
    }

    public void setMaxRequestsPerHost(int maxRequestsPerHost) {
        this.maxRequestsPerHost = maxRequestsPerHost;
    }

    public int getDispatcherPoolSize() {
        return dispatcherPoolSize;
    }

    public void setDispatcherPoolSize(int dispatcherPoolSize) {
        this.dispatcherPoolSize = dispatcherPoolSize;
    }

    public int getMaxIdleConnections() {
        return maxIdleConnections;
    }

    public void setMaxIdleConnections(int maxIdleConnections) {
        this.maxIdleConnections = maxIdleConnections;
    }

    public long getKeepAliveDuration() {
        return keepAliveDuration;
    }

    public void setKeepAliveDuration(long keepAliveDuration) {
        this.keepAliveDuration = keepAliveDuration;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public void setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public int getConnectRetryTimes() {
        return connectRetryTimes;
    }

    public void setConnectRetryTimes(int connectRetryTimes) {
        this.connectRetryTimes = connectRetryTimes;
    }

    public int getReadRetryTimes() {
        return readRetryTimes;
    }

    public void setReadRetryTimes(int readRetryTimes) {
        this.readRetryTimes = readRetryTimes;
    }

    public int getWriteRetryTimes() {
        return writeRetryTimes;
    }

    public void setWriteRetryTimes(int writeRetryTimes) {
        this.writeRetryTimes = writeRetryTimes;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    /**
     * Retry can only be switched on here. No method turns it off, so once enabled it stays enabled
     * for the life of this config.
     */
    public void enableRetry() {
        this.retryEnabled = true;
    }
}
