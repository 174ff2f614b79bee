package com.huawei.appgallery.quicknotekit;

public interface LoginCallback {

  /**
   * called when login success
   */
  void onLoginSuccess();

  /**
   * Called when login does not complete. No reason or code is passed.
   */
  void onLoginFailure();
}
