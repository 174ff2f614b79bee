package com.huawei.appgallery.quicknotekit;

/**
 * The service type given to a screen that names none of its own: the app's current one, for which
 * ServiceTypeManager registers the server addresses and the GRS processor.
 */
public final class ServiceTypeConstants {
    private ServiceTypeConstants() {
    }

    public static int getDefaultType() {
        return ServiceTypeHolder.getServiceType();
    }
}
