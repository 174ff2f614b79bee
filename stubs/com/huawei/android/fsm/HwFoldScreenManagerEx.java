// Stand-in for the EMUI framework extension HwFoldScreenManagerEx (not foldable): behaves as on a device without EMUI.
package com.huawei.android.fsm;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class HwFoldScreenManagerEx {
    /** The display mode of a device that does not fold. */
    public static final int DISPLAY_MODE_UNKNOWN = 0;
    private static final Set<FoldDisplayModeListener> LISTENERS = new CopyOnWriteArraySet<>();

    private HwFoldScreenManagerEx() {
    }

    public interface FoldDisplayModeListener {
        void onScreenDisplayModeChange(int displayMode);
    }

    public static boolean isFoldable() {
        return false;
    }

    public static int getDisplayMode() {
        return DISPLAY_MODE_UNKNOWN;
    }

    public static void registerFoldDisplayMode(FoldDisplayModeListener listener) {
        if (listener != null) {
            LISTENERS.add(listener);
        }
    }

    public static void unregisterFoldDisplayMode(FoldDisplayModeListener listener) {
        LISTENERS.remove(listener);
    }
}
