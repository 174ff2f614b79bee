/*
 * Contract for PcDeviceController and PhoneController: a notice about other logged-in devices, the
 * devices to list, and logout of one category with its result sent to a callback.
 */
package com.huawei.sns.logic.multiplelogin.controller;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.MultiLoginDevicesHelper;
import com.huawei.appgallery.quicknotekit.ValueFlagHolder;
import com.huawei.hms.imsnssdk.api.message.base.SubDeviceCategory;

import java.util.List;

public abstract interface DeviceController
{
  public abstract ValueFlagHolder getLoginNotice(Context paramContext);

  public abstract List<SubDeviceCategory> getOnlineDevices();

  public abstract void logoutDevice(SubDeviceCategory paramSubDeviceCategory, MultiLoginDevicesHelper.LoginStateCallback paramLoginStateCallback);
}
