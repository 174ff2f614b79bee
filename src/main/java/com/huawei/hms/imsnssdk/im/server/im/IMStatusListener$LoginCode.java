package com.huawei.hms.imsnssdk.im.server.im;

/**
 * Reordering these constants changes their ordinal() values; add new codes at the end.
 */
public enum IMStatusListener$LoginCode {
  SUCCESS, NO_NETWORK, DISCONNECT, HOST_FAILED, CONNECT_FAILED,
  AUTH_FAILED, AUTH_TIMEOUT, AUTH_FAILED_ST, CONNECT_CONFLICT,
  UNSUPPORTED_VERSION, INVALID_ID, SUB_MODULE_FAIL, MODULE_CALL_LOGOUT,LOGIN_DISSABLE;
  
  public static final String BUNDLE_KEY = "loginCode";
}
