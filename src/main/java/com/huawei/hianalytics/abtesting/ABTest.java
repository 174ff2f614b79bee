/*
 * Static entry points for A/B experiments that all work on two shared singletons. lmn.ghi holds
 * the application context, the analytics instance, the executor and the sync interval. ikl.hij
 * holds the AB config, the experiment map keyed by parameter key, and two boolean flags guarded by
 * its own lock. initABTest validates the config, stores the context once, binds an analytics
 * instance tagged "ABTesting" and submits a background task. Every other method reads the ikl flag
 * of ikl.hij under that lock and returns early, or falls back, while it is false.
 */
package com.huawei.hianalytics.abtesting;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hianalytics.a0;
import com.huawei.hianalytics.core.log.HiLog;
import com.huawei.hianalytics.e;
import com.huawei.hianalytics.ghi;
import com.huawei.hianalytics.hij;
import com.huawei.hianalytics.ijk;
import com.huawei.hianalytics.ikl;
import com.huawei.hianalytics.klm;
import com.huawei.hianalytics.lmn;
import com.huawei.hianalytics.process.HiAnalyticsConfig;
import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.hianalytics.x;

import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ABTest {
    /**
     * Used only for this class's own log lines; the manager and data-center messages carry their
     * own literal tags.
     */
    public static final String TAG = "ABTest";

    /**
     * Get the parameter value corresponding to this key.
     *
     * @param key String Experimental parameter key.
     * @return String value
     */
    public static String getExpParam(String key, String defaultValue) {
        HiLog.i(TAG, "getExpParam() is execute");
        // An empty or null key skips both the lookup and the sync trigger and returns defaultValue
        // unchanged, which may itself be null.
        if (TextUtils.isEmpty(key)) {
            HiLog.w(TAG, "paramkey is null");
            return defaultValue;
        }
        lmn manager = lmn.ghi;
        ikl dataCenter = ikl.hij;
        boolean initialized;
        synchronized (dataCenter) {
            initialized = dataCenter.ikl;
        }
        String value;
        // When the flag is false, value stays empty, so the caller gets defaultValue and no sync
        // is started.
        if (!initialized) {
            HiLog.w("ABTestManager", "ABTest sdk is not initialized");
            value = "";
        } else {
            ConcurrentHashMap<String, ijk> experiments = dataCenter.lmn;
            if (experiments == null) {
                HiLog.w("ABDataCenter", "getParamValue(): Experiment data is empty.");
                value = "";
            } else if (experiments.get(key) != null) {
                value = dataCenter.lmn.get(key).lmn;
            } else {
                HiLog.w("ABDataCenter", "getParamValue() : No corresponding value was found.");
                value = "";
            }
            boolean requesting;
            // The flag is read and set to true in one synchronized block. Of several concurrent
            // callers, only the first to find it false goes on to start a sync; the others log and
            // skip.
            synchronized (dataCenter) {
                requesting = dataCenter.klm;
                dataCenter.klm = true;
            }
            // Start a background sync unless one is already running
            if (!requesting) {
                synchronized (dataCenter) {
                    dataCenter.klm = true;
                }
                // When manager.lmn() returns false, no task is submitted, so klm is put back to
                // false and a later call can try again.
                if (manager.lmn()) {
                    HiLog.i("ABTestManager", "syncDataTask(): requesting network...");
                    manager.ijk.execute(new ghi());
                } else {
                    synchronized (dataCenter) {
                        dataCenter.klm = false;
                    }
                }
            } else {
                HiLog.i("ABTestManager", "Already requesting network, quit.");
            }
        }
        // A missing entry, a null stored value and an empty stored value all end as defaultValue;
        // for example, a map holding "color" -> "" returns the caller's default.
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return defaultValue;
    }

    /**
     * Initialize AB testing.
     *
     * @param context Context
     * @param config  ABTestConfig
     */
    public static void initABTest(Context context, ABTestConfig config) {
        HiLog.i(TAG, "initABTest() is execute");
        lmn manager = lmn.ghi;
        // Checks run in this order, and each failure logs and returns before any shared state is
        // touched, so a rejected call leaves the manager and the data center as they were.
        if (context == null) {
            HiLog.e("ABTestManager", "context is null,initialization failed!");
            return;
        }
        if (context.getApplicationContext() == null) {
            HiLog.e("ABTestManager", "context.getApplicationContext() is null,initialization failed!");
            return;
        }
        if (config == null) {
            HiLog.e("ABTestManager", "ABTestConfig is null,initialization failed");
            return;
        }
        // These three AB config strings are the ones the log messages call URL, userId and
        // secretKey; onEvent later reports the ijk field as the userId.
        if (TextUtils.isEmpty(config.getAbConfig().ikl)) {
            HiLog.e("ABTestManager", "URL error ,initialization failed");
            return;
        }
        if (TextUtils.isEmpty(config.getAbConfig().ijk)) {
            HiLog.e("ABTestManager", "userId error,initialization failed");
            return;
        }
        if (TextUtils.isEmpty(config.getAbConfig().lmn)) {
            HiLog.e("ABTestManager", "secretKey error,initialization failed");
            return;
        }
        if (config.getConfig() == null) {
            HiLog.e("ABTestManager", "HiAnalytics config is null,initialization failed");
            return;
        }
        // Check-and-set under manager.klm: the first call to reach this block stores the
        // application context, and any later call sees it non-null and returns, so the steps below
        // run at most once for this manager.
        synchronized (manager.klm) {
            if (manager.lmn != null) {
                HiLog.i("ABTestManager", "SDK has been initialized");
                return;
            }
            manager.lmn = context.getApplicationContext();
        }
        a0 instance = new a0("ABTesting");
        HiAnalyticsConfig analyticsConfig = config.getConfig();
        x operConf = new x(analyticsConfig.lmn);
        HiLog.i(a0.hij, "HiAnalyticsInstance.setOperConf() is executed.TAG: " + instance.lmn);
        instance.klm.klm = operConf;
        e.lmn().lmn(manager.lmn);
        // Reuse an instance already registered under the same tag
        a0 registered = e.lmn().lmn("ABTesting", instance);
        manager.ikl = registered != null ? registered : instance;
        // Interval is configured in minutes
        manager.hij = config.getAbConfig().klm * 60000L;
        ikl dataCenter = ikl.hij;
        // The data center takes the AB config and has both flags cleared before any task is
        // submitted; this method itself does not set ikl to true.
        dataCenter.ijk = config.getAbConfig();
        dataCenter.ikl = false;
        dataCenter.klm = false;
        // If manager.lmn() returns true, a ghi task is submitted and any exception from submitting
        // it is logged, not thrown to the caller; otherwise a hij task goes to the same executor
        // outside a try block.
        if (manager.lmn()) {
            try {
                manager.ijk.execute(new ghi());
            } catch (Exception ex) {
                HiLog.w("ABTestManager",
                        "startSyncTask : This exception was not catch,Exception has happened in thread!");
            }
            return;
        }
        manager.ijk.execute(new hij());
    }

    /**
     * Report the experiment data.
     *
     * @param key      String
     * @param eventId  String
     * @param mapValue LinkedHashMap<String, String>
     */
    public static void onEvent(String key, String eventId, LinkedHashMap<String, String> mapValue) {
        HiLog.i(TAG, "onEvent() is execute");
        if (TextUtils.isEmpty(key)) {
            HiLog.w(TAG, "onEvent() paramkey is null");
            return;
        }
        lmn manager = lmn.ghi;
        ikl dataCenter = ikl.hij;
        boolean initialized;
        synchronized (dataCenter) {
            initialized = dataCenter.ikl;
        }
        if (!initialized) {
            HiLog.w("ABTestManager", "ABTest sdk is not initialized");
            return;
        }
        if (manager.ikl == null) {
            HiLog.w("ABTestManager", "onEvent : instance is null");
            return;
        }
        // A null map is replaced by a fresh one. A non-null map belongs to the caller and is
        // modified in place, gaining the experiment and userId entries.
        if (mapValue == null) {
            HiLog.i("ABTestManager", "onEvent: mapValue is empty!");
            mapValue = new LinkedHashMap<>();
        }
        ConcurrentHashMap<String, ijk> experiments = dataCenter.lmn;
        String groupId;
        // Each way the group id can be missing yields an empty string, so the experiment entry is
        // still written, for example as {"groupId":""}.
        if (experiments == null) {
            HiLog.w("ABDataCenter", "getGroupID(): Experiment data is empty.");
            groupId = "";
        } else if (experiments.get(key) == null) {
            HiLog.i("ABDataCenter", "getGroupID: Not found getGroupId from expParamKey");
            groupId = "";
        } else {
            groupId = dataCenter.lmn.get(key).klm;
            if (groupId == null) {
                HiLog.i("ABDataCenter", "getGroupID: groupId is null");
                groupId = "";
            }
        }
        JSONObject experiment = new JSONObject();
        try {
            experiment.put("groupId", groupId);
        } catch (JSONException ex) {
            HiLog.w("ABTestManager", "json exception from getGroupId");
        }
        mapValue.put("experiment", experiment.toString());
        klm abConfig = ikl.hij.ijk;
        String userId;
        if (abConfig == null) {
            HiLog.i("ABDataCenter", "getUserID(): ABDataCenter needs init first");
            userId = "";
        } else {
            userId = abConfig.ijk;
        }
        // userId is written only when the map's value differs. For example, a caller-supplied "u1"
        // is overwritten when the config holds "u2", and it becomes "" when the data center has no
        // config.
        if (!userId.equals(mapValue.get("userId"))) {
            mapValue.put("userId", userId);
        }
        // eventId is passed through without any check.
        manager.ikl.onEvent(eventId, mapValue);
    }

    /**
     * Report the recorded events.
     */
    public static void onReport() {
        HiLog.i(TAG, "onReport() is execute");
        lmn manager = lmn.ghi;
        ikl dataCenter = ikl.hij;
        boolean initialized;
        synchronized (dataCenter) {
            initialized = dataCenter.ikl;
        }
        if (!initialized) {
            HiLog.w("ABTestManager", "onReport : ABTest sdk is not initialized");
            return;
        }
        // The instance is read once into a local, so the null check and the call use the same
        // reference.
        HiAnalyticsInstance instance = manager.ikl;
        if (instance == null) {
            HiLog.w("ABTestManager", "instance is null");
            return;
        }
        instance.onReport(0);
    }

    /**
     * Set the interval for pulling the experiment configuration.
     *
     * @param minutes int
     */
    public static void setExpSyncInterval(int minutes) {
        HiLog.i(TAG, "setExpSyncInterval() is execute");
        // The interval is at least 10 minutes
        int intervalMinutes = minutes < 10 ? 10 : minutes;
        lmn manager = lmn.ghi;
        ikl dataCenter = ikl.hij;
        boolean initialized;
        synchronized (dataCenter) {
            initialized = dataCenter.ikl;
        }
        // Before the flag is set, the requested interval is dropped, not kept for later;
        // initABTest sets the interval from the config instead.
        if (!initialized) {
            HiLog.w("ABTestManager", "setSyncInterval : ABTest sdk is not initialized");
        } else {
            manager.hij = intervalMinutes * 60000L;
        }
    }

    /**
     * Sync parameters.
     */
    public static void syncExpParameters() {
        HiLog.i(TAG, "syncExpParameters() is execute");
        lmn manager = lmn.ghi;
        ikl dataCenter = ikl.hij;
        boolean initialized;
        synchronized (dataCenter) {
            initialized = dataCenter.ikl;
        }
        if (!initialized) {
            HiLog.w("ABTestManager", "syncExpParameters: ABTest sdk is not initialized");
        } else {
            // Unlike getExpParam, this submits ghi without checking or setting the klm flag and
            // without calling manager.lmn().
            manager.ijk.execute(new ghi());
        }
    }

}
