/*
 * Receives lists of ReadMessage, the same element type that subscribeDevices takes.
 */
package com.huawei.hms.imsnssdk.api.message;

import com.huawei.hms.imsnssdk.api.message.base.ReadMessage;

import java.util.List;

public interface SubDeviceListener {
    void onReceive(List<ReadMessage> list);
}
