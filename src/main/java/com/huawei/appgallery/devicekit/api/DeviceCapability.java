/*
 * Declares a device capability type with no methods of its own.
 */
package com.huawei.appgallery.devicekit.api;

public interface DeviceCapability {
}
