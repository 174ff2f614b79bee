/*
 * setEnabled has an empty body, so calling it changes nothing.
 */
package com.huawei.appgallery.quicknotekit;

public final class DebugFlags {
    public static final void setEnabled(boolean z) {
    }
}
