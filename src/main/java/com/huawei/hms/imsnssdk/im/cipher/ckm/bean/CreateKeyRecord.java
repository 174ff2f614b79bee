/*
 * Key record for a newly created chat key. It adds a boxed keyVersion (null until set), the peer
 * id as text, the chat key and a cipher string to the fields inherited from BaseKeyRecord.
 */
package com.huawei.hms.imsnssdk.im.cipher.ckm.bean;

public class CreateKeyRecord
  extends BaseKeyRecord
{
  private Long keyVersion = null;
  private String peerId;
  private String chatKey;
  private String cipher;
  
  public void setKeyVersion(Long keyVersion)
  {
    this.keyVersion = keyVersion;
  }
  
  public void setChatKey(String chatKey)
  {
    this.chatKey = chatKey;
  }
  
  public void setPeerId(String peerId)
  {
    this.peerId = peerId;
  }
  
  public void setCipher(String cipher)
  {
    this.cipher = cipher;
  }
  
  public String getChatKey()
  {
    return this.chatKey;
  }
  
  public String getPeerId()
  {
    return this.peerId;
  }
  
  public String getCipher()
  {
    return this.cipher;
  }
  
  public Long getKeyVersion()
  {
    return this.keyVersion;
  }
}
