/*
 * Adapter typed as the platform fold screen listener interface, passing the app-level fold display
 * mode listener to the FoldDisplayModeNotifier constructor.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.android.fsm.HwFoldScreenManagerEx;
import com.huawei.appgallery.aguikit.device.HwFoldDisplayModeListener;

public class FoldDisplayModeAdapter extends FoldDisplayModeNotifier
        implements HwFoldScreenManagerEx.FoldDisplayModeListener {
    public FoldDisplayModeAdapter(HwFoldDisplayModeListener foldDisplayModeListener) {
        super(foldDisplayModeListener);
    }
}
