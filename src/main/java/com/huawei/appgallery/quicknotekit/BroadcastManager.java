/*
 * Static helpers that register, unregister and send broadcasts for the app. Registration is
 * skipped when the context is null or is an Activity that is finishing or destroyed. Both register
 * and unregister log an IllegalArgumentException instead of throwing it. Global sends go through
 * the application context from AppContext2, while local sends go through LocalBroadcastManager,
 * which delivers only inside this process.
 */
package com.huawei.appgallery.quicknotekit;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 广播工具类
 *
 */
public final class BroadcastManager {
    /**
     * 注销广播
     *
     * @param context         作用域context
     * @param broadcastReceiver broadcastReceiver
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver broadcastReceiver) {
        // Does nothing when either argument is null; Android throws IllegalArgumentException for a
        // receiver that is not registered, and that case is only logged here.
        if (broadcastReceiver != null && context != null) {
            try {
                context.unregisterReceiver(broadcastReceiver);
            } catch (IllegalArgumentException e) {
                HwsnsLogger.warn("BroadcastManager", "unregisterReceiver error:" + e.toString());
            }
        }
    }

    /**
     * 发起广播
     *
     * @param params 广播内容
     */
    public static void sendBroadcast(Intent params) {
        Context context = AppContext2.getAppContext();
        context.sendBroadcast(params);
    }

    /**
     * 发起本地广播
     *
     * @param intent 本地广播内容
     */
    public static void sendLocalBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(AppContext2.getAppContext()).sendBroadcast(intent);
    }

    /**
     * 注册广播
     */
    public static void registerReceiver(Context context, IntentFilter intentFilter, BroadcastReceiver broadcastReceiver) {
        if (intentFilter != null && broadcastReceiver != null) {
            // A null context is caught by this check too, so the registerReceiver call below never
            // receives null.
            if (isContextFinished(context)) {
                return;
            }
            try {
                context.registerReceiver(broadcastReceiver, intentFilter);
            } catch (IllegalArgumentException e) {
                HwsnsLogger.warn("BroadcastManager", "registerReceiver error:" + e.toString());
            }
        }
    }

    public static boolean isContextFinished(Context context) {
        if (context == null) {
            return true;
        }
        // Only Activity contexts can be judged finished; any other non-null context, such as the
        // application context, counts as usable.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                HwsnsLogger.warn("BroadcastManager", "activity has bean finished, cannot instance:" + activity);
                return true;
            }
        }
        return false;
    }
}
