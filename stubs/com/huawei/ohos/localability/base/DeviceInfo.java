// Stand-in for the HarmonyOS local-ability SDK's device info: the device's name and the HarmonyOS API level it runs (0: not HarmonyOS).
package com.huawei.ohos.localability.base;

public class DeviceInfo {
    private final String deviceName;
    private final int apiVersion;

    public DeviceInfo(String deviceName, int apiVersion) {
        this.deviceName = deviceName;
        this.apiVersion = apiVersion;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getApiVersion() {
        return apiVersion;
    }
}
