/*
 * Reporting a cache event only writes an error-level log line.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * 缓存上报，目前仅打印日志
 */
public class CacheReporter {

    public static void reportCache() {
        AppStoreLogger.error("GlobalAnalyticUtil", "reportCache");
    }
}
