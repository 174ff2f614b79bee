package com.huawei.appgallery.quicknotekit;

/**
 * Initialization hook left empty, so this fragment runs no setup.
 */
public class NoOpTask extends BaseFragment2 {

    @Override
    public void onInitialize() {
    }
}
