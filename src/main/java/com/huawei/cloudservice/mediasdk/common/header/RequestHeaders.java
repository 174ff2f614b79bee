/*
 * Fills a BaseHeaders map with the identity and client headers for HTTP requests by calling
 * putHeader. The device id is captured from MediaDataWrapper when the object is constructed, and
 * the context is used to read the app version. setAllHeaders first writes the common client
 * headers and then the identity and channel headers, and every other setter writes one header.
 */
package com.huawei.cloudservice.mediasdk.common.header;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.BaseHeaders;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.util.ApkUtil;

import java.util.UUID;

/**
 * Request headers
 *
 */
public class RequestHeaders extends BaseHeaders {
    /**
     * Snapshot of the auth token taken at construction; later token changes are not seen by this
     * instance.
     */
    private String devId;
    private Context context;

    /**
     * Constructor
     */
    public RequestHeaders(Context context) {
        // The value comes from the auth token, not from a device lookup, and is sent as x-devId.
        devId = MediaDataWrapper.getInstance().getAuthToken();
        this.context = context;
    }

    /**
     * Returns the app key when one is set, so every request from the app then carries the same
     * x-requestid; a random UUID is used only when the key is empty.
     */
    private String generateRequestId() {
        String appId = MediaDataWrapper.getInstance().getAppKey();
        if (TextUtils.isEmpty(appId)) {
            return UUID.randomUUID().toString();
        } else {
            return appId;
        }
    }

    public void setAccessToken(String accessToken) {
        putHeader("x-accesstoken", accessToken);
    }

    public void setAllHeaders(String authToken, String appId, String token, String accessToken,
                              String accessUid, String userId, String role, String channelId) {
        // The access app id comes from MediaDataWrapper's app id, while the appId argument is
        // written separately as x-appid.
        setCommonHeaders(MediaDataWrapper.getInstance().getAppId());
        setAppId(appId);
        setToken(token);
        setAccessToken(accessToken);
        setAccessUid(accessUid);
        setUserId(userId);
        putHeader("x-role", role);
        setChannelId(channelId);
        putHeader("x-devId", devId);
    }

    public void setAccessUid(String accessUid) {
        putHeader("x-accessuid", accessUid);
    }

    public void setAppId(String appId) {
        putHeader("x-appid", appId);
    }

    public void setChannelId(String channelId) {
        putHeader("x-channelid", channelId);
    }

    public void setCid(String cid) {
        putHeader("x-cid", cid);
    }

    /**
     * x-accessappid is written only for a non-empty value; the other common headers are written
     * every time.
     */
    public void setCommonHeaders(String accessAppId) {
        putHeader("x-appver", ApkUtil.getPackageVersionName(context));
        putHeader("x-sdkver", ApkUtil.getSdkVersion());
        putHeader("x-romver", Build.VERSION.RELEASE);
        putHeader("x-requestid", generateRequestId());
        putHeader("Content-Type", "application/json");
        putHeader("Accept-Encoding", "gzip");
        putHeader("x-devId", devId);
        if (!TextUtils.isEmpty(accessAppId)) {
            putHeader("x-accessappid", accessAppId);
        }
    }

    public void setToken(String token) {
        putHeader("x-token", token);
    }

    public void setUserId(String userId) {
        putHeader("x-userid", userId);
    }

    public void setAuthorization(String authorization) {
        putHeader("Authorization", authorization);
    }

    /**
     * Writes the same x-devId key that setCommonHeaders and setAllHeaders fill from devId.
     */
    public void setDeviceId(String deviceId) {
        putHeader("x-devId", deviceId);
    }

    public void setOwnerId(String ownerId) {
        putHeader("x-ownerid", ownerId);
    }

    public void setRequestId(String requestId) {
        putHeader("x-requestid", requestId);
    }

    public void setServiceId(String serviceId) {
        putHeader("x-serviceid", serviceId);
    }
}
