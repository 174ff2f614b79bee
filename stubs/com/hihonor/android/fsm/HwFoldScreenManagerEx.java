// Stands in for the Honor device framework extensions (com.hihonor.android, not served) HwFoldScreenManagerEx: this device has no fold screen extension.
package com.hihonor.android.fsm;

import com.hihonor.android.util.NoExtAPIException;

/**
 * The fold screen manager of Honor devices. This device's framework has no fold screen extension, so every call
 * throws {@link NoExtAPIException}.
 */
public class HwFoldScreenManagerEx {
    private HwFoldScreenManagerEx() {
    }

    public static boolean isFoldable() {
        throw unavailable();
    }

    public static int getDisplayMode() {
        throw unavailable();
    }

    public static void registerFoldDisplayMode(FoldDisplayModeListener listener) {
        throw unavailable();
    }

    public static void unregisterFoldDisplayMode(FoldDisplayModeListener listener) {
        throw unavailable();
    }

    private static NoExtAPIException unavailable() {
        return new NoExtAPIException("fold screen extension is not available on this device");
    }

    /**
     * Told each change of the fold screen's display mode.
     */
    public interface FoldDisplayModeListener {
        void onScreenDisplayModeChange(int displayMode);
    }
}
