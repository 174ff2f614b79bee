// Stand-in for the Huawei ID lite SDK's DeviceInfoUtil: the device IMEI where the app may read it, else "NULL".
package com.huawei.hwidauth.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.huawei.hmf.services.internal.ApplicationContext;

public final class DeviceInfoUtil {
    private DeviceInfoUtil() {
    }

    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getImei() {
        Context context = ApplicationContext.getContext();
        if (context == null || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "NULL";
        }
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephony == null ? null : telephony.getDeviceId();
            return imei == null || imei.isEmpty() ? "NULL" : imei;
        } catch (SecurityException e) {
            return "NULL";
        }
    }
}
