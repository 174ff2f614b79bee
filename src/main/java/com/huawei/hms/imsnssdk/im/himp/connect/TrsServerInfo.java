/*
 * Holds the connection values from a TRS lookup. The two domains, the cluster id and the server
 * version are copied once from a TRSInfo at construction. The server URL, address and host start
 * null and are filled in later through their setters.
 */
package com.huawei.hms.imsnssdk.im.himp.connect;

import com.huawei.hms.imsnssdk.im.server.trs.TRSInfoCallBack;

public class TrsServerInfo {
    private String alternateDomain;

    private String clusterId;

    private String primaryDomain;

    private String serverAddress;

    private String serverHost;

    private String serverUrl;

    private String serverVersion;

    /**
     * trsInfo must be non-null because it is dereferenced at once; the strings are copied into
     * fields, so later changes to trsInfo are not reflected here.
     */
    public TrsServerInfo(TRSInfoCallBack.TRSInfo trsInfo) {
        trsInfo.getMaxIMRetryTimes();
        trsInfo.getMaxRandConnectTime();
        trsInfo.getMinIMRandConnectTime();
        this.alternateDomain = trsInfo.getAlternateDomain();
        this.clusterId = trsInfo.getClusterId();
        this.primaryDomain = trsInfo.getPrimaryDomain();
        trsInfo.getRegionId();
        this.serverVersion = trsInfo.getServerVersion();
        trsInfo.getTrsUpdateTime();
    }

    public String getAlternateDomain() {
        return this.alternateDomain;
    }

    public void setAlternateDomain(String alternateDomain) {
    }

    public String getClusterId() {
        return this.clusterId;
    }

    public String getServerUrl() {
        return this.serverUrl;
    }

    /**
     * serverUrl, serverAddress and serverHost are the only fields that change after construction.
     */
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getServerAddress() {
        return this.serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getServerHost() {
        return this.serverHost;
    }

    public void setServerHost(String host) {
        this.serverHost = host;
    }

    public String getPrimaryDomain() {
        return this.primaryDomain;
    }

    public String getServerVersion() {
        return this.serverVersion;
    }
}
