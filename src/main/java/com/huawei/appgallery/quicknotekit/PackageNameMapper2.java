/*
 * Maps a package name to a replacement through a static map that holds one entry, filled once when
 * the class loads.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;
import java.util.Map;

/**
 * provider of package.
 */
public class PackageNameMapper2 {
    private static final Map<String, String> sPackageNameMap;

    static {
        HashMap hashMap = new HashMap();
        sPackageNameMap = hashMap;
        hashMap.put("com.huawei.parentcontrol", "com.hihonor.parentcontrol");
    }

    /**
     * An unmapped name gives null, not the input, so callers must fall back themselves.
     */
    public static String getMappedPackageName(String packageName) {
        return sPackageNameMap.get(packageName);
    }
}
