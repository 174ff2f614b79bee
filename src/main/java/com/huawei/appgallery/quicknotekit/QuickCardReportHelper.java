/*
 * Reports analytics events through the HiAnalytics SDK and sets up an instance tagged quickCard
 * the first time reportEvent runs with the card manager ready. initSdk sets isSdkInit on every
 * path, whether setup succeeds or fails. Later reports therefore skip setup and use isEnableStatus
 * to decide whether to send the event or just log a failure message.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hianalytics.process.HiAnalyticsConfig;
import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.hianalytics.process.HiAnalyticsManager;
import com.huawei.quickcard.cardmanager.server.GrsUrlHelper;

import java.util.LinkedHashMap;

/**
 * 采集数据
 */
public class QuickCardReportHelper {
    /**
     * True once setup has been tried, whatever the outcome; it is never reset, so a failed setup
     * is not retried.
     */
    private static volatile boolean isSdkInit;
    private static volatile boolean isEnable;
    private static volatile boolean isEnableStatus;

    static {
        isEnable = true; // 定义是否需要采集数据
        isEnableStatus = false; // 定义HA SDK是否初始化成功
    }

    private static void initSdk(Context context) {
        if (context == null) {
            isSdkInit = true;
            isEnableStatus = false;
            QuickCardLog.error("CardManagerReportHelper", "init HA SDK failed ctx is null");
            return;
        }
        // An empty collect URL counts as a failed setup, just like a null context.
        final String collectUrl = GrsUrlHelper.getCollectUrl(context);
        if (TextUtils.isEmpty(collectUrl)) {
            isSdkInit = true;
            isEnableStatus = false;
            QuickCardLog.info("CardManagerReportHelper", "initSDK: get url from grs fail");
            return;
        }

        try {
            HiAnalyticsConfig config = new HiAnalyticsConfig.Builder().setCollectURL(collectUrl).build();
            new HiAnalyticsInstance.Builder(context).setMaintConf(config).create("quickCard").setAppid(QuickCardInfo.getPackageName());
            isSdkInit = true;
            isEnableStatus = true;
        } catch (Throwable e) {
            isSdkInit = true;
            isEnableStatus = false;
            QuickCardLog.error("CardManagerReportHelper", "HA SDK not found");
        }
    }

    /**
     * 上报事件
     */
    public static void reportEvent(Context context, String eventId, LinkedHashMap<String, String> mapValue) {
        // Nothing is sent or set up until the card manager reports ready.
        if( ! ClientApiUrl.isCardManagerReady())return;
        if (!isEnable) {
            return;
        }
        if (!isSdkInit) {
            initSdk(context);
        }
        String logMsg;
        // SDK初始化后需要判断isEnableStatus参数
        if (isSdkInit && isEnableStatus) {
            // Looks up the instance by the same tag it was created under in initSdk; a null result
            // ends the call without the debug log.
            HiAnalyticsInstance hiAnalyticsInstance = HiAnalyticsManager.getInstanceByTag("quickCard");
            if (hiAnalyticsInstance == null) {
                QuickCardLog.error("CardManagerReportHelper", "onEvent: instance is empty");
                return;
            }
            hiAnalyticsInstance.onEvent(1, eventId, mapValue);
            logMsg = "eventId: " + eventId + " mapValue:" + mapValue;
        } else {
            logMsg = "onEvent:HA sdk init fail";
        }
        QuickCardLog.debug("CardManagerReportHelper", logMsg);
    }

}
