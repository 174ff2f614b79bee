package com.huawei.sns.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.secure.android.common.intent.IntentUtils;

public class SettingsUtil {
    public static void jumpToNetSettings(Context context) {
        if (context == null) {
            HwsnsLogger.error("SettingsUtil", "got jump2NetSettings error, context is null");
            return;
        }
        try {
            Intent intent = new Intent();
            // With a known EMUI version and API 26 or higher, opens wireless settings with an
            // extra asking for the EMUI look; otherwise opens the top-level settings page.
            if (EmuiHelper.isEmuiVersionKnown() && Build.VERSION.SDK_INT >= 26) {
                intent.setAction("android.settings.WIRELESS_SETTINGS");
                intent.putExtra("use_emui_ui", true);
            } else {
                intent.setAction("android.settings.SETTINGS");
            }
            IntentUtils.safeStartActivity(context, intent);
        } catch (ActivityNotFoundException unused) {
            // Only ActivityNotFoundException is caught here; other exceptions reach the caller.
            HwsnsLogger.error("SettingsUtil", "got jump2NetSettings error");
        }
    }
}
