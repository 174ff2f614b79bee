/*
 * Opens system settings screens from an Activity and forwards remote settings requests to a
 * registered initializer.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.huawei.secure.android.common.intent.SafeIntent;

/**
* NetworkSettings Class
*
*/
public abstract class NetworkSettingsLauncher {
    public static void openWirelessSettings(Context context) {
        // Only an Activity context is accepted; any other context is logged and no screen starts.
        if (!(context instanceof Activity)) {
            AppLogger2.debug("NetConfigUtils", "error call method.");
            return;
        }
        // EMUI version 14 or higher first tries the wireless settings screen with the EMUI style
        // extra; if that screen is missing, control falls through to the general settings screen.
        boolean hasUiControlSupport = EmuiSupportUtil.getInstance().getEmuiVersion() >= 0xe;
        if (hasUiControlSupport) {
            try {
                SafeIntent safeIntent = new SafeIntent(new Intent());
                safeIntent.setAction("android.settings.WIRELESS_SETTINGS");
                // Set settings UI style.
                safeIntent.putExtra("use_emui_ui", true);
                context.startActivity(safeIntent);
                return;
            } catch (ActivityNotFoundException e) {
                AppLogger2.debug("NetConfigUtils", "can not find ACTION_WIRELESS_SETTINGS");
            }
        }
        // Start the system 'Settings' application.
        SafeIntent safeIntent = new SafeIntent(new Intent("android.settings.SETTINGS"));
        // Older versions come straight here; if the general settings screen is also missing, that
        // is only logged.
        try {
            context.startActivity(safeIntent);
        } catch (ActivityNotFoundException e) {
            AppLogger2.debug("NetConfigUtils", "can not find ACTION_SETTINGS");
        }
    }

    /**
     * Delegates to the registered {@link ModuleInitializer}.
     * @param activityContext activityContext
     */
    public static void startRemoteSettings(Context activityContext) {
        MethodRegistry.getMethod(ModuleInitializer.class).initialize(activityContext);
    }
}
