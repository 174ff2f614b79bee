/*
 * A started service that serves as a marker for the live room. startListening and stopListening
 * start and stop it. When it is destroyed, it checks whether LiveRoomActivity is still among the
 * running tasks, and if not, it calls stopShare on the live cast.
 */
package com.huawei.onlinecourse.impl.liveservice.services;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.LiveCastManager;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.List;

public class LivingKillListeningService extends BaseService {

    /**
     * Start [LivingKillListeningService]
     *
     * @param context Context
     */
    public static void startListening(Context context) {
        CourseLog.LOG.info("LivingKillListeningService", "startLivingKillListeningService");
        if (context != null) {
            context.startService(new SafeIntent(new Intent(context, LivingKillListeningService.class)));
        }
    }

    /**
     * Resolves the class name in this package to a component, then scans at most 10 running tasks
     * for it as the top or base activity. A name that cannot be resolved gives a null component
     * that matches nothing. Any exception is logged and yields false.
     */
    public static boolean isActivityRunning(Context context, String liveRoomActivityName) {
        try {
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), liveRoomActivityName);
            ComponentName cmpname = intent.resolveActivity(context.getPackageManager());
            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            final int maxNum = 10;
            // Since Android 5.0, getRunningTasks returns only the caller's own tasks, which is
            // enough to find this app's activity.
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(maxNum);
            for (ActivityManager.RunningTaskInfo info : taskList) {
                if (info.topActivity.equals(cmpname) || info.baseActivity.equals(cmpname)) {
                    return true;
                }
            }
        } catch (Exception e) {
            CourseLog.LOG.error("LivingKillListeningService", "getPackageManager Exception");
        }
        return false;
    }

    /**
     * Stop [LivingKillListeningService]
     *
     * @param context Context
     */
    public static void stopListening(Context context) {
        CourseLog.LOG.info("LivingKillListeningService", "stopLivingKillListeningService");
        if (context != null) {
            context.stopService(new SafeIntent(new Intent(context, LivingKillListeningService.class)));
        }
    }

    @Override
    public void onDestroy() {
        CourseLog.LOG.info("LivingKillListeningService", "onDestroy");
        // The check runs before super.onDestroy. When the live room is gone, the share is stopped
        // so that it does not continue without its activity.
        if (!isActivityRunning(this, "com.huawei.onlinecourse.impl.liveservice.view.activity.LiveRoomActivity")) {
            CourseLog.LOG.error("LivingKillListeningService", "living activity is  not running");
            LiveCastManager.getInstance().stopShare();
        }
        super.onDestroy();
    }
}
