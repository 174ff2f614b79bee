/*
 * Two module-name helpers: one turns dots into underscores and gives "" for null or empty input;
 * the other checks two fixed names and needs non-null input.
 */
package com.huawei.hms.im.util;

import android.text.TextUtils;

public class ModuleNameUtil {
    public static String replaceDotsWithUnderscore(String moduleName) {
        if (!TextUtils.isEmpty(moduleName)) {
            return moduleName.replace('.', '_');
        }
        return "";
    }

    public static boolean isSnsOrHmsModule(String moduleName) {
        return moduleName.equals("ModuleSNS") || moduleName.equals("ModuleHms");
    }
}
