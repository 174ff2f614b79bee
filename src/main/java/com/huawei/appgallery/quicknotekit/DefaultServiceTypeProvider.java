package com.huawei.appgallery.quicknotekit;

/**
 * The service type the app runs with: the stored one, or 35 (standard) when none is stored.
 */
public final class DefaultServiceTypeProvider {
    private DefaultServiceTypeProvider() {
    }

    public static int getDefaultServiceType() {
        return IsFlagStore.getInstance().getInt("service_type", 35);
    }
}
