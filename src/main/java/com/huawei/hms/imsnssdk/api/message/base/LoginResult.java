/*
 * Carries a login outcome. The code-only constructor leaves the user fields and device details
 * null. The ConflictError constructor marks the result CONNECT_CONFLICT and copies the peer's
 * details from the error. It parses the error's sub-device category twice, once for the handler
 * and once for the deprecated field.
 */
package com.huawei.hms.imsnssdk.api.message.base;

import com.huawei.appgallery.quicknotekit.ConflictError;
import com.huawei.hms.imsnssdk.im.server.im.IMStatusListener;

public class LoginResult
{
  private IMStatusListener.LoginCode loginCode;
  private String userId;
  private String userName;
  @Deprecated
  private SubDeviceCategory subDeviceCategory;
  private SubDeviceHandler deviceHandler;
  
  public LoginResult(IMStatusListener.LoginCode loginCode)
  {
    this.loginCode = loginCode;
  }
  
  public LoginResult(ConflictError error)
  {
    this.loginCode = IMStatusListener.LoginCode.CONNECT_CONFLICT;
    // userId and userName take the error's phone type and ts values as given.
    this.userId = error.getPhoneType();
    this.userName = error.getTs();
    this.deviceHandler = new SubDeviceHandler();
    this.deviceHandler.onSubDeviceCategory(SubDeviceCategory.parse(error.getPeerSubDeviceCategory()));
    this.deviceHandler.onDeviceId(error.getDeviceName());
    this.subDeviceCategory = SubDeviceCategory.parse(error.getPeerSubDeviceCategory());
  }
  
  public IMStatusListener.LoginCode getLoginCode()
  {
    return this.loginCode;
  }
  
  @Deprecated
  public SubDeviceCategory getSubDeviceCategory()
  {
    return this.subDeviceCategory;
  }
  
  public String getUserId()
  {
    return this.userId;
  }
  
  public String getUserName()
  {
    return this.userName;
  }
}
