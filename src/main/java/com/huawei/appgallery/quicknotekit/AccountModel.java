package com.huawei.appgallery.quicknotekit;

/**
 * What a row of the account list calls when it is tapped.
 */
public interface AccountModel {
    void onAccountClick(String userId);
}
