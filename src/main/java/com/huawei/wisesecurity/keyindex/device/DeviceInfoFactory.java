/*
 * Returns a fresh SSAIDDeviceInfo on every call, exposed to callers only as DeviceInfo.
 */
package com.huawei.wisesecurity.keyindex.device;

/**
 * 获取设备信息
 */
public class DeviceInfoFactory {

    /**
     * 获取设备信息实例
     *
     * @return SSAIDDeviceInfo实例
     */
    public static DeviceInfo create() {
        return new SSAIDDeviceInfo();
    }
}
