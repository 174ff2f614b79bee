// Stands in for the Honor device framework extensions (com.hihonor.android, not served) HwPCUtilsEx: this device has no PC cast extension.
package com.hihonor.android.util;

/**
 * The PC cast queries of Honor devices. This device's framework has no such extension, so the call throws
 * {@link NoExtAPIException}.
 */
public class HwPCUtilsEx {
    private HwPCUtilsEx() {
    }

    public static boolean isPcCastMode() {
        throw new NoExtAPIException("PC cast extension is not available on this device");
    }
}
