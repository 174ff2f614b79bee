// Stand-in for the Huawei ID lite SDK's DeviceInfoBuilder: the device-info JSON sent with ID requests.
package com.huawei.hwidauth.api;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoBuilder {
    private DeviceInfoBuilder() {
    }

    public static String buildDeviceInfo(String deviceId, String sessionId, String deviceType, String terminalType) {
        JSONObject info = new JSONObject();
        try {
            info.put("deviceId", deviceId == null ? "" : deviceId);
            info.put("sessionId", sessionId == null ? "" : sessionId);
            info.put("deviceType", deviceType == null ? "" : deviceType);
            info.put("terminalType", terminalType == null ? String.valueOf(Build.MODEL) : terminalType);
        } catch (JSONException e) {
            return "{}";
        }
        return info.toString();
    }
}
