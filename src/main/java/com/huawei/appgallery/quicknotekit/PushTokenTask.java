/*
 * Starts the push manager with this module's context when the module initializes.
 */
package com.huawei.appgallery.quicknotekit;

public class PushTokenTask extends ServiceModule
{
    @Override
    public void onInitialize(){
        com.huawei.appgallery.pushservice.impl.PushManagerImpl.init(getContext());
    }
}
