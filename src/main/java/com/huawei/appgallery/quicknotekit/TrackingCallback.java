/*
 * Reporting hook that passes three strings and one object.
 */
package com.huawei.appgallery.quicknotekit;

public interface TrackingCallback {
    void report(String str, String str2, String str3, Object obj);
}
