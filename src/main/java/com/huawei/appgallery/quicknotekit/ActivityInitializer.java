package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.hms.utils.HMSPackageManager;

import java.util.Arrays;
import java.util.List;

/**
 * Prepares an activity's window for the device: on curved-edge screens the window is laid out
 * into the display's side regions, so call it before the content is inflated.
 */
public final class ActivityInitializer {
    /**
     * Set once the launcher activity has started; nothing reads it back.
     */
    private static volatile boolean started = false;

    private ActivityInitializer() {
    }

    public static void setStarted(boolean isStarted) {
        started = isStarted;
    }

    public static void init(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(activity.getWindow());
    }

    /**
     * Whether the activity shown now holds a fragment (such as a dialog) added under the tag.
     */
    public static boolean contains(String tag) {
        Activity activity = AppStateUtils.getCurrentActivity();
        return activity != null && !activity.isDestroyed()
                && activity.getFragmentManager().findFragmentByTag(tag) != null;
    }

    /**
     * Remembers the activity the app shows now (null when none), as the lifecycle callbacks do.
     */
    public static void setCurrentActivity(Activity activity) {
        AppStateUtils.setCurrentActivity(activity);
    }

    /**
     * Whether the device is locked behind its secure lock screen.
     */
    public static boolean isDeviceLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isDeviceLocked();
    }

    /**
     * Whether the lock screen is showing now.
     */
    public static boolean isKeyguardShowing(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    /**
     * Whether the HMS account app that signs the user in is installed.
     */
    public static boolean isAccountFeatureEnabled() {
        return HMSPackageManager.getInstance(ApplicationWrapper.getInstance().getContext()).getHmsVersionCode() > 0;
    }

    /**
     * Whether the screen in front now belongs to one of the trusted account apps, such as the
     * password verification the app opened itself.
     */
    public static boolean needsPasswordVerify(Context context, String[] trustList) {
        String topPackage = getTopPackage(context);
        return topPackage != null && trustList != null && Arrays.asList(trustList).contains(topPackage);
    }

    /**
     * Whether the user still has to sign in, so no account data is open yet.
     */
    public static boolean needsLogin(Context context, String[] trustList) {
        return !UserSession.getInstance().isLoginSuccessful();
    }

    private static String getTopPackage(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return null;
        }
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return null;
        }
        ComponentName topActivity = tasks.get(0).topActivity;
        return topActivity == null ? null : topActivity.getPackageName();
    }
}
