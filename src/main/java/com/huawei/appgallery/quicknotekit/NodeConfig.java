package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.cardframe.controller.LayoutDimensionHelper;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

/**
 * Sets the card layout spacing for the current device and orientation before a card list lays
 * out its cards.
 */
public class NodeConfig implements NodeCallback {
    @Override
    public void execute() {
        LayoutDimensionHelper.applyContextLayout(ApplicationWrapper.getInstance().getContext());
    }
}
