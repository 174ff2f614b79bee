/*
 * Binds four device kit implementation classes, each to one interface name string, in a route
 * registry. It then attaches that registry to the given component context under the name from
 * getKitName, "DeviceKit". The registry must be built before PageDelegate.attach receives it.
 */
package com.huawei.appgallery.quicknotekit;

public final class DeviceKitRegistration {

    public static final String getKitName() {
        return "DeviceKit";
    }

    public static final void register(ComponentContext componentContext) {
        FragmentRouteRegistry componentRegistry;
        FragmentRouteRegistry.Builder registryBuilder = FragmentRouteRegistry.builder();
        registryBuilder.register(HarmonyDeviceInfoProvider.class,
                "com.huawei.appgallery.devicekit.api.IHarmonyDeviceInfo");
        registryBuilder.register(DeviceKitApiImpl.class,
                "com.huawei.appgallery.devicekit.api.IDeliveryRegion");
        registryBuilder.register(DeviceProvider.class,
                "com.huawei.appgallery.devicekit.api.IDevice");
        registryBuilder.register(DeviceKitRegistry.class,
                "com.huawei.appgallery.devicekit.api.IArkAppDeviceInfo");
        componentRegistry = registryBuilder.build();

        DefaultModule module = new DefaultModule();
        // A fresh DefaultModule and the value 1 are passed to PageDelegate unchanged; the name is
        // read from getKitName, so the two stay in step.
        new PageDelegate(module, 1)
                .attach(componentContext, DeviceKitRegistration.getKitName(),
                        componentRegistry);
    }
}
