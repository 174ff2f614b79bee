package com.huawei.appgallery.quicknotekit;

/**
 * The server's notice that the account signed in on another device: that device's phone type,
 * name and sub-device category, and the time of the sign-in.
 */
public class ConflictError extends StringHolder {
    private String phoneType;

    private String ts;

    private String deviceName;

    private String peerSubDeviceCategory;

    public String getPhoneType() {
        return this.phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getTs() {
        return this.ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getPeerSubDeviceCategory() {
        return this.peerSubDeviceCategory;
    }

    public void setPeerSubDeviceCategory(String peerSubDeviceCategory) {
        this.peerSubDeviceCategory = peerSubDeviceCategory;
    }
}
