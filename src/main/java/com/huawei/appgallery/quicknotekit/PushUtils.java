package com.huawei.appgallery.quicknotekit;

import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public class PushUtils {
    public static void disableVivoPushReceiver(Context context) {
        if (context == null) {
            PushServiceLogger.INSTANCE.error("PushUtils", "disableVivoPushMsgReceiver ctx is null");
            return;
        }
        try {
            // 2 is COMPONENT_ENABLED_STATE_DISABLED and 1 is DONT_KILL_APP. Failures such as an
            // unknown component are logged rather than thrown.
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context.getPackageName(),
                "com.huawei.hms.push.plugin.vivo.VPushMessageReceiver"), 2, 1);
        } catch (Exception unused) {
            PushServiceLogger.INSTANCE.error("PushUtils", "disableVivoPushMsgReceiver Exception");
        }
    }

    public static boolean isHuaweiOrHonor() {
        // A TV device returns false even when the manufacturer matches.
        if (isTvDevice()) {
            return false;
        }
        String lowerCase = Build.MANUFACTURER.toLowerCase(Locale.getDefault());
        return !TextUtils.isEmpty(lowerCase) && (lowerCase.contains("huawei") || lowerCase.contains("honor"));
    }

    /**
     * Reads ro.build.characteristics through reflection. If that fails, the value stays "default"
     * and the result is false; a value such as "nosdcard,tv" gives true.
     */
    public static boolean isTvDevice() {
        String str = "default";
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            str = (String) cls.getDeclaredMethod("get", String.class).invoke(cls, "ro.build.characteristics");
            PushServiceLogger.INSTANCE.info("PushUtils", "ro.build.characteristics executed");
        } catch (Exception unused) {
            PushServiceLogger.INSTANCE.error("PushUtils", "isTVDevice check Exception");
        }
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return str.toLowerCase(Locale.getDefault()).contains("tv");
    }

    public static boolean isNetworkAvailable(Context context) {
        // "connectivity" is Context.CONNECTIVITY_SERVICE. context must be non-null, and no active
        // network gives false.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }
}
