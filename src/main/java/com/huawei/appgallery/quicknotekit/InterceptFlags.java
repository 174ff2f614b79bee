/*
 * Reads the "DoNotIntercept" boolean from a bundle, treating a null bundle or a missing key as
 * false.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;

/**
 * provider of intent interception.
 */
public final class InterceptFlags {
    public static boolean isDoNotIntercept(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        return bundle.getBoolean("DoNotIntercept", false);
    }
}
