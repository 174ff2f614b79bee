/*
 * Implementation bound to DeviceKitApi by its ApiBinding annotation; it declares no methods of its
 * own.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.devicekit.api.DeviceKitApi;

import java.util.HashMap;

@RuntimeTypeMarker
@ApiBinding(uri = DeviceKitApi.class)
public class DeviceKitRegistry implements DeviceKitApi {
    static {
        new HashMap<>();
        new HashMap<>();
    }
}
