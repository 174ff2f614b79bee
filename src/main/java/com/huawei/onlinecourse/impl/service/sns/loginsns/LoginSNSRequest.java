/*
 * Builds the request for the SNS login call. The constructor puts an empty LoginJsonBean into the
 * inherited request body, names the method, and sets the store path with the client version
 * appended. Callers then fill the bean through its setters with tokens, device identity, channel,
 * app and ROM details. Four fields carry the privacy security annotation: the access, service and
 * push tokens and the device ID; the rest are only marked as JSON fields.
 */
package com.huawei.onlinecourse.impl.service.sns.loginsns;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSRequest;

public class LoginSNSRequest extends CourseBaseSNSRequest<LoginSNSRequest.LoginJsonBean> {
    /**
     * Method name handed to setMethod_ in the constructor; unlike getInterfaceName, it carries the
     * "client." prefix.
     */
    public static final String APIMETHOD = "client.loginSNS";

    /**
     * Ends with "clientversion=" so the constructor can append VERSION_CODE directly; for a
     * VERSION_CODE of 1200 the path reads "ISNS/loginSNS?clientversion=1200".
     */
    private static final String STORE_API = "ISNS/loginSNS?clientversion=";

    @Override
    protected String getInterfaceName() {
        // Bare interface name, without the "client." prefix of APIMETHOD or the "ISNS/" segment of
        // STORE_API.
        return "loginSNS";
    }
    /**
     * Request body. Every String field stays null and deviceType stays 0 until its setter runs,
     * and each getter returns exactly the reference or value that was stored.
     */
    public static class LoginJsonBean extends JsonBean {
        @JsonFieldMarker @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private String accessToken;

        @JsonFieldMarker
        private String appID;

        @JsonFieldMarker
        private String appVersion;

        @JsonFieldMarker
        private String channel;

        @JsonFieldMarker @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private String deviceID;

        @JsonFieldMarker
        private int deviceType;

        @JsonFieldMarker
        private String fromPkg;

        @JsonFieldMarker
        private String phoneType;

        @JsonFieldMarker @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private String pushToken;

        @JsonFieldMarker
        private String romVersion;

        @JsonFieldMarker @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private String serviceToken;

        public String getAccessToken() {
            return accessToken;
        }

        public String getAppID() {
            return appID;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getChannel() {
            return channel;
        }

        public String getDeviceID() {
            return deviceID;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getFromPkg() {
            return fromPkg;
        }

        public String getPhoneType() {
            return phoneType;
        }

        public String getPushToken() {
            return pushToken;
        }

        public String getRomVersion() {
            return romVersion;
        }

        public String getServiceToken() {
            return serviceToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public void setAppID(String appID) {
            this.appID = appID;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setDeviceID(String deviceID) {
            this.deviceID = deviceID;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setFromPkg(String fromPkg) {
            this.fromPkg = fromPkg;
        }

        public void setPhoneType(String phoneType) {
            this.phoneType = phoneType;
        }

        public void setPushToken(String pushToken) {
            this.pushToken = pushToken;
        }

        public void setRomVersion(String romVersion) {
            this.romVersion = romVersion;
        }

        public void setServiceToken(String serviceToken) {
            this.serviceToken = serviceToken;
        }
    }

    /**
     * Init request data
     */
    public LoginSNSRequest() {
        // Each new request starts with an empty bean here, so callers reach the body through
        // requestJsonBean only after this assignment.
        requestJsonBean = new LoginJsonBean();
        setMethod_(APIMETHOD);
        // The concatenation happens once, so the path keeps whatever VERSION_CODE holds when this
        // constructor runs.
        setStoreApi(STORE_API + VERSION_CODE);
    }
}
