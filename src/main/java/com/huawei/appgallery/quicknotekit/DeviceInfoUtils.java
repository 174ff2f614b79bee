/*
 * Reads device identifiers from system properties with fallbacks. The display version takes the
 * vendor property and falls back to ro.build.display.id when it is empty. The model name tries
 * ro.product.model.real, then Build.MODEL, then PRODUCT or DEVICE.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.sns.util.SystemPropertyUtil;

public class DeviceInfoUtils {
    private static final int MODEL_NAME_LIMIT = 16;

    public static String getDisplayVersion() {
        String value = SystemPropertyUtil.getSystemProperty("ro.huawei.build.display.id", "");
        return TextUtils.isEmpty(value) ? SystemPropertyUtil.getSystemProperty("ro.build.display.id", "") : value;
    }

    public static String getModelName() {
        String model = SystemPropertyUtil.getSystemProperty("ro.product.model.real", "");
        if (!TextUtils.isEmpty(model)) {
            return model;
        }
        if (!TextUtils.isEmpty(Build.MODEL)) {
            return Build.MODEL;
        }
        String model2 = Build.PRODUCT;
        if (TextUtils.isEmpty(model2)) {
            model2 = Build.DEVICE;
        }
        // Only this last fallback is cut to MODEL_NAME_LIMIT characters, so a 20-character product
        // name keeps just its first 16.
        return model2.substring(0, Math.min(MODEL_NAME_LIMIT, model2.length()));
    }
}
