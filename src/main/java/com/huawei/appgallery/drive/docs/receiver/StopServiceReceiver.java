/*
 * Handles the STOP_APP_SERVICE broadcast by clearing caches. When no account is signed in, it also
 * releases the drive builder and wipes all cloud data. With a signed-in user the wipe is skipped
 * and only logged. A null intent, a null action or any other action is dropped or logged.
 */
package com.huawei.appgallery.drive.docs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.drive.docs.utils.cloud.CloudUtil;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.appgallery.quicknotekit.AppManager;
import com.huawei.appgallery.quicknotekit.DriveBuilderManager2;
import com.huawei.appgallery.quicknotekit.RegionManager;
import com.huawei.secure.android.common.intent.SafeIntent;

public class StopServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.info("StopServiceReceiver", "StopServiceReceiver onReceive");
        if (intent == null) {
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        String action = safeIntent.getAction();
        if (action == null) {
            AppLog.info("StopServiceReceiver", "StopServiceReceiver action is null");
            return;
        }
        if ("linknow.intent.action.STOP_APP_SERVICE".equals(action)) {
            AppLog.info("StopServiceReceiver", "stop service");
            // Caches are cleared whether or not a user is signed in; only the full data wipe
            // depends on the sign-in state.
            CommonUtil.clearCaches(context);
            if (!RegionManager.getInstance().isSignedIn()) {
                // The application context must be set before release and clearAllData, because
                // clearAllData reads it back from AppContext2.
                AppManager.getInstance().setContext(context.getApplicationContext());
                AppContext2.setAppContext(context.getApplicationContext());
                // Release comes before clearAllData, so the builder is let go before the stored
                // data it may rely on is wiped.
                DriveBuilderManager2.getInstance().release();
                CloudUtil.clearAllData(AppContext2.getAppContext());
            } else {
                AppLog.info("StopServiceReceiver", "will clean data when signed out");
            }
        } else {
            AppLog.warn("StopServiceReceiver", "StopServiceReceiver action is invalid");
        }
    }
}
