/*
 * Reports whether the current font scale reaches fixed thresholds, caching each answer as a string
 * under its own key. The first query registers a ComponentCallbacks on the application context.
 * Every configuration change then clears the whole cache, so the next query recomputes from the
 * new scale.
 */
package com.huawei.appgallery.aguikit.device;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.huawei.appgallery.aguikit.AgUikitLogger;

import java.util.HashMap;

public class FontScaleUtils {

    /**
     * Keys are the flag names and values are "true" or "false"; a missing or empty value means the
     * flag has not been computed yet.
     */
    private static final HashMap<String, String> cache = new HashMap<>();

    private static FontScaleCallbacks componentCallbacks;

    private static float getFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale;
    }

    private static class FontScaleCallbacks implements ComponentCallbacks {
        @Override
        public void onConfigurationChanged(Configuration config) {
            FontScaleUtils.onFontScaleChanged();
        }

        @Override
        public void onLowMemory() {
        }
    }
    static void onFontScaleChanged() {
        clearCache();
    }

    private static boolean resolveFlag(Context context, String cacheKey, float targetScale){
        boolean configValue = false;
        if (context == null) {
            return false;
        }
        // Registered at most once per process, on the application context rather than the
        // caller's.
        if (null == componentCallbacks) {
            componentCallbacks = new FontScaleCallbacks();
            context.getApplicationContext().registerComponentCallbacks(componentCallbacks);
        }
        if (!cache.containsKey(cacheKey) || TextUtils.isEmpty(cache.get(cacheKey))) {
            configValue = computeAndCacheFlag(context, cacheKey, targetScale);
        } else {
            try {
                configValue = Boolean.parseBoolean(cache.get(cacheKey));
            } catch (Exception e) {
                AgUikitLogger.instance.error("HwConfigurationUtils", "parseBoolean exception.");
            }
        }
        return configValue;
    }

    private static void clearCache() {
        cache.clear();
    }

    public static boolean isAgeAdapterMode(Context context) {
        return resolveFlag(context, "font_scale_age_adapter_mode", 1.75F);
    }

    private static boolean computeAndCacheFlag(Context context, String cacheKey, float targetScale) {
        // True when the scale is at least the target; for example, scale 2.0 gives true against
        // 1.75 and false against 3.2.
        boolean configValue = Float.compare(FontScaleUtils.getFontScale(context), targetScale) >= 0;
        cache.put(cacheKey, String.valueOf(configValue));
        return configValue;
    }

    public static boolean isHugeLevel3(Context context) {
        return resolveFlag(context, "font_scale_huge_level_3", 3.2F);
    }
}
