package com.huawei.appgallery.quicknotekit;

public class DefaultTaskLifecycle extends ServiceModule
{
    /**
     * Nothing is set up here; other behaviour comes from ServiceModule.
     */
    @Override
    public void onInitialize()
    {
        //nothing to do
    }
}
