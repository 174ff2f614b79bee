package com.huawei.appgallery.quicknotekit;

/**
 * Login state of one account: check it, reset it, and read the account name.
 */
public interface LoginSession {
    /**
     * isLoggedIn
     *
     * @return boolean isLoggedIn
     */
    boolean isLoggedIn();

    /**
     * reset
     */
    void reset();

    /**
     * getAccountName
     *
     * @return String accountName
     */
    String getAccountName();
}
