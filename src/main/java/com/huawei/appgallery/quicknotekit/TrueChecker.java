/*
 * Enablement check that returns true for any binder, including null, without reading it.
 */
package com.huawei.appgallery.quicknotekit;

public final class TrueChecker {
    public static boolean isAlwaysValid(ViewBinder viewBinder) {
        return true;
    }
}
