/*
 * Delivery report for one message: its id, a numeric status and an error text. The six-argument
 * constructor also sets a sequence string, a timestamp and a version. Only errorMsg can change
 * after construction, and version appears only in toString.
 */
package com.huawei.hms.imsnssdk.api.message.base;

public class MessageReport
{
  private String msgId;
  private int msgStatus = 1;
  private String errorMsg;
  private String seq;
  private long ts;
  private String version;
  
  /**
   * This form leaves seq and version null and ts at 0.
   */
  public MessageReport(String msgId, int msgStatus, String errorMsg)
  {
    this.msgId = msgId;
    this.msgStatus = msgStatus;
    this.errorMsg = errorMsg;
  }
  
  public MessageReport(String msgId, int msgStatus, String errorMsg, String seq, long ts, String version)
  {
    this.msgId = msgId;
    this.msgStatus = msgStatus;
    this.errorMsg = errorMsg;
    this.seq = seq;
    this.ts = ts;
    this.version = version;
  }
  
  public String getErrorMsg()
  {
    return this.errorMsg;
  }
  
  public void setErrorMsg(String errorMsg)
  {
    this.errorMsg = errorMsg;
  }
  
  public String getMsgId()
  {
    return this.msgId;
  }
  
  public int getMsgStatus()
  {
    return this.msgStatus;
  }
  
  public String getSeq()
  {
    return this.seq;
  }
  
  public long getTs()
  {
    return this.ts;
  }
  
  @Override
  public String toString()
  {
    return "MessageReport{msgStatus=" + this.msgStatus + ", msgId='" + this.msgId + '\'' + ", errorMsg='" + this.errorMsg + '\'' + ", seq='" + this.seq + '\'' + ", ts=" + this.ts + ", version='" + this.version + '\'' + '}';
  }
}
