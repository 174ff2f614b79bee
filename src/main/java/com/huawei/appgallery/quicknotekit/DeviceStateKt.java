package com.huawei.appgallery.quicknotekit;

public final class DeviceStateKt {
    public static final String getTag() {
        return "DeviceStateKit";
    }

    /**
     * Each call builds a fresh registry and task and attaches a new ModuleLoader under the tag
     * from getTag().
     */
    public static final void reportDeviceState(ComponentContext componentContext) {
        FragmentRouteRegistry registry = FragmentRouteRegistry.builder().build();
        EmptyTask2 emptyTask2 = new EmptyTask2();
        new PageDelegate(emptyTask2, 1).attach(componentContext, getTag(), registry);
    }
}
