/*
 * Plain mutable holder for an account session's credentials, identifiers and profile data, layered
 * on RecordInfo. Setters store values exactly as passed, with no validation, and getters return
 * them unchanged. Unset fields read as null, or 0 for siteId and userId. The class is abstract, so
 * only subclasses are instantiated.
 */
package com.huawei.appgallery.quicknotekit;

public abstract class AccountInfoBase extends RecordInfo {
  private String mobile;
  private String token;
  private String serviceId;
  private String cookie;
  private int siteId;
  private long userId;
  private String loginType;
  private String avatarUrl;
  private String appId;

  public void setSiteId(int siteId) {
    this.siteId = siteId;
  }

  public void setUserId(long userId) {
    this.userId = userId;
  }

  /**
   * The parameter name differs from the field, but the value is stored in token and is what
   * getToken returns.
   */
  public void setToken(String mToken1) {
    this.token = mToken1;
  }

  public String getToken() {
    return token;
  }

  public void setAvatarUrl(String avatarUrl) {
    this.avatarUrl = avatarUrl;
  }

  public String getAvatarUrl() {
    return this.avatarUrl;
  }

  public void setLoginType(String loginType) {
    this.loginType = loginType;
  }

  public String getLoginType() {
    return loginType;
  }

  public void setCookie(String cookie) {
    this.cookie = cookie;
  }

  public int getSiteId() {
    return siteId;
  }

  public void setServiceId(String serviceId) {
    this.serviceId = serviceId;
  }

  public String getCookie() {
    return cookie;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public String getServiceId() {
    return serviceId;
  }

  public String getMobile() {
    return mobile;
  }

  public long getUserId() {
    return this.userId;
  }

  public String getAppId() {
    return appId;
  }

  public void setAppId(String appId) {
    this.appId = appId;
  }
}
