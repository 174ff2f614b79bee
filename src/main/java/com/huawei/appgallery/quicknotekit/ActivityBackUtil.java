/*
 * Returns the user from an activity opened by a notification to where they came from, on back
 * press. handleBackKey checks for the back key and the intent's notification flag, finishes the
 * activity and calls goBackWithSetFront. That method uses findRecentTaskInfo to scan recent tasks
 * for the first one that is neither the home screen nor this activity and whose base intent
 * resolves into this app's own package. A found task is moved to the front or relaunched by
 * moveTaskOrStartActivity; otherwise the user lands on a market page or on this app's launcher
 * activity.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.view.KeyEvent;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.List;

public abstract class ActivityBackUtil {
    /**
     * Resolves a recent task's intent and keeps the task only if it resolves to an activity in
     * this app's package, else returns null. Resolution uses a copy with origActivity as component
     * (when set), RESET_TASK_IF_NEEDED cleared and NEW_TASK added, but the returned record keeps
     * the unmodified baseIntent.
     */
    private static RecentTaskInfo createRecentTaskInfo(int id, int persistentId, Intent baseIntent, ComponentName origActivity) {
        final SafeIntent intent = new SafeIntent(baseIntent);
        if (origActivity != null) {
            intent.setComponent(origActivity);
        }
        PackageManager pm = ApplicationWrapper.getInstance().getContext().getPackageManager();
        intent.setFlags((intent.getFlags() & ~Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                | Intent.FLAG_ACTIVITY_NEW_TASK);

        // Flags 0 means no extra match filtering; a null result, where nothing resolves, falls
        // through to null.
        final ResolveInfo info = pm.resolveActivity(intent, 0);
        if (info != null) {
            final ActivityInfo activityInfo = info.activityInfo;
            String pkgname = activityInfo.packageName;
            String appname = ApplicationWrapper.getInstance().getContext().getPackageName();
            if (pkgname.equals(appname)) {
                return new RecentTaskInfo(id,
                        persistentId,
                        info,
                        baseIntent,
                        pkgname);
            }
        }
        return null;
    }

    /**
     * Walks up to 21 recent tasks, skipping unavailable ones, in the order the system returns
     * them, and returns the first that createRecentTaskInfo accepts. Returns null if the list is
     * null or no task qualifies.
     */
    private static RecentTaskInfo findRecentTaskInfo(Activity cxt,
                                                     PackageManager pm, ActivityManager am) {
        final List<ActivityManager.RecentTaskInfo> recentTasks = am.getRecentTasks(
                21, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
        if (recentTasks == null) return null;
        int numTasks = recentTasks.size();
        // The home activity is resolved once here and reused for every task, instead of being
        // resolved per iteration inside isHomeComponent.
        android.content.pm.ActivityInfo homeInfo = new SafeIntent(
                new Intent(Intent.ACTION_MAIN)).addCategory(Intent.CATEGORY_HOME)
                .resolveActivityInfo(pm, 0);

        for (int i = 0; i < numTasks; ++i) {
            final ActivityManager.RecentTaskInfo recentInfo = recentTasks.get(i);
            SafeIntent intent = new SafeIntent(recentInfo.baseIntent);
            // origActivity, when set, takes precedence over the base intent's component for the
            // checks below.
            if (recentInfo.origActivity != null) {
                intent.setComponent(recentInfo.origActivity);
            }
            if (isHomeComponent(pm, intent.getComponent(), homeInfo)) {
                continue;
            }
            // Compares the finishing activity's class name with the task's component class, so the
            // notification-opened activity's own task is not chosen.
            if (StringUtils2.equalsNullSafe(cxt.getClass().getCanonicalName(), intent.getComponent().getClassName())) {
                continue;//过滤自身ACTIVITY
            }

            // On API level 11 or lower, the scan stops at the first task that passes the filters
            // above and yields no task.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
                return null;
            }
            RecentTaskInfo td = createRecentTaskInfo(recentInfo.id, recentInfo.persistentId,
                    recentInfo.baseIntent, recentInfo.origActivity);
            if (td != null) {
                return td;
            }
        }

        return null;
    }

    /**
     * Picks the destination after the activity has finished. A matching recent task is used if
     * findRecentTaskInfo finds one; otherwise, depending on isReportAPK, the "market.activity"
     * route is opened through the launcher or this package's launch intent is started. Logs and
     * does nothing if the activity manager is unavailable.
     */
    private static void goBackWithSetFront(Activity cxt, boolean isReportAPK) {
        final PackageManager pm = cxt.getPackageManager();
        final ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            AppLogger.debug("ActivityBackUtil", "goBackWithSetFront am is null");
            return;
        }
        RecentTaskInfo td = null;
        td = findRecentTaskInfo(cxt, pm, am);
        if (td == null) {
            AppLogger.debug("ActivityBackUtil", "TaskDescription td is null");
            if (isReportAPK) {
                com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute route =
                        new com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute("market.activity", null);
                com.huawei.appgallery.foundation.ui.framework.uikit.Launcher.getInstance().launch(cxt, route);
            } else {
                Intent launcherIntend = pm.getLaunchIntentForPackage(cxt
                        .getPackageName());
                // getLaunchIntentForPackage returns null when the package has no launcher
                // activity; in that case nothing is started.
                if (launcherIntend != null) {
                    launcherIntend.addCategory(Intent.CATEGORY_LAUNCHER);
                }
                SafeIntent deskIntent = new SafeIntent(launcherIntend);
                if (launcherIntend != null) {
                    cxt.startActivity(deskIntent);
                }
            }
        } else {
            moveTaskOrStartActivity(am, td);
        }
    }

    /**
     * A non-negative task id brings the existing task forward with the home screen behind it;
     * otherwise the stored intent is started again as a new task. Start failures from permissions
     * or a missing activity are logged and swallowed.
     */
    private static void moveTaskOrStartActivity(ActivityManager am, RecentTaskInfo rt) {
        if (rt.taskId >= 0) {
            AppLogger.debug("ActivityBackUtil", "moveTaskToFront taskId:" + rt.taskId);
            am.moveTaskToFront(rt.taskId, ActivityManager.MOVE_TASK_WITH_HOME);
        } else {
            AppLogger.debug("ActivityBackUtil", "taskId is 0,so startActivity");
            SafeIntent td_i = new SafeIntent(rt.intent);
            // NEW_TASK is required because the start goes through the application context rather
            // than an activity; TASK_ON_HOME makes back from that task return to home.
            td_i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
                    | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            try {
                Context context = ApplicationWrapper.getInstance().getContext();
                context.startActivity(td_i);
            } catch (SecurityException se) {
                AppStoreLogger.logException("ActivityBackUtil", "startActivity error!!", se);
            } catch (ActivityNotFoundException e) {
                AppStoreLogger.logException("ActivityBackUtil", "startActivity error!!", e);
            }
        }
    }

    /**
     * @param activity 被关闭Activity
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event, Activity activity) {
        // Returns true, meaning the key was consumed, only for the back key with a non-null
        // activity and intent whose notification flag extra is true. Every other case returns
        // false, so normal back handling runs.
        if (KeyEvent.KEYCODE_BACK == keyCode && activity != null && activity.getIntent() != null) {
            SafeIntent safeIntent = new SafeIntent(activity.getIntent());
            boolean fromNotification = false;
            boolean isReportAPK = false;
            // Each extra is read in its own try, so a malformed extra leaves that flag false
            // without blocking the other read.
            try {
                fromNotification = safeIntent.getBooleanExtra("activity_open_from_notification_flag", false);
            } catch (Exception e) {
                AppStoreLogger.logException("ActivityBackUtil", "error!", e);
            }

            try {
                isReportAPK = safeIntent.getBooleanExtra("activity_back_to_market_activity_flag", false);
            } catch (Exception e) {
                AppStoreLogger.logException("ActivityBackUtil", "error!", e);
            }

            if (!fromNotification) {
                return false;
            } else {
                AppLogger.debug("BaseActivity", "isFromNotification :" + fromNotification);
                // The activity is finished first and the previous destination brought up after;
                // the self-class check in findRecentTaskInfo keeps this activity's own task from
                // being picked.
                activity.finish();

                goBackWithSetFront(activity, isReportAPK);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * True when the component matches the resolved home activity in both package and class. When
     * no home is passed it is resolved here, and if none resolves the answer is false.
     */
    private static boolean isHomeComponent(PackageManager pm, ComponentName compName, ActivityInfo home) {
        if (home == null) {
            home = new SafeIntent(new Intent(
                    Intent.ACTION_MAIN)).addCategory(Intent.CATEGORY_HOME).resolveActivityInfo(pm, 0);
        }
        if (home != null && home.packageName.equals(compName.getPackageName())) {
            return home.name.equals(compName.getClassName());
        }
        return false;
    }

}
