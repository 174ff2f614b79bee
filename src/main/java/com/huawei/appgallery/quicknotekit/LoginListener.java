package com.huawei.appgallery.quicknotekit;

/**
 * Told when the login on the SNS server has succeeded.
 */
public interface LoginListener {
    void onSuccess();
}
