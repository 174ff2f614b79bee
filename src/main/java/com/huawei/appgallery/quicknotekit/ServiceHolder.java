package com.huawei.appgallery.quicknotekit;

public class ServiceHolder {
    private static ServiceApi serviceInstance = new ServiceImpl();

    public static ServiceApi getService() {
        return serviceInstance;
    }

    /**
     * A null argument is ignored, so getService never returns null.
     */
    public static void setService(ServiceApi service) {
        if (service != null) {
            serviceInstance = service;
        }
    }
}
