/*
 * Mutable holder for one user's uid, user name, hpic and stat strings. Each reads null until its
 * setter runs, and values are kept exactly as passed.
 */
package com.huawei.hms.imsnssdk.api.message.base;

public class UserInfo
{
  private String hpic;
  private String stat;
  private String uid;
  private String userName;
  
  public String getHpic()
  {
    return this.hpic;
  }
  
  public void setUserName(String userName)
  {
    this.userName = userName;
  }
  
  public void setHpic(String hpic)
  {
    this.hpic = hpic;
  }
  
  public String getUid()
  {
    return this.uid;
  }
  
  public void setStat(String stat)
  {
    this.stat = stat;
  }
  
  public String getUserName()
  {
    return this.userName;
  }
  
  public void setUid(String uid)
  {
    this.uid = uid;
  }
  
  public String getStat()
  {
    return this.stat;
  }
}
