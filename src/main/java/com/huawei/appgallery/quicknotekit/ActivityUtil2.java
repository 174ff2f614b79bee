/*
 * Reports, through ActivityManager queries, whether this app's process and activities are running
 * or in front. isAppForeground needs two checks to pass: the process importance check and the
 * top-task package check. isActivityRunning resolves a class name inside the app's own package and
 * looks for it among recent running tasks, as either top or base activity. The two named wrappers
 * apply it to fixed class names. All methods are static and share no state.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public abstract class ActivityUtil2 {

    /**
     * 判断APP是否在运行状态，按home键、锁屏，跳转到其他应用<br/>
     *
     * @return boolean true表示在运行，false表示不在运行
     */
    public static boolean isAppForeground(Context context) {
        // && short-circuits, so the task list is queried only when the process is foreground; a
        // foreground process with another app's activity on top still gives false.
        return isAppProcessForeground(context) && isTopActivityOfApp(context);
    }

    /**
     * 判断某个Activity是否在运行
     *
     * @param context context
     * @param className Activity类名
     * @return boolean
     */
    public static boolean isActivityRunning(Context context, String className) {
        boolean result = false;
        try {
            Intent intent = new Intent();
            // The component is always looked up in the caller's own package, so only this app's
            // activities can match.
            intent.setClassName(context.getPackageName(), className);
            // resolveActivity yields null for a class the package manager cannot resolve, and
            // equals(null) is false for every task, so the result stays false.
            ComponentName cn = intent.resolveActivity(context.getPackageManager());
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the ten most recent tasks are scanned; an activity in an older task reports
            // false.
            List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo appInfo : list) {
                // Matching the base activity as well counts an activity that is the task root even
                // when another activity covers it.
                if (appInfo.topActivity.equals(cn) || appInfo.baseActivity.equals(cn)) {
                    result = true;
                    break;
                }
            }
        } catch (Exception e) {
            // Any exception is logged by class name only and leaves the result false.
            Log.e("ActivityUtil", "getPackageManager " + e.getClass().getName());
        }
        return result;
    }

    /**
     * 判断$APP是否是栈中活动Activity
     *
     * @return boolean true表示在栈中活动，false表示不在栈中活动
     */
    private static boolean isTopActivityOfApp(Context context) {
        if (context == null) {
            return false;
        }
        String mPackageName = context.getPackageName();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single most recent task is inspected.
        List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(1);
        if (!ListUtils.isListEmpty(taskInfoList)) {
            String topActivityPkgName = taskInfoList.get(0).topActivity.getPackageName();
            if (!TextUtils.isEmpty(topActivityPkgName) && topActivityPkgName.equals(mPackageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断MarketActivity界面是否在运行状态，包括前后台
     *
     * @return boolean
     */
    public static boolean isMarketActivityRunning(Context context) {
        return isActivityRunning(context, "com.huawei.welinklite.MarketActivity");
    }

    /**
     * 判断会议中界面是否在运行状态，包括前后台
     *
     * @return boolean
     */
    public static boolean isInMeetingRunning(Context context) {
        return isActivityRunning(context,
                "com.huawei.cloudservice.appgallery.linknow.business."
                        + "mediaserviceui.conference.activity.InMeetingActivity");
    }

    /**
     * 判断$APP进程是否在前台运行
     *
     * @return boolean true表示$APP进程在前台运行，false表示不在前台运行
     */
    private static boolean isAppProcessForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager activityManager =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> appProcessesList =
                activityManager.getRunningAppProcesses();
        if (appProcessesList == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessesList) {
            // Only a process whose name equals the package name counts, so a separate process with
            // a suffixed name is never matched.
            if (appProcess.processName.equals(context.getPackageName())) {
                int appProcessImportance = appProcess.importance;
                // Only IMPORTANCE_FOREGROUND passes; a visible or service-level process gives
                // false.
                if (appProcessImportance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }
}
