/*
 * Reads Harmony device information once at construction and serves it through the
 * DeviceInfoProvider getters. The getters map onto the stored fields as follows: getDpi returns
 * the API version, getAbis the device name, getPreferLan the release type and isOpenglSupported
 * the Harmony flag.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.base.simopt.SystemPropertyUtil;
import com.huawei.appgallery.devicekit.api.DeviceInfoProvider;

@RuntimeTypeMarker
@ApiBinding(uri = DeviceInfoProvider.class)
public class HarmonyDeviceInfoProvider implements DeviceInfoProvider {
    /**
     * These defaults stay in place when the device info is null or reading it throws.
     */
    private String deviceName = "";
    private int apiVersion = 0;
    private String releaseType = "";
    private boolean harmonyFlag = false;

    public HarmonyDeviceInfoProvider() {
        try {
            com.huawei.ohos.localability.base.DeviceInfo deviceInfo = loadDeviceInfo();
            if (deviceInfo != null) {
                this.deviceName = deviceInfo.getDeviceName();
                this.apiVersion = deviceInfo.getApiVersion();
                // A positive API version sets the Harmony flag, and only that case reads the
                // release type.
                if (this.apiVersion > 0) {
                    this.releaseType = HarmonyDeviceHelper.getReleaseType();
                    this.harmonyFlag = true;
                }
                // In simple mode the API version is reset to 0, while the flag and release type
                // stay set.
                if (this.harmonyFlag && SystemPropertyUtil.isSimpleMode()) {
                    this.apiVersion = 0;
                }
                DeviceKit.INSTANCE.info("HarmonyDeviceInfo", this.harmonyFlag + ",apiVersion=" + this.apiVersion + ",deviceReleaseType=" + this.releaseType);
            } else {
                DeviceKit.INSTANCE.error("HarmonyDeviceInfo", "getHarmonyDeviceInfo fail deviceInfo1 = null");
            }
        } catch (Throwable th) {
            DeviceKit.INSTANCE.error("HarmonyDeviceInfo", "getHarmonyDeviceInfo fail");
        }
    }

    private com.huawei.ohos.localability.base.DeviceInfo loadDeviceInfo() {
        try {
            return HarmonyDeviceHelper.getDeviceInfo();
        } catch (Exception e) {
            DeviceKit.INSTANCE.error("HarmonyDeviceInfo", "get DeviceInfo fail");
            return null;
        }
    }

    @Override
    public int getDpi() {
        return this.apiVersion;
    }

    @Override
    public String getAbis() {
        return this.deviceName;
    }

    @Override
    public String getPreferLan() {
        return this.releaseType;
    }

    @Override
    public boolean isOpenglSupported() {
        return this.harmonyFlag;
    }
}
