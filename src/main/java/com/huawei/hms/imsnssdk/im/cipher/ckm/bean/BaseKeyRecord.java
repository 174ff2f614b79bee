package com.huawei.hms.imsnssdk.im.cipher.ckm.bean;

import com.huawei.hms.imsnssdk.api.message.base.Type;

/**
 * Shared key-record fields. The times read 0, type reads null and keyName reads "" until set.
 */
public class BaseKeyRecord
{
  private long createTime;
  private long updateTime;
  private Type type;
  private String keyName = "";
  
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
}
