/*
 * Key record for rotation: a key transaction id, a TTL that reads 0 until set, and a boxed
 * last-used time that reads null until set.
 */
package com.huawei.hms.imsnssdk.im.cipher.ckm.bean;

public class KeyRotationRecord
  extends BaseKeyRecord
{
  private String keyTranId;
  private long keyTtl;
  private Long lastUsedTime;
  
  public void setLastUsedTime(Long lastUsedTime)
  {
    this.lastUsedTime = lastUsedTime;
  }
  
  public void setKeyTtl(long keyTtl)
  {
    this.keyTtl = keyTtl;
  }
  
  public void setTag(String tag) {}
  
  public void setKeyTranId(String keyTranId)
  {
    this.keyTranId = keyTranId;
  }
  
  public String getKeyTranId()
  {
    return this.keyTranId;
  }
  
  public long getKeyTtl()
  {
    return this.keyTtl;
  }
  
  public Long getLastUsedTime()
  {
    return this.lastUsedTime;
  }
}
