package com.huawei.appgallery.quicknotekit;

import android.content.Context;

/**
 * Stands for the network diagnosis while no module has registered one: there is nothing to open,
 * so the diagnosis entries stay hidden.
 */
public class ModuleInitializerImpl implements ModuleInitializer {
    @Override
    public void initialize(Context context) {
    }

    @Override
    public boolean isReady() {
        return false;
    }
}
