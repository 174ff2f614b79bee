package com.huawei.hms.imsnssdk.im.cipher.ckm.bean;

import com.huawei.hms.imsnssdk.api.message.base.Type;

/**
 * Shared key-record fields of a chat key service request: the chat type, the peer (the other user,
 * or the group), the service id (category), and the key name, which also serves as the request's
 * transaction id. The times and the peer read 0, type reads null and keyName reads "" until set.
 */
public class BaseKeyRecord
{
  private long createTime;
  private long updateTime;
  private Type type;
  private String keyName = "";
  private long peer;
  private int category;
  
  public Type getType()
  {
    return this.type;
  }
  
  public void setUpdateTime(long updateTime)
  {
    this.updateTime = updateTime;
  }
  
  public void setType(Type type)
  {
    this.type = type;
  }
  
  public void setKeyName(String keyName)
  {
    this.keyName = keyName;
  }
  
  public long getUpdateTime()
  {
    return this.updateTime;
  }
  
  public void setCreateTime(long createTime)
  {
    this.createTime = createTime;
  }
  
  public long getCreateTime()
  {
    return this.createTime;
  }
  
  public String getKeyName()
  {
    return this.keyName;
  }
  
  public long getPeer()
  {
    return this.peer;
  }
  
  public void setPeer(long peer)
  {
    this.peer = peer;
  }
  
  public int getCategory()
  {
    return this.category;
  }
  
  public void setCategory(int category)
  {
    this.category = category;
  }
}
