/*
 * Passes fold display-mode changes to the listener given at construction. When that listener is
 * null, it logs an error with the mode instead.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.aguikit.AgUikitLogger;
import com.huawei.appgallery.aguikit.device.HwFoldDisplayModeListener;

public class FoldDisplayModeNotifier {

    private static final String TAG = "wo";

    private HwFoldDisplayModeListener foldDisplayModeListener;

    public FoldDisplayModeNotifier(HwFoldDisplayModeListener hwFoldDisplayModeListener) {
        this.foldDisplayModeListener = hwFoldDisplayModeListener;
    }

    public void onScreenDisplayModeChange(int i) {
        HwFoldDisplayModeListener hwFoldDisplayModeListener = this.foldDisplayModeListener;
        // A null listener is not an error for the caller: the mode change is dropped and only
        // logged.
        if (hwFoldDisplayModeListener != null) {
            hwFoldDisplayModeListener.onScreenDisplayModeChange(i);
        } else {
            AgUikitLogger.instance.error(TAG, "foldDisplayModeListener is not init, mode = " + i);
        }
    }
}
