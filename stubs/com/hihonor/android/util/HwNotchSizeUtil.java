// Stands in for the Honor device framework extensions (com.hihonor.android, not served) HwNotchSizeUtil: this device has no notch extension.
package com.hihonor.android.util;

/**
 * The notch queries of Honor devices. This device's framework has no such extension, so every call throws
 * {@link NoExtAPIException}.
 */
public class HwNotchSizeUtil {
    private HwNotchSizeUtil() {
    }

    public static int[] getNotchSize() {
        throw new NoExtAPIException("notch extension is not available on this device");
    }

    public static boolean hasNotchInScreen() {
        throw new NoExtAPIException("notch extension is not available on this device");
    }
}
