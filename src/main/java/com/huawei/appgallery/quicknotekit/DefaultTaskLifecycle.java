package com.huawei.appgallery.quicknotekit;

public class DefaultTaskLifecycle extends BaseFragment2
{
    /**
     * Nothing is set up here; other behaviour comes from BaseFragment2.
     */
    @Override
    public void onInitialize()
    {
        //nothing to do
    }
}
