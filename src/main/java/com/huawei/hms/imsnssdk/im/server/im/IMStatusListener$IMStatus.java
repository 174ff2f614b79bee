package com.huawei.hms.imsnssdk.im.server.im;

/**
 * Declaration order fixes ordinal(), so reordering changes the value of each constant.
 */
public enum IMStatusListener$IMStatus {
  LOGGING,
  LOGGED,
  LOGOUT;
  
  public static final String BUNDLE_KEY = "imStatus";
}
