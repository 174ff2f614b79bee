/*
 * Sends one BI event through ReportScheduler, but only when the analytics and GRS SDK classes can
 * be loaded, with device id, UUID and certificate fingerprints fetched once and cached in static
 * fields. Whether anything is sent depends on region and the secure setting
 * hw_app_analytics_state.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.huawei.appgallery.base.os.HwDeviceIdEx;
import com.huawei.hwidauth.utils.DeviceInfoUtil;
import com.huawei.hwidauth.utils.LogUtils2;
import com.huawei.hwidauth.utils.RegionUtils;
import com.huawei.hwidauth.utils.TerminalInfo;

public class ModuleBiReport {
    /**
     * The three caches are refetched while empty, so a lookup that returns null or empty is
     * retried on the next call.
     */
    private static String deviceId;
    private static String uuid;
    private static String[] certFingerprints;

    private static String getDeviceId(Context context) {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceInfoUtil.getImei();
        }
        return deviceId;
    }

    private static String getUuid(Context context) {
        if (TextUtils.isEmpty(uuid)) {
            uuid = HwDeviceIdEx.getUuid(context);
        }
        return uuid;
    }

    /**
     * Refetched when null or zero-length, the array form of the same caching rule.
     */
    private static String[] getCertFingerprints(Context context) {
        if (certFingerprints == null || certFingerprints.length < 1) {
            certFingerprints = TerminalInfo.getCertFingerprints(context);
        }
        return certFingerprints;
    }

    public static void reportEvent(Context context, int eventId, int errorCode, String message, String transId,
            String apiName, String packageName) {

        String unDependLog;
        // Reflection probes: if any of these classes is missing, or loading throws anything else,
        // the event is dropped after one error log, before any config or settings are touched.
        try {
            ReflectionUtils2.loadClass("com.huawei.hianalytics.process.HiAnalyticsConfig");
            ReflectionUtils2.loadClass("com.huawei.hianalytics.process.HiAnalyticsInstance");
        } catch (ClassNotFoundException e) {
            unDependLog = "HiAnalytics SDK is not dependent";
            LogUtils2.error("ModuleBiReportUtils", unDependLog, true);
            return;
        } catch (Exception e) {
            unDependLog = "HiAnalytics SDK Exception";
            LogUtils2.error("ModuleBiReportUtils", unDependLog, true);
            return;
        }
        try {
            ReflectionUtils2.loadClass("com.huawei.hms.framework.network.grs.GrsApi");
            ReflectionUtils2.loadClass("com.huawei.hms.framework.network.grs.GrsApp");
        } catch (ClassNotFoundException e) {
            unDependLog = "GRS SDK is not dependent";
            LogUtils2.error("ModuleBiReportUtils", unDependLog, true);
            return;
        } catch (Exception e) {
            unDependLog = "HiAnalytics SDK Exception";
            LogUtils2.error("ModuleBiReportUtils", unDependLog, true);
            return;
        }
        // Config is initialized on every report, after both checks pass.
        ReportConfig.getInstance().init(context);
        // The caller's message is prefixed, so "timeout" becomes "AndroidLiteSdk msg:timeout".
        String msg = "AndroidLiteSdk msg:" + message;

        // The transaction id stays empty unless the setting permits it.
        String eTransId = "";
        // In the China region the event is always sent, and the setting only decides whether
        // transId goes with it; with the setting absent, getInt returns 0, so an empty transaction
        // id is sent.
        if (RegionUtils.isChinaRegion()) {
            if (1 == Settings.Secure.getInt(context.getContentResolver(), "hw_app_analytics_state", 0)) {
                eTransId = transId;
            }
            ReportScheduler.getInstance().report(context, eventId, errorCode, msg, eTransId, apiName, packageName,
                    getDeviceId(context), getCertFingerprints(context), TerminalInfo.getEmuiVersion(), getUuid(context));
            LogUtils2.info("ModuleBiReportUtils", "ChinaROM report(   eventId:" +
                    eventId + "   error:" + errorCode + "   msg:" + msg + "   transId:" + eTransId + "   apiName:"
                    + apiName + "   packageName:" + packageName +
                    getDeviceId(context) + "   emuiVersion:" + TerminalInfo.getEmuiVersion() + ")", false);
            LogUtils2.info("ModuleBiReportUtils", "ChinaROM report eventId:" + eventId, true);
        } else if (1 == Settings.Secure.getInt(context.getContentResolver(), "hw_app_analytics_state", 0)) {
            eTransId = transId;

            ReportScheduler.getInstance().report(context, eventId, errorCode, msg, eTransId, apiName, packageName,
                    getDeviceId(context), getCertFingerprints(context), TerminalInfo.getEmuiVersion(), getUuid(context));
            LogUtils2.info("ModuleBiReportUtils", "report(   eventId:" +
                    eventId + "   error:" + errorCode + "   msg:" + msg + "   transId:" + eTransId + "   apiName:" +
                    apiName + "   packageName:" + packageName +
                    getDeviceId(context) + "   emuiVersion:" + TerminalInfo.getEmuiVersion() + ")", false);
            LogUtils2.info("ModuleBiReportUtils", "report eventId:" + eventId, true);
        }
    }
}
