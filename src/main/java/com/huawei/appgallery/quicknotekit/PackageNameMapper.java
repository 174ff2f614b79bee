/*
 * Two fixed lookup tables are filled when the class loads: one maps package names and the other
 * maps service names to alternative names. The getters return the mapped name, or null when the
 * name has no entry.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;
import java.util.Map;

public class PackageNameMapper {
    private static final Map<String, String> serviceMap = new HashMap();
    private static final Map<String, String> packageMap = new HashMap();

    public static String getServiceMapping(String name) {
        return serviceMap.get(name);
    }

    public static String getPackageMapping(String name) {
        return packageMap.get(name);
    }

    static {
        // Each entry keeps the trailing name and replaces the leading segments. Lookups are exact
        // HashMap matches, so a partial or longer name gets null.
        packageMap.put("com.huawei.android.launcher", "com.hihonor.android.launcher");
        packageMap.put("com.android.mms", "com.hihonor.mms");
        packageMap.put("com.huawei.notepad", "com.hihonor.notepad");
        packageMap.put("com.huawei.parentcontrol", "com.hihonor.parentcontrol");
        packageMap.put("com.huawei.phoneservice", "com.hihonor.phoneservice");
        packageMap.put("com.huawei.systemmanager", "com.hihonor.systemmanager");
        packageMap.put("com.huawei.koBackup", "com.hihonor.koBackup");
        packageMap.put("com.huawei.android.totemweather", "com.hihonor.android.totemweather");
        packageMap.put("com.hicloud.android.clone", "com.hihonor.android.clone");
        packageMap.put("com.huawei.photos", "com.hihonor.photos");
        serviceMap.put("com.huawei.trustspace", "com.hihonor.trustspace");
        serviceMap.put("com.huawei.android.chr", "com.hihonor.android.chr");
    }
}
