/*
 * Collects a device's status fields and converts them into a DeviceStatusHolder through
 * toDeviceInfo. The TypesDef.DeviceStatus is mapped to LOGIN or LOGOUT by its number, and the
 * other fields are copied across, some into differently named slots.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.TypesDef;
import com.huawei.hms.imsnssdk.api.message.base.DeviceStatus;
import com.huawei.hms.imsnssdk.api.message.base.DeviceStatusHolder;
import com.huawei.hms.imsnssdk.api.message.base.SubDeviceCategory;

public class DeviceStatusMessage extends AccountInfoBase {
    private String deviceName;

    private String roomName;

    private String deviceId;

    private String category;

    long timestamp;

    TypesDef.DeviceStatus deviceStatus;

    public DeviceStatusMessage() {
        // Every instance gets a fresh packet id at construction.
        setName(AppContextProvider3.generateMessageId());
    }

    private DeviceStatus toDeviceStatus() {
        if (deviceStatus == null) {
            return null;
        }
        // Number 1 maps to LOGIN and 2 to LOGOUT; any other number, like a null status, yields
        // null.
        switch (deviceStatus.getNumber()) {
            case 1:
                return DeviceStatus.LOGIN;
            case 2:
                return DeviceStatus.LOGOUT;
            default:
                return null;
        }
    }

    public void setDeviceStatus(TypesDef.DeviceStatus status) {
        deviceStatus = status;
    }

    @Override
    public void setUserId(long userId) {
        // The value passed as userId is kept in timestamp, not as a user id, and toDeviceInfo
        // passes it on as the duration.
        timestamp = userId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getCategory() {
        return category;
    }

    public TypesDef.DeviceStatus getDeviceStatus() {
        return this.deviceStatus;
    }

    public DeviceStatusHolder toDeviceInfo() {
        DeviceStatusHolder info = new DeviceStatusHolder();
        info.setDeviceId(deviceId);
        // category is parsed into a SubDeviceCategory on each conversion; the raw string stays on
        // this object.
        info.setSubDeviceCategory(SubDeviceCategory.parse(category));
        info.setDuration(timestamp);
        info.setDeviceStatus(toDeviceStatus());
        info.setDeviceName(getDeviceName());
        // The room name is what fills the holder's device type.
        info.setDeviceType(getRoomName());
        return info;
    }
}
