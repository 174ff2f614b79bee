package com.huawei.appgallery.devicekit.api;

/**
 * API of the device kit module, bound to its registry; the device values themselves come
 * through DeviceInfoProvider and DeviceCapability.
 */
public interface DeviceKitApi {
}
