/*
 * Singleton that starts activities without letting a failure reach the caller. Each method first
 * asks the package manager whether any activity resolves the intent, and does nothing if none
 * does. A start that still throws ActivityNotFoundException logs the target component's class
 * name. Any other exception, such as from a null argument or a security check, is logged by
 * exception class only.
 */
package com.huawei.cloudservice.mediasdk.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.huawei.cloudservice.mediasdk.common.Logger;

/**
 * 启动activity工具类
 *
 */
public class LauncherUtils {
    private static final String TAG = "LauncherUtils";

    /**
     * Volatile for the double-checked locking in getInstance. The class holds no state, so the
     * instance only groups the methods.
     */
    private static volatile LauncherUtils instance;

    private LauncherUtils() {}

    public static LauncherUtils getInstance() {
        if (instance == null) {
            synchronized (LauncherUtils.class) {
                if (instance == null) {
                    instance = new LauncherUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 安全地启动需要返回结果的activity
     *
     * @param activity     activity
     * @param intent       intent
     * @param requestCode  requestCode
     */
    public void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            // A null result means no activity matches the intent. In that case the request is
            // dropped silently, with nothing logged.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                try {
                    activity.startActivityForResult(intent, requestCode);
                } catch (ActivityNotFoundException e) {
                    Logger.e(TAG, "start activityForResult failed, the activity name: "
                            + (intent.getComponent() == null
                            ? "getComponent is null" : intent.getComponent().getClassName()));
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "startActivityForResult Exception:" + e.getClass().getName());
        }
    }

    /**
     * 安全地启动activity
     *
     * @param context      context
     * @param intent       intent
     */
    public void startActivitySafely(Context context, Intent intent) {
        try {
            // The outer catch also absorbs runtime errors thrown by startActivity itself, logging
            // only their class name, so the caller cannot tell whether anything was launched.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Logger.e(TAG, "start activity failed, the activity name: "
                            + (intent.getComponent() == null
                            ? "getComponent is null" : intent.getComponent().getClassName()));
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "startActivity Exception:" + e.getClass().getName());
        }
    }
}
