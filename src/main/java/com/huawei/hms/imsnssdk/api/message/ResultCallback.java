/*
 * Receives a DeviceStatusHolder; registered through IMServiceBuilder.setResultListener.
 */
package com.huawei.hms.imsnssdk.api.message;

import com.huawei.hms.imsnssdk.api.message.base.DeviceStatusHolder;

public interface ResultCallback {
    void onResult(DeviceStatusHolder deviceStatusHolder);
}
