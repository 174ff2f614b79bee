/*
 * A process-wide logger that passes each message to a list of LogDelegate printers. Before init
 * runs, the list holds only an AndroidLogPrinter. init swaps it for the delegates from a
 * LogConfig2, initialises each one, and then writes a header block with the package, version,
 * process and time. Every write goes through log, which takes the same lock that init holds while
 * it replaces the list. The static debug/info/warn/error helpers all use the single instance and
 * pass the tag as both tag and category.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AppLogger {

    private static final String TAG = "LogImpl";

    private static final AppLogger INSTANCE = new AppLogger();

    /**
     * Starts with one Android printer so that calls made before init still produce output; it is
     * read and replaced only while holding lock.
     */
    private final List<LogDelegate> printers = new ArrayList<>();

    private final Object lock = new Object();

    /**
     * Set by init; isEnabled and isLevelEnabled fall back to defaults while it is still null.
     */
    private LogConfig2 config;

    private boolean initialized = false;

    private AppLogger() {
        printers.add(new AndroidLogPrinter());
    }

    /**
     * Return the single instance of {@link AppLogger}
     *
     * @return the single instance of {@link AppLogger}
     */
    public static AppLogger getInstance() {
        return INSTANCE;
    }

    /**
     * 获取当前进程的名称。
     *
     * @param context 上下文
     * @return 获取当前进程的名称
     */
    private static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (null == manager) {
            Log.e(TAG, "Failed to get instance of ActivityManager.");
            return "";
        }

        List<ActivityManager.RunningAppProcessInfo> procList = manager.getRunningAppProcesses();
        if (null != procList) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo it : procList) {
                if (it.pid == pid && !TextUtils.isEmpty(it.processName)) {
                    // Example: pid 1234 named app.demo yields "1234 : app.demo". Entries with an
                    // empty name are skipped, and if nothing matches the method logs an error and
                    // returns "".
                    return it.pid + " : " + it.processName;
                }
            }
        }

        Log.e(TAG, "Failed to get the current process name.");
        return "";
    }

    /**
     * 获取当前应用的版本信息。
     *
     * @param context 上下文。
     * @return 要获取的版本信息。
     */
    private static String buildVersionInfo(Context context) {
        PackageManager pkgManager = context.getPackageManager();
        if (null == pkgManager) {
            Log.e(TAG, "Failed to get instance of PackageManager.");
            return "";
        }

        try {
            PackageInfo pkgInfo = pkgManager.getPackageInfo(context.getPackageName(),
                PackageManager.GET_CONFIGURATIONS);
            if (null != pkgInfo) {
                String versionName = (null == pkgInfo.versionName) ? "" : pkgInfo.versionName;
                // Example: versionCode 12 with a null versionName gives "12 : ", so the header
                // line is never built from a null.
                return pkgInfo.versionCode + " : " + versionName;
            }

            Log.e(TAG, "Failed to read Package-Info(versionName and versionCode).");
        } catch (PackageManager.NameNotFoundException | RuntimeException ex) {
            Log.e(TAG, "An error occurred while read Package-Info(versionName and versionCode).", ex);
        }

        return "";
    }

    /**
     * 应用初始化完成后输出;
     *
     * 应用被启动后，记录时间信息，包名，版本信息，进程信息；
     */
    private void logHeader(Context context) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

        String separatorLine = "==================================================";
        String pkg = "== Package: " + context.getPackageName();
        String ver = "== Version: " + buildVersionInfo(context);
        String name = "== Process: " + getProcessName(context);
        String time = "== Time: " + format.format(System.currentTimeMillis()) + "\n";
        // The block starts and ends with a newline and is framed by separator lines, so it stands
        // apart from surrounding log entries; it is logged at INFO with an empty category.
        String logMessage = "\n" + separatorLine + "\n" + pkg + "\n" + ver + "\n" + name + "\n" + time + separatorLine + "\n";

        log(TAG,Log.INFO,"",logMessage,null);
    }

    /**
     * 初始化日志输出模块，初始化完成后输出日志的头信息;
     *
     * 头信息包括：时间，包名，版本信息，进程信息；
     *
     * @param context 上下文
     * @param cfg 日志配置
     */
    public void init(Context context, LogConfig2 cfg) {
        if (null == context || null == cfg) {
            throw new NullPointerException("context or param must not be null.");
        }

        // A second call returns here, so the delegates from the first configuration stay in place;
        // the null checks above still run first and throw on null input.
        if (initialized) {
            return;
        }

        config = cfg;

        // Clearing, refilling and initialising happen under the lock, so a concurrent log call
        // sees either the old printers or the fully initialised new ones, never an empty or
        // half-set-up list.
        synchronized (lock) {
            printers.clear();
            printers.addAll(cfg.getDelegates());
            for (LogDelegate printer : printers) {
                printer.init(context, cfg);
            }
        }

        initialized = true;
        // The header is written after the new printers are initialised, so it reaches the
        // configured delegates rather than the default Android printer.
        logHeader(context);
    }

    /**
     * 写日志
     *
     * @param tag - 日志TAG
     * @param lv - 日志级别 {@link Log}
     * @param category - 动作分类
     * @param msg - 日志内容
     * @param throwable - 异常对象
     */
    public void log(String tag, int lv, String category, String msg, Throwable throwable) {
        // Printers are called in list order while lock is held, so one slow printer delays writes
        // from other threads and any init waiting on the lock.
        synchronized (lock) {
            for (LogDelegate printer : printers) {
                printer.log(tag, lv, category, msg, throwable);
            }
        }
    }

    public static void debug(String tag, String msg) {
        INSTANCE.log(tag, Log.DEBUG, tag, msg, null);
    }

    public static void info(String tag, String msg) {
        INSTANCE.log(tag, Log.INFO, tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        INSTANCE.log(tag, Log.WARN, tag, msg, null);
    }

    public static void error(String tag, String msg) {
        INSTANCE.log(tag, Log.ERROR, tag, msg, null);
    }

    // 日志输出开关控制
    boolean isEnabled() {
        return config != null && config.isLogEnabled();
    }

    // 判断是否支持指定的日志级别
    boolean isLevelEnabled(int level) {
        int log_level = Log.INFO;
        if (config != null) {
            log_level = config.getLogLevel();
        }
        // With no config the threshold is Log.INFO (4), so Log.DEBUG (3) is rejected and Log.WARN
        // (5) passes.
        return level >= log_level;
    }
}
