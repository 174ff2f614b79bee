package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

import java.util.Locale;

/**
 * Open Fast App util class.
 */
public class FastAppUtils {

    private static final String TAG = "FastAppUtils";
    private static final String FAST_APP_SCHEMA_HEADER = "hwfastapp://";

    /**
     * For non-null inputs this only shows a "Do not support." toast and never opens anything.
     */
    public static void openFastApp(Activity activity, String url) {
        if (activity != null && url != null) {
            ToastUtils2.showActivityLongToast(activity, "Do not support.");
        } else {
            HwsnsLogger.warn(TAG, "openFastAppBySDK context is null or url is null");
        }
    }

    /**
     * judge url is quick app url.
     *
     * @param url url
     * @return Returns true if quick app url, otherwise false.
     */
    public static boolean isFastAppUrl(String url) {
        if (url == null) {
            return false;
        }
        return url.toLowerCase(Locale.getDefault()).startsWith(FAST_APP_SCHEMA_HEADER);
    }
}
