package com.huawei.appgallery.quicknotekit;

/**
 * The implementation registered for the device kit's IDevice API; no caller asks it for anything
 * yet.
 */
public class DeviceProvider {
}
