package com.huawei.appgallery.quicknotekit;

public final class DeviceKitRegistry2 {

    public static final String getKitName() {
        return "DeviceKit";
    }

    /**
     * Maps each implementation class to an interface name given as a plain string. Renaming an
     * interface does not update these strings. The registry is built fully before the module is
     * attached under getKitName().
     */
    public static final void register(ComponentContext componentContext) {
        ComponentRegistry componentRegistry;
        ComponentRegistry.Builder registryBuilder = ComponentRegistry.builder();
        registryBuilder.add(HarmonyDeviceInfoProvider.class,
                "com.huawei.appgallery.devicekit.api.IHarmonyDeviceInfo");
        registryBuilder.add(DeviceKitApiImpl.class,
                "com.huawei.appgallery.devicekit.api.IDeliveryRegion");
        registryBuilder.add(DeviceProvider.class,
                "com.huawei.appgallery.devicekit.api.IDevice");
        registryBuilder.add(DeviceKitRegistry.class,
                "com.huawei.appgallery.devicekit.api.IArkAppDeviceInfo");
        componentRegistry = registryBuilder.build();

        DeviceKitModule module = new DeviceKitModule();
        new ModuleLoader(module, 1)
                .attach(componentContext, DeviceKitRegistry2.getKitName(),
                        componentRegistry);
    }
}
