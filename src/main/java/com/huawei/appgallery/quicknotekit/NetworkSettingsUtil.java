package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.huawei.secure.android.common.intent.IntentUtils;

/**
 * 跳转到系统无线网络设置
 *
 */
public class NetworkSettingsUtil {
    /**
     * 打开无线网设置界面
     *
     * @param context app context
     */
    public static void jumpToNetworkSettings(Context context) {
        if (context == null) {
            AppLogs.LOG.error("SettingsUtil", "got jump2NetSettings error, context is null");
            return;
        }

        try {
            Intent intent = new Intent();
            // The wireless settings page with the use_emui_ui extra is used only when the EMUI
            // version is known and the API level is 26 or higher. Otherwise the general settings
            // page opens.
            if (EmuiHelper.isEmuiVersionKnown() && Build.VERSION.SDK_INT >= 26) {
                intent.setAction("android.settings.WIRELESS_SETTINGS");
                intent.putExtra("use_emui_ui", true);
            } else {
                intent.setAction("android.settings.SETTINGS");
            }

            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // If no activity handles the intent, the error is logged and nothing opens.
            IntentUtils.safeStartActivity(context, intent);
        } catch (ActivityNotFoundException e) {
            AppLogs.LOG.error("SettingsUtil", "got jump2NetSettings error");
        }
    }
}
