/*
 * Sets up fold-state tracking once. init acts only while getFoldableState returns -1: foldable
 * devices start monitoring with a new listener, other devices get state 0, and later init calls
 * then skip both branches. release stops the monitor.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.aguikit.device.FoldScreenDeviceUtils;
import com.huawei.appgallery.aguikit.device.HwFoldDisplayModeListener;

public class DeviceSensorSetup {
  public static void init() {

    // Guarding on -1 keeps repeated init calls from starting a second monitor.
    if (FoldScreenDeviceUtils.getInstance().getFoldableState() == -1) {
      if (FoldScreenDeviceUtils.isDeviceFoldable()) {
        FoldScreenDeviceUtils.getInstance().startMonitor(new HwFoldDisplayModeListener());
      } else {
        FoldScreenDeviceUtils.getInstance().setFoldableState(0);
      }
    }
  }

  public static void release() {
    FoldScreenDeviceUtils.getInstance().stopMonitor();
  }
}
