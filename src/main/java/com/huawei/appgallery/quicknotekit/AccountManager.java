/*
 * Process-wide holder of one SessionInfo2, built at class load from the device id, device type, a
 * site id derived from the region and the cached token. Later calls change that same object: they
 * refresh the site id, store or clear the user id, and refresh the token id either tolerantly or
 * by a forced synchronous fetch. Every getter returns the shared instance, so callers see each
 * other's changes.
 */
package com.huawei.appgallery.quicknotekit;

public class AccountManager {
  private static final AccountManager INSTANCE = new AccountManager();

  private SessionInfo2 accountInfo = new SessionInfo2();

  public static AccountManager getInstance() {
    return INSTANCE;
  }

  private AccountManager() {
    initAccountInfo();
  }

  private void initAccountInfo() {
    HwsnsLogger.info("", "initAccountInfo.");
    String deviceId = TerminalInfo.getDeviceId();
    int deviceType = TerminalInfo.getDeviceType();
    // Fallback site id when the region code is not numeric; Integer.parseInt also throws
    // NumberFormatException on null, so a missing code ends up here too.
    int siteID = 1;
    try {
      String currentRegionCode = RegionUtils.getCurrentRegionCode();
      siteID = Integer.parseInt(currentRegionCode);
    } catch (NumberFormatException e) {
      HwsnsLogger.info("HwAccountManager", "parser num error,NumberFormatException");
    }

    String cookie = TokenTools.getCachedToken();
    accountInfo.init(cookie, deviceId, deviceType, siteID);
    accountInfo.setDesc("");
    HwsnsLogger.debug("HwAccountManager", "siteId=" + siteID);
  }

  public void changeAccountSiteId() {
    int siteId = 1;
    try {
      String currentRegionCode = RegionUtils.getCurrentRegionCode();
      siteId = Integer.parseInt(currentRegionCode);
    } catch (NumberFormatException e) {
      HwsnsLogger.info("HwAccountManager", "parser num error,NumberFormatException");
    }
    accountInfo.setStatus(siteId);
    HwsnsLogger.debug("HwAccountManager", "changeAccountSiteID, siteId=" + siteId);
  }

  public void setUserId(long userId) {
    // The user id is kept through setLastTime and read back by getUserId and isLoggedIn, so a
    // value of 0 means logged out.
    accountInfo.setLastTime(userId);
  }

  public void clearAccountInfo() {
    accountInfo.setLastTime(0L);
    accountInfo.setId("");
    accountInfo.setStatus(0);
    accountInfo.setDisplayName("", true);
    accountInfo.setDisplayName("", false);
    accountInfo.setAvatarUrl("");
    HwsnsLogger.info("", "clearAccountInfo.");
  }

  public SessionInfo2 getAccountInfo() {
    return this.accountInfo;
  }

  /**
   * If TokenTools.getToken throws, the id set by an earlier call stays in place and the object is
   * still returned.
   */
  public SessionInfo2 getAccountForAuth() {

    try {
      String result = TokenTools.getToken();
      accountInfo.setId(result);
    } catch (Exception ex) {
      HwsnsLogger.error("HwAccountManager", "getAccountForAuth getToken is fail.");
    }

    return accountInfo;
  }

  public SessionInfo2 getAccountInfoExtended() {
    // Unlike getAccountForAuth, nothing is caught here, so any exception reaches the caller.
    String token = TokenTools.getTokenForceRefreshSync();
    accountInfo.setId(token);
    return accountInfo;
  }

  public long getUserId() {
    return accountInfo.getLastTime();
  }

  public boolean isLoggedIn() {
    return accountInfo.getLastTime() != 0;
  }
}
