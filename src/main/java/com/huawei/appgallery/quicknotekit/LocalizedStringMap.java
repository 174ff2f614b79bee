/*
 * Returns a localized replacement for defaultText from the table stored under the class name
 * HonorClassMapping gives for raw. With no mapped name, or an empty table, defaultText itself
 * comes back. A non-empty table that lacks the key returns null.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import java.util.HashMap;

public class LocalizedStringMap {
    private static final HashMap<String, HashMap<String, String>> localeStringMap = new HashMap<>();

    public static String getLocalizedString(String raw, String defaultText) {
        String honorClassName = HonorClassMapping.getHonorClassName(raw);

        if (TextUtils.isEmpty(honorClassName)) {
            return defaultText;
        }

        HashMap<String, String> localeMap = localeStringMap.get(honorClassName);
        if (localeMap != null && localeMap.size() != 0) {
            return localeMap.get(defaultText);
        }

        return defaultText;
    }
}
