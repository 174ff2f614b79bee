/*
 * Mutable record of one chat message: chat, sender and group ids, text, an extra string and a
 * deprecated timestamp. Each field is set and read through its own accessor with no checks.
 * Strings read null and the timestamp reads 0 until set.
 */
package com.huawei.hms.imsnssdk.api.message.base;

public class MessageRecord
{
  @Deprecated
  private long timestamp;
  private String chatId;
  private String senderId;
  private String groupId;
  private String msgText;
  private String extra;
  
  /**
   * The parameter named senderId is stored as the group id.
   */
  public void setGroupId(String senderId)
  {
    this.groupId = senderId;
  }
  
  public String getMsgText()
  {
    return this.msgText;
  }
  
  public void setMsgText(String msgText)
  {
    this.msgText = msgText;
  }
  
  @Deprecated
  public void setTimestamp(long timestamp)
  {
    this.timestamp = timestamp;
  }
  
  public void setExtra(String extra)
  {
    this.extra = extra;
  }
  
  public String getChatId()
  {
    return this.chatId;
  }
  
  public String getGroupId()
  {
    return this.groupId;
  }
  
  public void setChatId(String chatId)
  {
    this.chatId = chatId;
  }
  
  public String getExtra()
  {
    return this.extra;
  }
  
  public void setSenderId(String senderId)
  {
    this.senderId = senderId;
  }
  
  public String getSenderId()
  {
    return this.senderId;
  }
  
  @Deprecated
  public long getTimestamp()
  {
    return this.timestamp;
  }
}
