/*
 * Static entry point that returns the ProvidedService from ProvidedServiceImpl.getInstance(); the
 * abstract class declares nothing else.
 */
package com.huawei.appgallery.quicknotekit;

public abstract class ServiceProvider {
    public static ProvidedService getService(){
        return ProvidedServiceImpl.getInstance();
    }
}
