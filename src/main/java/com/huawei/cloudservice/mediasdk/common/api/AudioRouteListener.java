/*
 * Callback contract for output and input route changes, each reported as an AudioDeviceInfo type
 * constant.
 */
package com.huawei.cloudservice.mediasdk.common.api;

/**
 * Audio Router 物理设备改变回调
 */
public interface AudioRouteListener {
    void onAudioRouteOutChanged(int route);

    void onAudioRouteInChanged(int route);
}
