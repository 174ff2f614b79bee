/*
 * Holds the process-wide AbstractSettingsStore, starting with an EmptyConfigProvider; setService
 * ignores null, so getService never returns null.
 */
package com.huawei.appgallery.quicknotekit;

public class ServiceHolder {
    private static AbstractSettingsStore serviceInstance = new EmptyConfigProvider();

    public static AbstractSettingsStore getService() {
        return serviceInstance;
    }

    public static void setService(AbstractSettingsStore service) {
        if (service != null) {
            serviceInstance = service;
        }
    }
}
