package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.cloudservice.mediasdk.common.util.HardwareFeatureUtils;

/**
 * Which of the devices a link needs this phone lacks.
 */
public class DeviceStatusHelper {
    private DeviceStatusHelper() {
    }

    /**
     * "3" when both camera and microphone are missing, "2" when only the camera is, "1" when only
     * the microphone is, and "0" when both are present.
     */
    public static String getDeviceStatus() {
        Context context = ApplicationWrapper.getInstance().getContext();
        boolean hasCamera = HardwareFeatureUtils.hasCameraFeature(context);
        boolean hasMicrophone = HardwareFeatureUtils.hasMicrophoneFeature(context);
        if (!hasCamera && !hasMicrophone) {
            return "3";
        }
        if (!hasCamera) {
            return "2";
        }
        if (!hasMicrophone) {
            return "1";
        }
        return "0";
    }
}
