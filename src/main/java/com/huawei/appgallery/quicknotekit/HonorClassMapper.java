/*
 * On devices whose Magic API level is 33 or higher, maps three fixed com.huawei.android.view class
 * names to their com.hihonor.android.view equivalents. Any other name, or any level below 33,
 * comes back unchanged.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import java.util.HashMap;

public class HonorClassMapper {
    private static final HashMap<String, String> classNameMap;
    static {
        classNameMap = new HashMap<>();
        classNameMap.put("com.huawei.android.view.LayoutParamsEx", "com.hihonor.android.view.LayoutParamsEx");
        classNameMap.put("com.huawei.android.view.ExtDisplaySizeUtilEx", "com.hihonor.android.view.ExtDisplaySizeUtilEx");
        classNameMap.put("com.huawei.android.view.WindowManagerEx$LayoutParamsEx", "com.hihonor.android.view.WindowManagerEx$LayoutParamsEx");
    }

    public static String mapClassName(String className) {
        if (EmuiSupportUtil.getInstance().getMagicApiLevel() >= 33) {
            String mappedName = classNameMap.get(className);
            // A name not in the map yields null, which isEmpty treats as empty, so the original
            // name is returned.
            return TextUtils.isEmpty(mappedName) ? className : mappedName;
        }
        return className;
    }
}
