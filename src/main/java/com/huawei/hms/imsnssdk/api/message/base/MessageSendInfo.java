/*
 * Mutable description of an outgoing message. It holds the ids of the message, sender and
 * receiver, a Type, text content, a creation time, and file, thumbnail and extra strings. Values
 * are stored and returned as given, with no checks.
 */
package com.huawei.hms.imsnssdk.api.message.base;

public class MessageSendInfo
{
  private String msgId;
  private String senderUid;
  private String receiverUid;
  /**
   * Type is this package's message-type enum, the same one the chat key beans use; it is null
   * until set.
   */
  private Type messageType;
  private String content;
  /**
   * Reads 0 until setCreateTime runs.
   */
  private long createTime = 0L;
  private String fileUrl;
  private String thumbUrl;
  private String extra;
  
  public Type getMessageType()
  {
    return this.messageType;
  }
  
  public void setCreateTime(long createTime)
  {
    this.createTime = createTime;
  }
  
  public void setMessageType(Type messageType)
  {
    this.messageType = messageType;
  }
  
  public void setContent(String content)
  {
    this.content = content;
  }
  
  public String getContent()
  {
    return this.content;
  }
  
  public void setMsgId(String msgId)
  {
    this.msgId = msgId;
  }
  
  public String getMsgId()
  {
    return this.msgId;
  }
  
  public void setReceiverUid(String receiverUid)
  {
    this.receiverUid = receiverUid;
  }
  
  public String getReceiverUid()
  {
    return this.receiverUid;
  }
  
  public void setExtra(String extra)
  {
    this.extra = extra;
  }
  
  public long getCreateTime()
  {
    return this.createTime;
  }
  
  public void setSenderUid(String senderUid)
  {
    this.senderUid = senderUid;
  }
  
  public String getThumbUrl()
  {
    return this.thumbUrl;
  }
  
  public void setFileUrl(String fileUrl)
  {
    this.fileUrl = fileUrl;
  }
  
  public String getExtra()
  {
    return this.extra;
  }
  
  public String getSenderUid()
  {
    return this.senderUid;
  }
  
  public String getFileUrl()
  {
    return this.fileUrl;
  }
}
