/*
 * Holds a device's status and sub-device category. Both read null until their setters run, and
 * they are the only values here that can be read back.
 */
package com.huawei.hms.imsnssdk.api.message.base;

public class DeviceStatusHolder
{
  private SubDeviceCategory subDeviceCategory;
  private DeviceStatus deviceStatus;
  
  public DeviceStatus getDeviceStatus()
  {
    return this.deviceStatus;
  }
  
  public void setDeviceStatus(DeviceStatus deviceStatus)
  {
    this.deviceStatus = deviceStatus;
  }
  
  public void setSubDeviceCategory(SubDeviceCategory subDeviceCategory)
  {
    this.subDeviceCategory = subDeviceCategory;
  }
  
  public void setDeviceId(String deviceId) {}
  
  public SubDeviceCategory getSubDeviceCategory()
  {
    return this.subDeviceCategory;
  }
  
  public void setDeviceName(String deviceName) {}
  
  public void setDuration(long duration) {}
  
  public void setDeviceType(String deviceType) {}
}
