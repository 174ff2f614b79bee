package com.huawei.appgallery.quicknotekit;

public class FragmentTab extends BaseFragment2 {

    @Override
    protected void onInitialize() {
    }

    /**
     * Adds nothing to the parent's handler; onInitialize does nothing either.
     */
    @Override
    protected ComponentRegistry getRequestHandler() {
        return super.getRequestHandler();
    }
}
