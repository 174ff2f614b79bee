/*
 * Ends the user's account session and tells the app to close or restart. closeApp and restartApp
 * both pause QuickNoteFacade and send a local broadcast with the action from
 * AbstractBaseActivity.getSelfUpgradeAction. restartApp also launches the main.activity route
 * first and marks its broadcast with RESTART_APP_FLAG set to true, so receivers can tell a restart
 * from a close. logoutAndRestart only sets logoutRequested and logs out.
 */
package com.huawei.appmarket.support.account;

import android.content.Context;
import android.content.Intent;

import com.huawei.appgallery.foundation.ui.framework.activity.AbstractBaseActivity;
import com.huawei.appgallery.foundation.ui.framework.uikit.Launcher;
import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.QuickNoteFacade;

import java.util.concurrent.atomic.AtomicBoolean;

public class LogoutUtils {

    /**
     * Set to true by logoutAndRestart before logout; nothing in this class clears or reads it.
     */
    public static final AtomicBoolean logoutRequested = new AtomicBoolean();

    public static void logoutAndRestart() {
        logoutRequested.set(true);
        AppLogger2.info("LogoutUtils", "logoutAndRestart");
        AccountManagerHelper.logout();
    }

    /**
     * Logout runs before closeApp, so the account is already logged out when the close broadcast
     * goes out.
     */
    public static void logoutAndCloseApp(Context context) {
        AppLogger2.info("LogoutUtils", "clearUserData");
        AccountManagerHelper.logout();
        closeApp(context);
    }

    public static void closeApp(Context context) {
        AppLogger2.info("LogoutUtils", "closeApp");
        QuickNoteFacade.getInstance().pause();
        String selfUpgradeAction =
                AbstractBaseActivity.getSelfUpgradeAction();
        Intent extrasIntent = new Intent();
        String str = selfUpgradeAction;
        extrasIntent.setAction(str);
        // The intent carries only the action, without RESTART_APP_FLAG, which is what separates a
        // close from restartApp's broadcast.
        LocalBroadcastManager.getInstance(context).sendBroadcast(extrasIntent);

    }

    public static void restartApp(Context context) {
        AppLogger2.info("LogoutUtils", "restartApp");
        QuickNoteFacade.getInstance().pause();
        ProtocolRoute protocolRoute = new ProtocolRoute("main.activity", null);
        protocolRoute.createIntent(context).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        protocolRoute.createIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        protocolRoute.createIntent(context).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        Launcher.getInstance().launch(context, protocolRoute);
        String str = AbstractBaseActivity.getSelfUpgradeAction();
        String extrasFlagKey = "RESTART_APP_FLAG";
        Intent launchIntent = new Intent();
        launchIntent.putExtra(extrasFlagKey, true);
        launchIntent.setAction(str);
        LocalBroadcastManager broadcastHelper =
                LocalBroadcastManager.getInstance(context);
        if (broadcastHelper != null) {
            broadcastHelper.sendBroadcast(launchIntent);
        }

    }

}
