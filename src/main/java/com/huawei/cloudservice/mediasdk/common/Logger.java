/*
 * Static logging front end that hands every message to one shared MediaLogger adaptor at the
 * Android Log levels DEBUG, INFO, WARN and ERROR. Each level has three forms: a plain one that
 * uses the prefixed path, a format one that first checks the level is loggable and builds the text
 * with StringUtils2.formatSafely, and a suffixed one (d1, i1, w1, e1) that uses the direct path.
 * init configures the adaptor and then writes a device banner through it. Helpers build log paths
 * under the app's files directories.
 */
package com.huawei.cloudservice.mediasdk.common;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.huawei.appgallery.quicknotekit.MediaLogger;
import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;
import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;

import java.io.File;
import java.io.IOException;

public abstract class Logger {
    /**
     * Shared by every static method, so init affects all later calls.
     */
    private static MediaLogger sLogAdaptor = new MediaLogger();

    /**
     * Does not check isDebugEnable here, unlike the format overload below.
     */
    public static void d(String tag, String msg) {
        sLogAdaptor.logWithPrefix(Log.DEBUG, tag, msg);
    }

    /**
     * Returns early when DEBUG is not loggable or format is null, so arguments are never formatted
     * for a disabled level.
     */
    public static void d(String tag, String format, Object... args) {
        if (!isDebugEnable() || format == null) {
            return;
        }
        String msg = StringUtils2.formatSafely(format, args);
        d(tag, msg);
    }

    /**
     * Uses the adaptor's direct path rather than the prefixed one used by d.
     */
    public static void d1(String tag, String msg) {
        sLogAdaptor.logDirect(Log.DEBUG, tag, msg);
    }

    public static void e(String tag, String msg) {
        sLogAdaptor.logWithPrefix(Log.ERROR, tag, msg);
    }

    public static void e(String tag, String format, Object... args) {
        if (!isErrorEnable() || format == null) {
            return;
        }
        String msg = StringUtils2.formatSafely(format, args);
        e(tag, msg);
    }

    public static void e1(String tag, String msg) {
        sLogAdaptor.logDirect(Log.ERROR, tag, msg);
    }

    /**
     * Appends a fixed log file name to the canonical path of baseFile; if resolving that path
     * throws IOException, it returns the bare name rooted at "/".
     */
    public static String getAgoraLogFilePath(File baseFile) {
        try {
            return baseFile.getCanonicalPath() + "/agorasdk.log";
        } catch (IOException e) {
            return "/agorasdk.log";
        }
    }

    /**
     * Builds a Log folder under the chosen root and creates it if missing. A failed mkdirs is only
     * logged and the canonical path is still returned; an IOException returns an empty string
     * instead.
     */
    public static String getLogFilePath(boolean saveOnSdCard, Context context) {
        File file = new File(getLogRootFile(saveOnSdCard, context), "/Log");
        if (!file.exists() && !file.mkdirs()) {
            e("Logger", "file.mkdirs fail！");
        }

        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            e("Logger", "getCanonicalPath error");
            return "";
        }
    }

    /**
     * A null context is logged and gives an empty-path File instead of throwing; otherwise
     * saveOnSdCard picks the external files directory over the internal one.
     */
    private static File getLogRootFile(boolean saveOnSdCard, Context context) {
        if (context == null) {
            e("Logger", "context is null, set Logger file not right！");
            return new File("");
        }
        if (saveOnSdCard) {
            return context.getExternalFilesDir(null);
        } else {
            return context.getFilesDir();
        }
    }

    private static String getVersion() {
        return "MediaSdk-1.1.1.340";
    }

    public static void i(String tag, String msg) {
        sLogAdaptor.logWithPrefix(Log.INFO, tag, msg);
    }

    public static void i(String tag, String format, Object... args) {
        if (!isInfoEnable() || format == null) {
            return;
        }
        String msg = StringUtils2.formatSafely(format, args);
        i(tag, msg);
    }

    public static void i1(String tag, String msg) {
        sLogAdaptor.logDirect(Log.INFO, tag, msg);
    }

    /**
     * Configures the adaptor first so that the banner written afterwards goes through it; the
     * banner records the SDK version string, brand, model, OS release and API level between
     * separator lines.
     */
    public static void init(int severity, String rootFolder, String tag) {
        sLogAdaptor.init(severity, rootFolder, tag);

        String version = getVersion();
        String brand = Build.BRAND;
        String model = DeviceUtil.getModel();
        String release = Build.VERSION.RELEASE;
        int api = Build.VERSION.SDK_INT;
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append("============================================================================");
        sb.append("\n");
        sb.append("====== ").append(version);
        sb.append("\n");
        sb.append("====== Brand: ")
                .append(brand)
                .append(" Model: ")
                .append(model)
                .append(" Release: ")
                .append(release)
                .append(" API: ")
                .append(api);
        sb.append("\n");
        sb.append("============================================================================");

        sLogAdaptor.info(tag, sb.toString());
    }

    /**
     * Passes rootFolder to the adaptor's printRaw before running the same setup as init.
     */
    public static void initOrReset(int severity, String rootFolder, String tag) {
        sLogAdaptor.printRaw(rootFolder);

        Logger.init(severity, rootFolder, tag);
    }

    public static boolean isDebugEnable() {
        return sLogAdaptor.isLoggable(Log.DEBUG);
    }

    public static boolean isErrorEnable() {
        return sLogAdaptor.isLoggable(Log.ERROR);
    }

    public static boolean isInfoEnable() {
        return sLogAdaptor.isLoggable(Log.INFO);
    }

    public static boolean isWarnEnable() {
        return sLogAdaptor.isLoggable(Log.WARN);
    }

    public static void printSafeExceptionMessage(
            int severity, String rootFolder, String tag, Throwable t) {
        sLogAdaptor.logException(severity, rootFolder, tag, t);
    }

    /**
     * Sends an empty tag to the adaptor.
     */
    public static void printSafeStackTrace(int severity, Throwable t) {
        sLogAdaptor.logThrowable(severity, "", t);
    }

    public static void w(String tag, String msg) {
        sLogAdaptor.logWithPrefix(Log.WARN, tag, msg);
    }

    public static void w(String tag, String format, Object... args) {
        if (!isWarnEnable() || format == null) {
            return;
        }
        String msg = StringUtils2.formatSafely(format, args);
        w(tag, msg);
    }

    public static void w1(String tag, String msg) {
        sLogAdaptor.logDirect(Log.WARN, tag, msg);
    }
}
