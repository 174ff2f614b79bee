/*
 * Callback contract whose only method, logoutIm, takes no arguments and returns nothing.
 */
package com.huawei.appgallery.quicknotekit;

public interface ImLogoutListener {
    void logoutIm();
}
