/*
 * Callback base with two empty hooks, one for a sub-device category and one for a device id.
 */
package com.huawei.hms.imsnssdk.api.message.base;

public class SubDeviceHandler
{
  public void onSubDeviceCategory(SubDeviceCategory subDeviceCategory) {}
  
  public void onDeviceId(String deviceId) {}
}
