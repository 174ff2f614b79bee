/*
 * Holds a device's identity and version values, filled through its setters, and turns them into a
 * JSONObject with toJson. Until they are set, the int fields read 0 and the string fields read
 * null. toJson reads every value through the getters, so changing a getter changes the emitted
 * JSON.
 */
package com.huawei.hms.imsnssdk.im.cipher.ckm.bean;

import com.huawei.hms.imsnssdk.im.util.log.LogX;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo
{
  private String deviceId;
  private int deviceIdType;
  private String terminalType;
  private String emuiVersion;
  private int sdkVersion;
  private int appVersionCode;
  private String androidVersion;
  
  public String getAndroidVersion()
  {
    return this.androidVersion;
  }
  
  public void setAppVersionCode(int appVersionCode)
  {
    this.appVersionCode = appVersionCode;
  }
  
  public void setAndroidVersion(String androidVersion)
  {
    this.androidVersion = androidVersion;
  }
  
  public int getAppVersionCode()
  {
    return this.appVersionCode;
  }
  
  public void setDeviceIdType(int deviceIdType)
  {
    this.deviceIdType = deviceIdType;
  }
  
  public void setDeviceId(String deviceId)
  {
    this.deviceId = deviceId;
  }
  
  public String getDeviceId()
  {
    return this.deviceId;
  }
  
  public void setSdkVersion(int sdkVersion)
  {
    this.sdkVersion = sdkVersion;
  }
  
  public void setEmuiVersion(String emuiVersion)
  {
    this.emuiVersion = emuiVersion;
  }
  
  public int getDeviceIdType()
  {
    return this.deviceIdType;
  }
  
  public void setTerminalType(String terminalType)
  {
    this.terminalType = terminalType;
  }
  
  public String getEmuiVersion()
  {
    return this.emuiVersion;
  }
  
  public int getSdkVersion()
  {
    return this.sdkVersion;
  }
  
  public String getTerminalType()
  {
    return this.terminalType;
  }
  
  /**
   * Returns null on JSONException, so callers must handle null.
   */
  public JSONObject toJson()
  {
    // A new object is built on each call, so it shows the field values at that moment.
    JSONObject deviceObject = new JSONObject();
    try
    {
      // The key spellings differ from the field names, and changing them changes the emitted JSON.
      // A null string value removes its key.
      deviceObject.put("deviceID", getDeviceId());
      // Int values are written whether or not they were set, as 0 when never set.
      deviceObject.put("deviceIDType", getDeviceIdType());
      
      deviceObject.put("terminalType", getTerminalType());
      
      deviceObject.put("sdkVersion", getSdkVersion());
      deviceObject.put("appVersionCode", getAppVersionCode());
      deviceObject.put("androidVersion", getAndroidVersion());
      deviceObject.put("EMUIVersion", getEmuiVersion());
    }
    catch (JSONException e)
    {
      LogX.error("DeviceInfo", "Catched JSONException");
      LogX.errorFormat("DeviceInfo", "Catched JSONException , %s", e.getMessage());
      // Any keys already put are discarded along with the partly filled object.
      return null;
    }
    return deviceObject;
  }
}
