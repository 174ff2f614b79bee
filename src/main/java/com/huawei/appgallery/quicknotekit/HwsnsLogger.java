/*
 * Static logging facade that routes debug, info, warn and error calls either to SnsLogProvider or
 * to a LoggerDelegate. Calling init with the tag "hwsns" switches routing to SnsLogProvider for
 * good, because useSnsLogger is never cleared. Any other tag, or initLogger, replaces the delegate
 * and configures PlatformHolder for console output at level 3. Before any init, messages go to the
 * default delegate tagged "hwsns-common".
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 *  logger
 */
public class HwsnsLogger {
    /**
     * Once true, every log call bypasses the delegate, even if init or initLogger later installs a
     * new one.
     */
    private static boolean useSnsLogger;
    /**
     * Guards the SnsLogProvider setup, so repeated init calls with "hwsns" run it only once.
     */
    private static boolean initialized;
    private static LoggerDelegate logger = new LoggerDelegate("hwsns-common", 1) {
    };

    /**
     * Builds a suffix such as "[VersionName: 1.2]" from the app's package info. On a lookup or
     * runtime failure it logs only the exception class and returns "[]".
     */
    private static String getVersionTag(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 16);
            StringBuilder sb = new StringBuilder();
            sb.append("[VersionName: ").append(packageInfo.versionName).append("]");
            return sb.toString();
        } catch (PackageManager.NameNotFoundException nameNotFound) {
            Log.i("hwsns", "getVersion nameNotFound error " + nameNotFound.getClass().getSimpleName());
        } catch (RuntimeException runtime) {
            Log.i("hwsns", "getVersion runtime error " + runtime.getClass().getSimpleName());
        }
        return "[]";
    }

    /**
     * init logger
     *
     * @param context context
     * @param tag     log tag
     */
    public synchronized static void init(Context context, String tag) {
        // A null tag throws here. The version suffix is appended directly, so the provider tag
        // looks like "hwsns[VersionName: 1.2]".
        if (tag.equals("hwsns")) {
            if (!initialized) {
                useSnsLogger = true;
                initialized = true;
                String versionTag = tag + getVersionTag(context);
                SnsLogProvider.getInstance().init(context, versionTag);
            }
        } else {
            // This branch runs on every call. The delegate takes the caller's tag, while the
            // platform config is tagged "hwsns" regardless.
            logger = new LoggerDelegate(tag, 1) {
            };
            LogConfig2.Builder builder = LogConfig2.Builder.create();
            builder.setLevel(3);
            builder.setFileEnabled(false);
            builder.setConsoleEnabled(true);
            builder.setLocalPlatform(PlatformHolder.localPlatform);
            builder.setRemotePlatform(PlatformHolder.remotePlatform);
            builder.setTag("hwsns");
            PlatformHolder.init(context, builder.build());
        }
    }

    /**
     * init logger
     *
     * @param context context
     * @param tag     log tag
     * @param path    log directory
     */
    public synchronized static void initLogger(Context context, String tag, String path) {
        // Same setup as init's non-"hwsns" branch plus a log directory; file output stays disabled
        // by setFileEnabled(false).
        logger = new LoggerDelegate(tag, 1) {
        };
        LogConfig2.Builder builder = LogConfig2.Builder.create();
        builder.setLevel(3);
        builder.setFileEnabled(false);
        builder.setConsoleEnabled(true);
        builder.setDirectory(path);
        builder.setLocalPlatform(PlatformHolder.localPlatform);
        builder.setRemotePlatform(PlatformHolder.remotePlatform);
        builder.setTag("hwsns");
        PlatformHolder.init(context, builder.build());
    }

    /**
     * log at debug level
     *
     * @param tag log tag
     * @param msg log message
     */
    public static void debug(final String tag, final String msg) {
        if (useSnsLogger) {
            SnsLogProvider.getInstance().getLogger().debug(tag, msg);
        } else {
            logger.logDebug(tag, msg);
        }
    }

    /**
     * Asks only the delegate about level 3, the level both builders configure, even when messages
     * are being routed to SnsLogProvider.
     */
    public static boolean isDebugEnabled() {
        return logger.isLoggable(3);
    }

    /**
     * log at error level
     *
     * @param tag log tag
     * @param msg log message
     */
    public static void error(final String tag, final String msg) {
        if (useSnsLogger) {
            SnsLogProvider.getInstance().getLogger().error(tag, msg);
        } else {
            logger.logError(tag, msg);
        }
    }

    /**
     * log at info level
     *
     * @param tag log tag
     * @param msg log message
     */
    public static void info(final String tag, final String msg) {
        if (useSnsLogger) {
            SnsLogProvider.getInstance().getLogger().info(tag, msg);
        } else {
            logger.logInfo(tag, msg);
        }
    }

    /**
     * log at warn level
     *
     * @param tag log tag
     * @param msg log message
     */
    public static void warn(final String tag, final String msg) {
        if (useSnsLogger) {
            SnsLogProvider.getInstance().getLogger().warn(tag, msg);
        } else {
            logger.logWarn(tag, msg);
        }
    }

}
