package com.huawei.appgallery.quicknotekit;

/**
 * The app's current service type: 35 for the standard service, 69 for education. It starts from
 * the value ServiceTypeManager last stored under "service_type", or 35 when none is stored.
 */
public final class ServiceTypeHolder {
    private static final int DEFAULT_SERVICE_TYPE = 35;

    private static Integer serviceType;

    private ServiceTypeHolder() {
    }

    public static synchronized int getServiceType() {
        if (serviceType == null) {
            serviceType = IsFlagStore.getInstance().getInt("service_type", DEFAULT_SERVICE_TYPE);
        }
        return serviceType;
    }

    public static synchronized void setServiceType(int type) {
        serviceType = type;
    }
}
