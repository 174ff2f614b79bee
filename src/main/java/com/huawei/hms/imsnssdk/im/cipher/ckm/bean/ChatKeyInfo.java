/*
 * Identifies one chat for key lookup by category, Type and content (the chat id), plus an optional
 * message id. It keeps a SHA-256 of the content. The two convenience constructors convert a
 * message or plain strings and delegate to the main one.
 */
package com.huawei.hms.imsnssdk.im.cipher.ckm.bean;

import com.huawei.appgallery.quicknotekit.JIDUtils;
import com.huawei.appgallery.quicknotekit.HashUtils;
import com.huawei.appgallery.quicknotekit.ParseUtil;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.api.message.base.Type;

public class ChatKeyInfo
{
  private int category;
  private Type type = Type.chat;
  private String content;
  private String contentHash;
  private String msgId;
  
  /**
   * contentHash is the SHA-256 of content, computed once, here, so one chat always gets the same
   * key name.
   */
  public ChatKeyInfo(int category, Type type, String content)
  {
    this.category = category;
    this.type = type;
    this.content = content;
    this.contentHash = HashUtils.sha256Upper(content);
  }
  
  public ChatKeyInfo(SNSMessageBase snsMessage)
  {
    // category comes from the message tag, content from the receiver id, and msgId from the
    // message summary.
    this(ParseUtil.parseInt(snsMessage.getTag()), snsMessage.getType(), JIDUtils.getUsername(snsMessage.getReceiverId()));
    this.msgId = snsMessage.getSummary();
  }
  
  public ChatKeyInfo(String category, String type, String chatId)
  {
    // Type.valueOf throws IllegalArgumentException for a name that is not a constant and
    // NullPointerException for null.
    this(ParseUtil.parseInt(category), Type.valueOf(type), chatId);
  }
  
  public void setFlag(boolean flag) {}
  
  public Type getType()
  {
    return this.type;
  }
  
  public void setType(Type type)
  {
    this.type = type;
  }
  
  public void setMsgId(String msgId)
  {
    this.msgId = msgId;
  }
  
  public String getMsgId()
  {
    return this.msgId;
  }
  
  public void setContent(String content)
  {
    this.content = content;
  }
  
  public String getContent()
  {
    return this.content;
  }
  
  public int getCategory()
  {
    return this.category;
  }
  
  public String getContentHash()
  {
    return this.contentHash;
  }
  
  @Override
  public String toString()
  {
    // Joins category, type and content with colons; for example, category 2 gives text starting
    // with "2:".
    return String.valueOf(this.category) + ":" + this.type + ":" + this.content;
  }
}
