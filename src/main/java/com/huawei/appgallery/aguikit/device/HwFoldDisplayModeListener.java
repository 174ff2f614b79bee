/*
 * Logs each display mode change it receives and passes the mode unchanged to setDisplayMode on the
 * FoldScreenDeviceUtils singleton.
 */
package com.huawei.appgallery.aguikit.device;

import com.huawei.appgallery.aguikit.AgUikitLogger;

public class HwFoldDisplayModeListener {
    public void onScreenDisplayModeChange(int displayMode) {
        AgUikitLogger.instance.debug("HwFoldDisplayModeListener", "onScreenDisplayModeChange: the displayMode=" + displayMode);
        FoldScreenDeviceUtils.getInstance().setDisplayMode(displayMode);
    }
}
