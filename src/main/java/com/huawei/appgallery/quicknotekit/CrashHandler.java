/*
 * Installs itself as the process-wide default handler for uncaught exceptions and chains to the
 * handler it replaced. When a throwable arrives, it appends `key=value` lines to one shared
 * StringBuilder: package name and version, then (unless a subclass opts out) every declared field
 * of android.os.Build except SERIAL, then a timestamp and the stack trace of each throwable in the
 * cause chain. It then calls the onCrash hook and passes the throwable on to the previous handler.
 * install must run first, because until then context and defaultHandler are null and a crash is
 * neither recorded nor forwarded. toString returns the accumulated text.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final String KEY_EQUALS = "=";
    private static final String PACKAGE_NAME = "packageName";
    private static final String VERSION_NAME = "versionName";
    private static final String VERSION_CODE = "versionCode";
    private static final String TIME = "time";
    private static final String BUILD_CONSTANTS = "BuildConfig";
    private static final String STACK_TRACE = "StackTrace";

    // 存储收集到的崩溃信息
    private StringBuilder logBuilder = new StringBuilder(4096);

    private Context context;

    /**
     * Holds whatever default handler existed when install ran. If there was none, it stays null
     * and uncaughtException returns without collecting or forwarding anything.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private void appendDeviceInfo(Context context) {
        // A null result is allowed: only the version lines are skipped, and the package name on
        // the next line is still written.
        PackageInfo packageInfo = PackageInfoUtils.getPackageInfo2(context.getPackageName(), context,
            PackageManager.GET_ACTIVITIES);

        logBuilder.append(PACKAGE_NAME).append(KEY_EQUALS).append(context.getPackageName()).append(System.lineSeparator());
        if (packageInfo != null) {
            // Writes the literal text "null" instead of dropping the key, so versionName always
            // appears once package info is available.
            String versionName = packageInfo.versionName == null ? "null" : packageInfo.versionName;
            String versionCode = "" + packageInfo.versionCode;
            logBuilder.append(VERSION_NAME).append(KEY_EQUALS).append(versionName).append(System.lineSeparator());
            logBuilder.append(VERSION_CODE).append(KEY_EQUALS).append(versionCode).append(System.lineSeparator());
        } else {
            AppLogger2.debug(TAG, "an error occured when collect package info");
        }
        // Subclasses can override shouldCollectBuildInfo to return false, which skips the
        // reflection loop while still writing the time and BuildConfig lines.
        if(shouldCollectBuildInfo()){

            //反射得到 Build 的所有字段
            Field[] fields = Build.class.getDeclaredFields();
            // 挨个存入
            for (Field field : fields) {
                try {
                    // setAccessible lets non-public fields be read. Each field has its own try, so
                    // a field that throws is logged and the loop moves on to the next one.
                    field.setAccessible(true);
                    // Matches SERIAL case-insensitively, so that field's value never reaches the
                    // log text.
                    if (!field.getName().equalsIgnoreCase("SERIAL")) {
                        // Passing null to field.get reads the value of a static field;
                        // String.valueOf turns a null value into "null".
                        logBuilder.append(field.getName()).append(KEY_EQUALS).append(String.valueOf(field.get(null)))
                                .append(System.lineSeparator());
                    }
                } catch (SecurityException e) {
                    AppLogger2.error(TAG, "an error occured when collect crash info: SecurityException");
                } catch (IllegalArgumentException e) {
                    AppLogger2.error(TAG, "an error occured when collect crash info: " + e.toString());
                } catch (IllegalAccessException e) {
                    AppLogger2.error(TAG, "an error occured when collect crash info: " + e.toString());
                }
            }
        }

        // 另外保存本机的当前时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss SS");
        // The SS pattern prints milliseconds padded to at least two digits, so 5 ms becomes "05"
        // and 123 ms stays "123"; the default time zone and locale apply.
        Date now = new Date(System.currentTimeMillis());
        logBuilder.append(TIME).append(KEY_EQUALS).append(format.format(now)).append(System.lineSeparator());
        // Always writes BuildConfig=false; nothing in this class ever changes that value.
        logBuilder.append(BUILD_CONSTANTS).append(KEY_EQUALS).append(String.valueOf(false)).append(System.lineSeparator());
    }


    /**
     * Reads the current default handler before replacing it with this one. Reversing the two lines
     * would store this object as its own successor.
     */
    public synchronized void install(Context context){
        // 下面的是全局捕获UncaughtException需要做的
        this.context = context;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    private void appendStackTrace(Throwable throwable) {
        StringWriter errors = new StringWriter();
        PrintWriter printWriter = new PrintWriter(errors);
        try {
            // Prints the throwable, then moves to getCause() and repeats, stopping when the cause
            // is null; the caller has already rejected a null throwable.
            do {
                throwable.printStackTrace(printWriter);
                throwable = throwable.getCause();
            } while (throwable != null);
        } finally {
            // Closing in finally releases the writer even if printing throws. The StringWriter
            // still holds everything written so far.
            printWriter.close();
        }
        // The whole trace becomes the value of a single StackTrace key and spans many lines,
        // unlike the one-line entries before it.
        logBuilder.append(STACK_TRACE).append(KEY_EQUALS).append(errors.toString()).append(System.lineSeparator());
    }

    private boolean collectCrashInfo(Throwable throwable) {
        // Returns false without touching the builder when install has not supplied a context or
        // the throwable is null. In that case uncaughtException skips onCrash.
        if (context == null || throwable == null) {
            return false;
        }
        appendDeviceInfo(context);
        appendStackTrace(throwable);
        return true;
    }

    /**
     * Empty hook for subclasses. It runs only after collection succeeded, so toString already
     * holds this crash's text, and it receives the context passed to install.
     */
    public void onCrash(Context context, Throwable throwable) {
    }
    // 是否需要收集build信息的开关
    protected boolean shouldCollectBuildInfo() {
        return true;
    }


    @Override
    public synchronized void uncaughtException(Thread thread, Throwable throwable) {
        if(defaultHandler == null){
            return;
        }
        if(collectCrashInfo(throwable)){
            onCrash(context,throwable);
        }

        // Forwarding happens even when collection returned false, so a null context still reaches
        // the previous handler.
        defaultHandler.uncaughtException(thread,throwable);
    }
    @Override
    public String toString() {
        return logBuilder.toString();
    }
}
