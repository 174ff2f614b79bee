package com.huawei.appgallery.quicknotekit;

/**
 * The service type given to a screen that names none of its own.
 */
public final class ServiceTypeConstants {
    /**
     * No service of the app uses 0, so it marks a missing type.
     */
    private static final int DEFAULT_TYPE = 0;

    private ServiceTypeConstants() {
    }

    public static int getDefaultType() {
        return DEFAULT_TYPE;
    }
}
