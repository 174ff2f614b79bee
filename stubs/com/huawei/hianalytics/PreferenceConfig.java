// Stand-in for the HiAnalytics SDK's PreferenceConfig: cache size, custom package name and abnormal-data handling.
package com.huawei.hianalytics;

/**
 * Process-wide settings kept in static volatile fields; the cache size is 5 until set.
 */
public final class PreferenceConfig {
    private static volatile int cacheSize = 5;
    private static volatile String customPkgName;
    private static volatile boolean unusualDataIgnored;

    private PreferenceConfig() {
    }

    public static void setCacheSize(int size) {
        cacheSize = size;
    }

    public static int getCacheSize() {
        return cacheSize;
    }

    public static void setCustomPkgName(String name) {
        customPkgName = name;
    }

    public static String getCustomPkgName() {
        return customPkgName;
    }

    public static void setUnusualDataIgnored(boolean ignored) {
        unusualDataIgnored = ignored;
    }
}
