/*
 * Key record that adds a boxed key version, null until set.
 */
package com.huawei.hms.imsnssdk.im.cipher.ckm.bean;

public class KeyVersionRecord
  extends BaseKeyRecord
{
  private Long keyVersion;
  
  public void setKeyVersion(Long keyVersion)
  {
    this.keyVersion = keyVersion;
  }
  
  public Long getKeyVersion()
  {
    return this.keyVersion;
  }
}
