/*
 * Result fields shared by the chat key service responses. Each subclass constructor fills them
 * from the parsed JSON through these setters. Strings stay null and serviceId stays 0 when a
 * subclass never sets them, as DeleteChatKeyResponse does for everything except resultCode, or
 * when the subclass's JSON fails to parse.
 */
package com.huawei.hms.imsnssdk.im.cipher.ckm.bean;

public class BaseChatKeyResponse
{
  private String groupRcy;
  private String resultCode;
  private String peerId;
  private String resultMessage;
  private long serviceId;
  /**
   * Holds the response's "x-traceid" JSON value.
   */
  private String xTraceid;
  
  public String getGroupRcy()
  {
    return this.groupRcy;
  }
  
  public String getPeerId()
  {
    return this.peerId;
  }
  
  public String getResultCode()
  {
    return this.resultCode;
  }
  
  public String getResultMessage()
  {
    return this.resultMessage;
  }
  
  public long getServiceId()
  {
    return this.serviceId;
  }
  
  public String getxTraceid()
  {
    return this.xTraceid;
  }
  
  public void setGroupRcy(String groupRcy)
  {
    this.groupRcy = groupRcy;
  }
  
  public void setPeerId(String peerId)
  {
    this.peerId = peerId;
  }
  
  public void setResultCode(String resultCode)
  {
    this.resultCode = resultCode;
  }
  
  public void setResultMessage(String resultMessage)
  {
    this.resultMessage = resultMessage;
  }
  
  public void setServiceId(long serviceId)
  {
    this.serviceId = serviceId;
  }
  
  public void setxTraceid(String xTraceid)
  {
    this.xTraceid = xTraceid;
  }
}
