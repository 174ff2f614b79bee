/*
 * Attaches a device-state page to a component context. Each reportDeviceState call builds a fresh
 * empty route registry and a new DeviceStateModule, then passes them, with the fixed tag from
 * getTag, to a PageDelegate.
 */
package com.huawei.appgallery.quicknotekit;

public final class DeviceStateKt {
    public static final String getTag() {
        return "DeviceStateKit";
    }

    public static final void reportDeviceState(ComponentContext componentContext) {
        FragmentRouteRegistry registry = FragmentRouteRegistry.builder().build();
        DeviceStateModule emptyTask2 = new DeviceStateModule();
        new PageDelegate(emptyTask2, 1).attach(componentContext, getTag(), registry);
    }
}
