/*
 * Mutable report record that setters fill in and toMap flattens into ordered string pairs.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import java.util.LinkedHashMap;

public class ReportRecord {
    private String type;
    private String hostPackage;
    private String hostVersion;
    private long engineVersion;
    private long startTime;
    private long endTime;
    private int errorCode;
    private String description;
    private String deviceModel;
    private String quickCardUri;

    /**
     * toMap
     *
     * @return LinkedHashMap
     */

    public LinkedHashMap<String, String> toMap() {
        // LinkedHashMap keeps insertion order, so TYPE comes first and hostVer last. Unset string
        // fields go in as null values, while quickCardUri is left out when null or empty.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("TYPE", type);
        // HostAppInfo.formatTimestamp formats the times; a time that was never set is 0.
        map.put("STARTTS", HostAppInfo.formatTimestamp(startTime));
        map.put("ENDTS", HostAppInfo.formatTimestamp(endTime));
        // Concatenation renders numbers in decimal; for example, errorCode -1 becomes "-1".
        map.put("ERRORCODE", "" + errorCode);
        map.put("DESCRIPTION", description);
        map.put("deviceModel", deviceModel);
        map.put("EngineVer", "" + engineVersion);
        if (!TextUtils.isEmpty(quickCardUri)) {
            map.put("quickCardUri", quickCardUri);
        }
        map.put("hostPkg", hostPackage);
        map.put("hostVer", hostVersion);
        return map;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setEngineVersion(long engineVersion) {
        this.engineVersion = engineVersion;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setHostPackage(String hostPackage) {
        this.hostPackage = hostPackage;
    }

    public void setHostVersion(String hostVersion) {
        this.hostVersion = hostVersion;
    }

    public void setQuickCardUri(String quickCardUri) {
        this.quickCardUri = quickCardUri;
    }

    public void setType(String type) {
        this.type = type;
    }
}
