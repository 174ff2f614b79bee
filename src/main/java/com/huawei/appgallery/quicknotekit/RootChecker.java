/*
 * Asks RootDetect whether the device is rooted and logs the result. Any failure of the check,
 * including a native library that cannot be linked, is treated as rooted.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.secure.android.common.detect.RootDetect;

public class RootChecker {
    public static boolean isDeviceRooted() {
        boolean z;
        String str;
        try {
            z = RootDetect.isRoot();
        } catch (UnsatisfiedLinkError unused) {
            str = "load so UnsatisfiedLinkError";
            AppStoreLogger.debug("RootUtil", str);
            // An error while loading or running the check yields true, never false.
            z = true;
            AppStoreLogger.error("RootUtil", "Check root result, is root: " + z);
            return z;
        } catch (Throwable th) {
            str = "load so throwable : " + th.getMessage();

            AppStoreLogger.debug("RootUtil", str);
            z = true;
            AppStoreLogger.error("RootUtil", "Check root result, is root: " + z);
            return z;
        }

        AppStoreLogger.error("RootUtil", "Check root result, is root: " + z);
        return z;
    }
}
