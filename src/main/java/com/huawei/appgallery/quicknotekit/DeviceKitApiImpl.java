package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.devicekit.api.DeviceCapability;

/**
 * 提供设备核心能力
 *
 */
@ApiBinding(uri = DeviceCapability.class)
public class DeviceKitApiImpl implements DeviceCapability {
}
