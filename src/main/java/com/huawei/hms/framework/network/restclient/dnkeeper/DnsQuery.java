package com.huawei.hms.framework.network.restclient.dnkeeper;

import android.text.TextUtils;

/**
 * DnsQuery
 *
 */
public final class DnsQuery {
    /**
     * Default until setFailReason is called; the callers here overwrite it.
     */
    private String failReason = "Unknown Reason";
    private String host;
    private String queryType = "UNKNOWN";
    private int cacheFlag = 0;
    private String scene;

    /**
     * DnsQuery
     *
     * @param host host
     */
    public DnsQuery(String host) {
        setHost(host);
    }

    /**
     * set cacheFlag
     *
     * @param cacheFlag cacheFlag
     */
    public void setCacheFlag(boolean cacheFlag) {
        // Stored as 1 or 0, for example true gives 1.
        this.cacheFlag = cacheFlag ? 1 : 0;
    }

    /**
     * get cacheFlag
     *
     * @return cacheFlag
     */
    public int getCacheFlag() {
        return cacheFlag;
    }

    /**
     * set scene
     *
     * @param scene scene
     */
    public void setScene(String scene) {
        this.scene = scene;
    }

    /**
     * get scene
     *
     * @return scene
     */
    public String getScene() {
        return scene;
    }

    /**
     * accepts a timeout; the value is not used
     *
     * @param timeout timeout
     */
    public void setTimeout(long timeout) {
    }

    /**
     * set failReason
     *
     * @param failReason failReason
     */
    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    /**
     * get failReason
     *
     * @return failReason
     */
    public String getFailReason() {
        return failReason;
    }

    /**
     * set host
     *
     * @param host host
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * get host
     *
     * @return host
     */
    public String getHost() {
        return host;
    }

    /**
     * set queryType
     *
     * @param queryType queryType
     */
    public void setQueryType(String queryType) {
        // A null or empty type is ignored, so the previous value stays ("UNKNOWN" if none was
        // set).
        if (TextUtils.isEmpty(queryType)) {
            return;
        }

        this.queryType = queryType;
    }

    /**
     * get queryType
     *
     * @return queryType
     */
    public String getQueryType() {
        return queryType;
    }

    /**
     * Two queries are equal when their hosts match; type, scene and flags are ignored. A HashSet
     * therefore keeps one query per host.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DnsQuery)) {
            return false;
        }

        DnsQuery dnsQuery = (DnsQuery) other;
        return host.equals(dnsQuery.host);
    }

    @Override
    public int hashCode() {
        // A null host hashes to 0, matching the null check here.
        return host != null ? host.hashCode() : 0;
    }

    @Override
    public String toString() {
        return host + "";
    }
}
