/*
 * Builds a map of HTTP request headers from app, user, token, channel, request and role values. It
 * also adds a fixed content type, fixed version values and the device OS type. Every entry goes
 * through putWithCheck, so the map holds only names with non-empty values.
 */
package com.huawei.cloudservice.mediasdk.mediacall.bean;

import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * HTTP 头
 *
 */
@Deprecated
public class Header {

    public static final String TAG = "Header";

    /**
     * HTTP头转换成Map
     */
    @Deprecated
    public static Map<String, String> of(String appId, String accessAppId, String token, String accessToken,
                                         String accessUid, String userId, String channelId, String requestId, String role) {
        Map<String, String> map = new HashMap<>();
        putWithCheck(map,"x-appid",appId);
        putWithCheck(map,"x-accessappid",accessAppId);
        putWithCheck(map,"x-token",token);
        putWithCheck(map,"x-accesstoken",accessToken);
        putWithCheck(map,"x-accessuid",accessUid);
        putWithCheck(map,"x-userid",userId);
        putWithCheck(map,"x-requestid",requestId);
        putWithCheck(map,"x-role",role);

        putWithCheck(map,"x-channelId",channelId);
        putWithCheck(map,"Content-Type","application/json");
        putWithCheck(map,"x-romver","1");
        putWithCheck(map,"x-devtype", DeviceUtil.getOSType());
        putWithCheck(map,"x-appver","1");
        return map;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. For example, a null token leaves out the x-token
     * key and logs "http header is invalid:x-token"; only the header name is logged, never the
     * value.
     */
    private static void putWithCheck(Map<String,String> map, String tag, String header) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(header)) {
            Logger.e(TAG, "http header is invalid:" + tag);
        }else {
            map.put(tag,header);
        }
    }
}
