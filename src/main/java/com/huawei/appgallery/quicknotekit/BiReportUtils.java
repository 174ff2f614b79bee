/*
 * Builds a transaction id by hashing the device IMEI together with the current time, and passes
 * event reports on to ModuleBiReport unchanged.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hwidauth.utils.DeviceInfoUtil;
import com.huawei.hwidauth.utils.LogUtils2;
import com.huawei.secure.android.common.encrypt.hash.SHA;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BiReportUtils {
    public static String generateTransId() {
        String imei = DeviceInfoUtil.getImei();
        // An empty IMEI and the literal text "NULL" both count as missing, and the caller then
        // gets null back.
        if (!TextUtils.isEmpty(imei) && !"NULL".equals(imei)) {
            // The pattern is exact to the millisecond, so two calls within the same millisecond
            // produce the same id.
            return SHA.sha256Encrypt(imei + formatTimestamp("yyyyMMddHHmmssSSS"));
        }
        LogUtils2.error("BiReportUtils", "TransID get imei is null", true);
        return null;
    }

    /**
     * Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
     */
    private static String formatTimestamp(String format) {
        return new SimpleDateFormat(format, Locale.ENGLISH).format(new Date(System.currentTimeMillis()));
    }

    public static void reportEvent(Context mContext, int what, int arg1, String subEventId, String appId, String btnId, String transId) {
        ModuleBiReport.reportEvent(mContext, what, arg1, subEventId, appId, btnId, transId);
    }
}
