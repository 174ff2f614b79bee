/*
 * Holds the settings a host app gives the media SDK: service id and name, device id, access app
 * id, IM flag and module name, bundle check flag, global camera and mic states, extra headers, and
 * deprecated log, certificate and encryption entries. An instance is made only through the nested
 * Builder, whose setters each return the builder for chaining. build() hands the builder to the
 * private constructor, which copies its fields and creates a BiReportAdapter from the BI flag.
 * After building, app id, service name, check flag and headers can still be replaced through
 * setters, while the other values stay fixed. The local user provider is not stored but read from
 * the MediaDataWrapper singleton on each call.
 */
package com.huawei.cloudservice.mediasdk.common.entry;

import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.common.BiReportAdapter;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.LocalUserInfoProvider;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.api.ReportListener;
import com.huawei.cloudservice.mediasdk.common.encrypt.EncryptProvider;

import java.util.HashMap;

public class ServiceInfo {
    private static final String TAG = "ServiceInfo";
    /**
     * API 地址.
     */
    private String serviceId;
    /**
     * 服务名.
     */
    private String serviceName;
    /**
     * user agent 包含设备标识.
     */
    private String deviceId;
    /**
     * 日志路径.
     */
    @Deprecated
    private String logDir;
    /**
     * http证书路径.
     */
    @Deprecated
    private String certPath;
    /**
     * 加密模块.
     */
    @Deprecated
    private EncryptProvider mEncryptProvider;

    /**
     * The Builder default is true, as for the mic state; it is false only if the host calls
     * setGlobalCameraState(false).
     */
    private boolean globalCameraState;

    private boolean globalMicState;

    /**
     * 业务统计模块.
     */
    private ReportListener biProvider;

    /**
     * 业务接入appId.
     */
    private String accessAppId;
    /**
     * 是否开启IM云服务.
     */
    private boolean enableIM;
    /**
     * 登录SDK的模块名.
     */
    private String mModuleName;

    /**
     * 检查包名和appid.
     */
    private boolean checkBundle;

    /**
     * Holds the very map passed in, not a copy, so later changes the caller makes to that map show
     * through getHeaders().
     */
    private HashMap<String, String> headers;

    private ServiceInfo(Builder builder) {
        // The BI flag is not stored in a field; it is passed only to this new BiReportAdapter, so
        // nothing in this class can change it after build().
        this.biProvider = new BiReportAdapter(builder.allowBiReport);
        this.serviceId = builder.mServiceId;
        this.serviceName = builder.mServiceName;
        this.deviceId = builder.mDeviceId;
        this.logDir = builder.mLogDir;
        this.certPath = builder.mCertPath;
        this.mEncryptProvider = builder.mEncryptProvider;
        this.globalCameraState = builder.globalCameraState;
        this.globalMicState = builder.globalMicState;
        this.enableIM = builder.enableIM;
        this.mModuleName = builder.moduleName;
        this.accessAppId = builder.accessAppId;
        this.checkBundle = builder.checkBundle;
        this.headers = builder.headers;
    }

    /**
     * 是否开启IM SDK.
     *
     * @return boolean 是否开启.
     */
    public boolean enableIM() {
        return this.enableIM;
    }

    /**
     * 获取accessAppId.
     *
     * @return accessAppId.
     */
    public String getAccessAppId() {
        return this.accessAppId;
    }

    public ReportListener getBiProvider() {
        return biProvider;
    }

    public String getCertPath() {
        return certPath;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 获取加密模块.
     *
     * @return EncryptProvider
     */

    @Deprecated
    public EncryptProvider getEncryptProvider() {
        return this.mEncryptProvider;
    }


    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public String getLogDir() {
        return logDir;
    }

    /**
     * 登录SDK的模块名.
     *
     * @return String.
     */
    public String getModuleName() {
        return this.mModuleName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    /**
     * 获取本地用户信息.
     *
     * @return LocalUserInfoProvider  获取user信息.
     */

    @Deprecated
    public LocalUserInfoProvider getUserProvider() {

        // Reads the provider from the MediaDataWrapper singleton on each call rather than from a
        // field, so the result follows what that singleton holds when called, not what it held at
        // build().
        return MediaDataWrapper.getInstance().getLocalUserInfoProvider();
    }

    /**
     * checkBundle.
     */
    public boolean isCheckBundle() {
        return this.checkBundle;
    }

    public boolean isGlobalCameraState() {
        return globalCameraState;
    }

    public boolean isGlobalMicState() {
        return globalMicState;
    }

    /**
     * 设置appid.
     *
     * @param appid 业务appid
     */
    public void setAccessAppId(String appid) {
        // Unlike Builder.setAccessAppId, this setter has no empty check, so an empty or null id
        // does replace the stored one.
        this.accessAppId = appid;
    }


    public void setCheckBundle(boolean checkBundle) {
        this.checkBundle = checkBundle;
    }

    /**
     * Stores the caller's map reference directly; passing null leaves getHeaders() returning null.
     */
    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    /**
     * 设置服务名.
     *
     * @param servicename 业务name
     */
    public void setServiceName(String servicename) {
        this.serviceName = servicename;
    }

    /**
     * Fields start at the defaults below, and a setter that is never called leaves its field
     * there, e.g. accessAppId stays null and enableIM stays false.
     */
    public static class Builder {
        private String mServiceId;
        private String mServiceName;
        private String mDeviceId;
        @Deprecated
        private String mLogDir;
        @Deprecated
        private String mCertPath;
        @Deprecated
        private EncryptProvider mEncryptProvider;
        private String accessAppId;
        private boolean globalCameraState = true;
        private boolean globalMicState = true;
        /**
         * BI reporting defaults to on; only the deprecated allowBiReport(false) turns it off.
         */
        private boolean allowBiReport = true;
        private boolean enableIM = false;
        private boolean checkBundle = false;
        private String moduleName = null;
        private HashMap<String, String> headers;

        /**
         * 是否允许BI上报，默认允许.
         */
        @Deprecated
        public Builder allowBiReport(boolean allowBiReport) {
            this.allowBiReport = allowBiReport;
            return this;
        }

        /**
         * Each call makes a new ServiceInfo with its own BiReportAdapter, but every instance built
         * from the same builder shares that builder's headers map.
         */
        public ServiceInfo build() {
            return new ServiceInfo(this);
        }

        public Builder certPath(String certPath) {
            this.mCertPath = certPath;
            return this;
        }

        public Builder checkBundle(boolean value) {
            this.checkBundle = value;
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.mDeviceId = deviceId;
            return this;
        }

        /**
         * 开启IM云服务，moduleName为空时不开启.
         */
        public Builder enableIM(String moduleName) {
            // Resets the flag first, so a call with an empty or null name after a valid one turns
            // IM off; the earlier moduleName value is left in place.
            this.enableIM = false;
            if (!TextUtils.isEmpty(moduleName)) {
                this.enableIM = true;
                this.moduleName = moduleName;
            }
            return this;
        }

        /**
         * 加密模块.
         *
         * @param encryptProvider 加密模块
         * @return Builder
         */
        public Builder encryptProvider(EncryptProvider encryptProvider) {
            this.mEncryptProvider = encryptProvider;
            return this;
        }

        public Builder logDir(String logDir) {
            this.mLogDir = logDir;
            return this;
        }

        public Builder serviceId(String serviceId) {
            this.mServiceId = serviceId;
            return this;
        }

        public Builder serviceName(String serviceName) {
            this.mServiceName = serviceName;
            return this;
        }

        /**
         * 设置appid.
         *
         * @param accessAppId 业务appid
         */
        public Builder setAccessAppId(String accessAppId) {
            // An empty or null id is logged and ignored, keeping any earlier value; e.g.
            // setAccessAppId("app1") followed by setAccessAppId(null) still builds with app1.
            if (TextUtils.isEmpty(accessAppId)) {
                Logger.w("ServiceInfo", "setAccessAppId, accessAppId is empty");
                return this;
            }
            this.accessAppId = accessAppId;
            return this;
        }

        public Builder setGlobalCameraState(boolean globalCameraState) {
            this.globalCameraState = globalCameraState;
            return this;
        }

        public Builder setGlobalMicState(boolean globalMicState) {
            this.globalMicState = globalMicState;
            return this;
        }

        /**
         * Keeps the map reference; build() passes it on unchanged, so the built ServiceInfo and
         * this builder point to the same map.
         */
        public Builder setHeaders(HashMap<String, String> headers) {
            this.headers = headers;
            return this;
        }
    }
}
