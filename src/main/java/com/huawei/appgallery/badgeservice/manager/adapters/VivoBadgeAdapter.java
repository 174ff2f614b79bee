/*
 * Sets the badge by broadcasting the app's package, launcher activity class and count. initialize
 * only stores the context. Each setBadgeCount looks up the launcher activity again and sends
 * nothing when it cannot be found.
 */
package com.huawei.appgallery.badgeservice.manager.adapters;

import static com.huawei.appgallery.quicknotekit.BadgeService.INSTANCE;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.huawei.secure.android.common.intent.SafeIntent;

public class VivoBadgeAdapter extends BadgeAdapter {

    private Context context;


    /**
     * Resolves the activity handling MAIN with the LAUNCHER category inside this package. It tries
     * flag value 65536 first and, if that finds nothing, no flags. It returns null when the
     * package manager is unavailable or neither lookup matches.
     */
    private static String getLauncherActivityName(Context context) {
        PackageManager packageManager = null;
        final Intent intent;
        try {
            packageManager = context.getPackageManager();
        } catch (RuntimeException e) {
            INSTANCE.error("VivoAdapter","RuntimeException e");
        }
        // A failure in getPackageManager is logged and treated as if no launcher activity exists.
        if (packageManager == null) {
            return null;
        }

        intent = new Intent("android.intent.action.MAIN");
        intent.setPackage(context.getPackageName());
        intent.addCategory("android.intent.category.LAUNCHER");
        SafeIntent safeIntent = new SafeIntent(intent);
        ResolveInfo info = packageManager.resolveActivity(safeIntent, 65536);
        if (info == null)
            info = packageManager.resolveActivity(safeIntent, 0);
        if (info == null) {
            return null;
        }
        return info.activityInfo.name;
    }

    @Override
    public void setBadgeCount(int iconNumber) {
        // Returns without broadcasting, and without logging, when no launcher activity is found.
        String launcherClassName = getLauncherActivityName(context);
        if (launcherClassName == null) {
            return;
        }
        Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
        intent.putExtra("packageName", context.getPackageName());
        intent.putExtra("className", launcherClassName);
        intent.setFlags(0x01000000);
        // apk 在下拉通知栏统级UI界面的通知数量。
        intent.putExtra("notificationNum", iconNumber);
        SafeIntent safeIntent = new SafeIntent(intent);
        context.sendBroadcast(safeIntent);
    }
    @Override
    public boolean initialize(Context context) {
        if (context == null) {
            INSTANCE.error("VivoAdapter", "context is null.");
            return false;
        }
        this.context = context;
        return true;
    }
}
