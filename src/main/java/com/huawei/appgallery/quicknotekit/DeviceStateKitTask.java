/*
 * Shared single descriptor named "DeviceStateKit", passing 1 to BaseKit.
 */
package com.huawei.appgallery.quicknotekit;

class DeviceStateKitTask extends BaseKit {
    DeviceStateKitTask() {
        super("DeviceStateKit", 1);
    }

    static final DeviceStateKitTask INSTANCE = new DeviceStateKitTask();
}
