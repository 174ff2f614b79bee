/*
 * Holds one process-wide on/off switch, which stays off until setEnabled(true) is called.
 */
package com.huawei.appgallery.quicknotekit;

public class GlobalFlag {
    private static boolean enabled = false;

    public static void setEnabled(boolean z) {
        enabled = z;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
