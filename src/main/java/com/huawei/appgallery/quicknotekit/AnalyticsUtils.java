/*
 * Gates analytics reporting behind two checks, the BI flag (forced off for minor users) and
 * QuickNoteFacade's enabled state, then forwards events, timed pause/resume pairs and flushes to a
 * HiAnalyticsInstance looked up by tag. The instance is fetched when the class loads and fetched
 * again on each call while it is still null. Only reportEventWithParams queues events when no
 * instance exists; the other reporting methods drop the call instead. The flag lives in a static
 * field and is also written through to ReportBiFlagManager and IsFlagStore.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.util.Log;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.hianalytics.process.HiAnalyticsManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AnalyticsUtils {
    /**
     * mPendingReportBiList存放实例就绪前待上报的BI事件
     */
    private static List<NamedParams> mPendingReportBiList = new CopyOnWriteArrayList<>();

    /**
     * Seeded once from ReportBiFlagManager when the class loads; later changes come only from
     * setReportEnabled or from the minor-user check in isReportEnabled.
     */
    private static boolean isReportBi = ReportBiFlagManager.getInstance().isReportBiEnabled();
    /**
     * May be null at class load; getAnalyticsInstance retries the lookup with the same tag
     * whenever it is still null.
     */
    private static volatile HiAnalyticsInstance instance = HiAnalyticsManager.getInstanceByTag("welinknow");

    /**
     * Unlike reportEventWithParams, an event sent while no instance exists is lost, not queued.
     */
    public static void reportEvent(Context context, String eventID, String content) {
        if (!isReportAllowed()) {
            return;
        }
        HiAnalyticsInstance instance = getAnalyticsInstance();
        if (instance == null) {
            return;
        }
        instance.onEvent(context, eventID, content);
    }

    public static void reportEventWithParams(String eventId, LinkedHashMap<String, String> params) {
        if (!isReportAllowed()) {
            return;
        }
        HiAnalyticsInstance instance = getAnalyticsInstance();
        if (instance == null) {
            //暂未初始化完成，先缓存BI事件
            NamedParams reportBi = new NamedParams(eventId, params);
            mPendingReportBiList.add(reportBi);
        } else {
            // Queued events go out in insertion order before the current one; each is removed
            // from the queue as it is sent.
            //实例已准备好，先上报之前缓存的BI事件
            for (NamedParams pending : mPendingReportBiList) {
                // The list's iterator walks a snapshot, so removing inside the loop does not
                // throw; remove returns true only for the caller that actually took the entry, so
                // two threads draining at once still send each queued event once.
                if (mPendingReportBiList.remove(pending)) {
                    instance.onEvent(0, pending.getName(), pending.getParams());
                }
            }
            instance.onEvent(0, eventId, params);
        }
    }

    /**
     * A minor user always ends up with false, whatever is passed in; the result is kept in memory,
     * in ReportBiFlagManager and under the reportBiFlag key of IsFlagStore.
     */
    public static void setReportEnabled(boolean enabled) {
        if (UserSession.getInstance().isUserMinor()) {
            enabled = false;
        }
        AnalyticsUtils.isReportBi = enabled;
        ReportBiFlagManager.getInstance().setReportBiEnabled(isReportBi);
        IsFlagStore.getInstance().putBoolean("reportBiFlag", isReportBi);
    }

    private static boolean isReportAllowed() {
        return isReportEnabled() && QuickNoteFacade.getInstance().isEnabled();
    }

    private static HiAnalyticsInstance getAnalyticsInstance() {
        if (instance == null) {
            Log.i("AnalyticUtilsEx", "analytics is empty");
            instance = HiAnalyticsManager.getInstanceByTag("welinknow");
        }
        return instance;
    }

    public static void reportPause(String timeEvent, LinkedHashMap<String, String> linkedHashMap) {
        if (!isReportAllowed()) {
            return;
        }
        HiAnalyticsInstance instance = getAnalyticsInstance();
        if (instance == null) {
            return;
        }
        instance.onPause(timeEvent, linkedHashMap);
    }

    public static void reportResume(String timeEvent, LinkedHashMap<String, String> linkedHashMap) {
        if (!isReportAllowed()) {
            return;
        }
        HiAnalyticsInstance instance = getAnalyticsInstance();
        if (instance == null) {
            return;
        }
        instance.onResume(timeEvent, linkedHashMap);
    }

    /**
     * For a minor user the static flag is cleared here and stays false until
     * setReportEnabled(true) is called while the user is not a minor.
     */
    public static boolean isReportEnabled() {
        if (UserSession.getInstance().isUserMinor()) {
            isReportBi = false;
        }
        return isReportBi;
    }

    public static void flushReport() {
        if (!isReportAllowed()) {
            return;
        }
        HiAnalyticsInstance instance = getAnalyticsInstance();
        if (instance == null) {
            return;
        }
        instance.onReport(0);
    }
}
