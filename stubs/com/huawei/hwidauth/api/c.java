// Stand-in for the Huawei ID lite SDK's device-info builder under its minified name api.c (the same work as DeviceInfoBuilder).
package com.huawei.hwidauth.api;

public final class c {
    private c() {
    }

    public static String a(String deviceId, String sessionId, String deviceType, String terminalType) {
        return DeviceInfoBuilder.buildDeviceInfo(deviceId, sessionId, deviceType, terminalType);
    }
}
