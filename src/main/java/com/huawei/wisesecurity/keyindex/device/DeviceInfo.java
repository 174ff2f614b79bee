package com.huawei.wisesecurity.keyindex.device;

import com.huawei.wisesecurity.keyindex.exception.KiException;

/**
 * Source of the device ID used by key index flows. initDeviceId fixes the ID type once, and
 * checkDeviceId later compares the stored ID with a freshly read one.
 */
public interface DeviceInfo {
    /**
     * 设备ID安全检查
     * 比较本地存储的和当前获取的SSAID/UUID是否一致，如果不一致，则抛出异常，要求重新初始化
     *
     * @throws KiException 设备ID检查失败，本地存储的设备ID和当前设备ID不一致
     */
    void checkDeviceId() throws KiException;

    /**
     * 清除本地存储
     */
    void clear();

    /**
     * 根据系统获取推荐使用的设备ID
     *
     * @return 设备ID
     */
    UniqueId getDeviceId();

    /**
     * 强制指定类型的id
     *
     * @param deviceIdType 指定的类型
     * @return 设备ID
     * @throws KiException 不支持的类型参数
     */
    UniqueId getDeviceId(int deviceIdType) throws KiException;

    /**
     * 获取本地存储的设备ID类型和设备ID
     *
     * @return 设备ID对象
     */
    UniqueId getLocalDeviceId();

    /**
     * 此方法会确定后续流程使用SSAID还是UUID
     * 如果本地没有，则会生成保存
     */
    void initDeviceId();
}
