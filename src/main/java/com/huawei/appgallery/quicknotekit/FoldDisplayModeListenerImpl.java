/*
 * Adapts a HwFoldDisplayModeListener to the fold screen manager's listener interface; the class
 * adds only a constructor passing it to FoldDisplayModeNotifier.
 */
package com.huawei.appgallery.quicknotekit;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.huawei.appgallery.aguikit.device.HwFoldDisplayModeListener;

public class FoldDisplayModeListenerImpl extends FoldDisplayModeNotifier implements HwFoldScreenManagerEx.FoldDisplayModeListener {
    public FoldDisplayModeListenerImpl(HwFoldDisplayModeListener hwFoldDisplayModeListener) {
        super(hwFoldDisplayModeListener);
    }
}
