/*
 * Routes log lines from a single static instance to a list of ErrorReporter appenders. Until init
 * runs, the list holds one AndroidLogger. init swaps in the interceptors from the given
 * LogSettings, initialises each, then writes a banner with package, version, process and time.
 * println fans each call out to every appender under one lock, and the is* checks read the stored
 * settings.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LogManager {
    private static final LogManager INSTANCE = new LogManager();
    /**
     * Accessed only under lock in the shown code: println iterates it while init replaces its
     * contents.
     */
    private final List<ErrorReporter> appenders;
    private LogSettings config;
    /**
     * Set once by the first valid init; later init calls with non-null arguments do nothing.
     */
    private boolean initialized;
    private final Object lock;

    private LogManager() {
        this.lock = new Object();
        this.appenders = new ArrayList<>();
        this.initialized = false;
        this.appenders.add(new AndroidLogger());
    }

    /**
     * Builds "versionCode : versionName" for the calling package, e.g. code 12 and name 1.2 give
     * "12 : 1.2", and a null name gives "12 : ". Every failure path logs and returns an empty
     * string instead of throwing.
     */
    private static String getVersionInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            Log.e("LogImpl", "Failed to get instance of PackageManager.");
            return "";
        }
        try {
            PackageInfo pkgInfo = pm.getPackageInfo(context.getPackageName(), 0);
            if (pkgInfo != null) {
                return String.valueOf(pkgInfo.versionCode) + " : " + (pkgInfo.versionName == null ? "" : pkgInfo.versionName);
            }
            Log.e("LogImpl", "Failed to read Package-Info(versionName and versionCode).");
            return "";
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("LogImpl", "An error occurred while read Package-Info(versionName and versionCode).", e);
            return "";
        }
    }

    /**
     * Scans the running processes for the entry whose pid equals this process's pid and returns
     * "pid : name", e.g. "4321 : main". On failure the reason is logged, not returned, and the
     * caller gets an empty string.
     */
    private static String getProcessInfo(Context context) {
        String str;
        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        if (am == null) {
            str = "Failed to get instance of ActivityManager.";
        } else {
            List<ActivityManager.RunningAppProcessInfo> runningAps = am.getRunningAppProcesses();
            if (runningAps != null) {
                int pid = android.os.Process.myPid();
                for (ActivityManager.RunningAppProcessInfo proInfo : runningAps) {
                    if (proInfo.pid == pid && !TextUtils.isEmpty(proInfo.processName)) {
                        return String.valueOf(pid) + " : " + proInfo.processName;
                    }
                }
            }
            // Reached both when the process list is null and when no entry matches with a
            // non-empty name.
            str = "Failed to get the current process name.";
        }
        Log.e("LogImpl", str);
        return "";
    }

    public static LogManager getInstance() {
        return INSTANCE;
    }

    private void logDeviceInfo(Context context) {
        // The timestamp uses the default locale and default time zone, with milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        StringBuilder builder = new StringBuilder();
        builder.append("\n");
        builder.append("==================================================\n");
        builder.append("== Package: ").append(context.getPackageName()).append("\n");
        builder.append("== Version: ").append(getVersionInfo(context)).append("\n");
        builder.append("== Process: ").append(getProcessInfo(context)).append("\n");
        builder.append("== Time: ").append(sdf.format(Long.valueOf(System.currentTimeMillis()))).append("\n");
        builder.append("==================================================\n");
        String deviceInfo = builder.toString();
        // The banner is sent as the message at priority 4, with an empty eventId.
        println("LogImpl", 4, "", deviceInfo, null);
    }

    /**
     * Null arguments throw even after initialisation, because that check comes first. The banner
     * is written after initialized is set, so it goes through the new appenders.
     */
    public void init(Context context, LogSettings param) {
        if (context == null || param == null) {
            throw new NullPointerException("context or param must not be null.");
        } else if (!this.initialized) {
            // Stored before the appenders change, so the is* checks already see the new settings
            // while each appender initialises.
            this.config = param;
            synchronized (this.lock) {
                // The default appender is dropped. If param supplies no interceptors, nothing is logged
                // afterwards.
                this.appenders.clear();
                this.appenders.addAll(param.getInterceptors());
                for (ErrorReporter api : this.appenders) {
                    api.init(context, param);
                }
            }
            this.initialized = true;
            logDeviceInfo(context);
        }
    }

    /**
     * Every appender gets the same arguments; no priority filter is applied here, isLoggable is a
     * separate check.
     */
    public void println(String tag, int priority, String eventId, String localizedMessage, Throwable e) {
        synchronized (this.lock) {
            for (ErrorReporter api : this.appenders) {
                api.log(tag, priority, eventId, localizedMessage, e);
            }
        }
    }

    /**
     * False until init stores settings.
     */
    boolean isEnabled() {
        LogSettings settings = this.config;
        if (settings != null) {
            return settings.isWriteEnabled();
        }
        return false;
    }

    /**
     * With settings whose getMinLogLevel is 3, priority 3 passes and 2 fails.
     */
    boolean isLoggable(int priority) {
        LogSettings param = this.config;
        if (param != null) {
            return priority >= param.getMinLogLevel();
        }
        // Before init the threshold is 4. Afterwards it comes from the config's getMinLogLevel.
        return priority >= 4;
    }

    /**
     * False until init stores settings.
     */
    boolean isTraceEnabled() {
        LogSettings settings = this.config;
        if (settings != null) {
            return settings.isDebugEnabled();
        }
        return false;
    }
}
