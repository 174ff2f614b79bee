/*
 * Mutable holder for one millisecond time value, kept in a public field.
 */
package com.huawei.appgallery.quicknotekit;

public class TimeHolder {
    public long timeMillis;
}
