/*
 * Plain holder pairing a result code with an optional reason code, with a readable toString.
 */
package com.huawei.appgallery.foundation.account.bean;

/**
 * Account result bean.
 */
public class AccountResultBean {

  public int resultCode;

  public int reasonCode;

  /**
   * When only the result code is given, reasonCode keeps its default of 0.
   */
  public AccountResultBean(int resultCode) {
    this.resultCode = resultCode;
  }

  public AccountResultBean(int resultCode, int reasonCode) {
    this.resultCode = resultCode;
    this.reasonCode = reasonCode;
  }

  @Override
  public String toString() {
    return "AccountResultBean{" +
            "resultCode=" + resultCode +
            ", reasonCode=" + reasonCode +
            '}';
  }
}
