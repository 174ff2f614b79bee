/*
 * Reports tracking events to the HiAnalytics SDK, holding them in a queue until the SDK is set up.
 * reportTrackingEvent builds a ReportEvent and hands it to dispatchReport. While uninitialized,
 * the event is queued and startInitialize launches a thread running the synchronized initialize,
 * which resolves a collection URL, creates the instance, sets the initialized flag and replays the
 * queue. After that, events go straight to a single-thread executor.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.hianalytics.process.HiAnalyticsConfig;
import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.hianalytics.process.HiAnalyticsManager;
import com.huawei.hms.framework.network.grs.GrsApp;
import com.huawei.hwidauth.utils.LogUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HiAnalyticsTracker {

    private static final HiAnalyticsTracker INSTANCE = new HiAnalyticsTracker();

    private HiAnalyticsInstance hiAnalyticsInstance;
    /**
     * Starts as the application context and is replaced by any non-null context passed to
     * startInitialize; dispatchReport drops reports while it is null.
     */
    private Context context = ApplicationWrapper.getInstance().getContext();

    /**
     * One worker thread, so events sent after initialization reach the SDK in the order they were
     * dispatched.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    private String hwIdName;

    /**
     * Read without a lock on reporting threads, but only set inside the synchronized initialize
     * and only after the instance exists.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    // events reported before the SDK was initialized
    private ArrayList<ReportEvent> unReportList = new ArrayList<>();

    private HiAnalyticsTracker() {
    }

    private void dispatchReport(Context ctx, int eventId, ReportEvent report, String[] hwID, String domain, String cachedDomain) {
        if (this.context == null) {
            LogUtils2.info("Tracker", "report 1 failed context is null.", true);
        } else if (!this.initialized.get()) {
            // Queued before initialization starts so that the replay in initialize includes this
            // event.
            addUnReportEvent(report);
            startInitialize(ctx, hwID, domain, cachedDomain);
            // If initialization finished its replay meanwhile, drain what is still queued.
            if (this.initialized.get()) {
                handleUnReportList();
            }
        } else {
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    HiAnalyticsTracker.this.onEvent(String.valueOf(eventId), report.getParams());
                }
            });
        }
    }

    private void initHiAnalytic(Context ctx, String ctUrl) {
        LogUtils2.info("Tracker", "initHiAnalytic start.", true);
        // Both configs are built the same way, with UDID, serial number and IMEI collection turned
        // off; one is used as the operational and one as the maintenance config.
        HiAnalyticsConfig config = new HiAnalyticsConfig.Builder().setCollectURL(ctUrl).setEnableUDID(false).setEnableSN(false).setEnableImei(false).build();
        HiAnalyticsConfig config2 = new HiAnalyticsConfig.Builder().setCollectURL(ctUrl).setEnableUDID(false).setEnableSN(false).setEnableImei(false).build();
        this.hiAnalyticsInstance = new HiAnalyticsInstance.Builder(ctx).setOperConf(config).setMaintConf(config2).create("hms_hwid");
    }

    private void addUnReportEvent(ReportEvent reportEvent) {
        // The list is filled on reporting threads and drained on the init thread, so both sides
        // lock it.
        synchronized (this.unReportList) {
            this.unReportList.add(reportEvent);
        }
    }

    private void onEvent(String sessionId, LinkedHashMap<String, String> param) {
        HiAnalyticsInstance instance = this.hiAnalyticsInstance;
        // Before initialize has built the instance this does nothing, so the event is lost rather
        // than queued.
        if (instance != null) {
            instance.onEvent(1, sessionId, param);
        }
    }

    private void logHwIdInfo(String[] hwID) {
        // hwID needs at least two entries; its first is kept and stamped on later ReportEvents.
        this.hwIdName = hwID[0];
        StringBuilder sb = new StringBuilder();
        sb.append("====== HwID-");
        sb.append(this.hwIdName);
        sb.append(" (");
        sb.append(hwID[1]);
        sb.append(") ============================");
        String content = sb.toString();
        LogUtils2.info("Tracker", "\n============================================================\n" + content + "\n============================================================", true);
    }

    public static HiAnalyticsTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Repeated reports can start several init threads; the lock runs them one at a time, and later
     * ones see the flag already set and return.
     */
    private synchronized void initialize(Context ctx, String[] hwID, String domain, String cachedDomain) {
        if (!this.initialized.get()) {
            logHwIdInfo(hwID);
            String issueCountryCode = GrsApp.getInstance().getIssueCountryCode(ctx);
            String queryURL = GrsUrlHelper.INSTANCE.queryUrl(ctx, issueCountryCode, "com.huawei.cloud.hianalytics", "ROOT", domain, cachedDomain);
            // With no URL the flag stays false and queued events stay put, so the next report
            // triggers another attempt.
            if (TextUtils.isEmpty(queryURL)) {
                LogUtils2.info("Tracker", "Initialize HiAnalytics SDK.", true);
                return;
            }
            initHiAnalytic(ctx, queryURL);
            this.initialized.set(true);
            // Replays on this init thread rather than on the executor.
            handleUnReportList();
        }
    }

    private void handleUnReportList() {
        LogUtils2.info("Tracker", "handleUnReportList start.", true);
        synchronized (this.unReportList) {
            if (!this.unReportList.isEmpty()) {
                Iterator<ReportEvent> it = this.unReportList.iterator();
                while (it.hasNext()) {
                    ReportEvent report = it.next();
                    if (report != null) {
                        // Replayed events use their stored session id, which reportTrackingEvent
                        // set to the event id.
                        onEvent(report.getSessionId(), report.getParams());
                    }
                }
                this.unReportList.clear();
            }
        }
    }

    public void sendMainTenReport() {
        if (this.hiAnalyticsInstance != null) {
            LogUtils2.info("Tracker", "sendMainTenReport():", true);
            this.hiAnalyticsInstance.onReport(1);
        }
    }

    public void reportTrackingEvent(Context ctx, int eventId, int errorCode, String errorReason, String transID, String apiName, String processKey, String appId, String[] hwID, String domain, String cachedDomain) {
        HiAnalyticsManager.setAppid(appId);
        // hwIdName is still null for events built before the first initialize has logged the hwID.
        ReportEvent report = new ReportEvent(ctx, appId, this.hwIdName);
        report.setSessionId(String.valueOf(eventId));
        report.setAppId(appId);
        report.setErrorCode(errorCode);
        report.setErrorReason(errorReason);
        report.setTransId(transID);
        report.setApiName(apiName);
        report.setProcessKey(processKey);
        dispatchReport(ctx, eventId, report, hwID, domain, cachedDomain);
    }

    public void startInitialize(final Context ctx, final String[] hwID, final String domain, final String cachedDomain) {
        if (ctx != null) {
            this.context = ctx;
            // Each call made while uninitialized starts a fresh thread.
            if (!this.initialized.get()) {
                LogUtils2.info("Tracker", "start Initialize HiAnalytics SDK.", true);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HiAnalyticsTracker.this.initialize(ctx, hwID, domain, cachedDomain);
                    }
                }).start();
            }
        }
    }
}
