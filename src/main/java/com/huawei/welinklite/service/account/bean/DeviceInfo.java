package com.huawei.welinklite.service.account.bean;

/**
 * The device that signed in with the same account and caused the kick-out, as the server sends it
 * in the kick-out notice (JSON read with Gson).
 */
public class DeviceInfo {
    private String deviceName;
    private String time;
    private String deviceType;

    public String getDeviceName() {
        return deviceName;
    }

    public String getTime() {
        return time;
    }

    public String getDeviceType() {
        return deviceType;
    }
}
