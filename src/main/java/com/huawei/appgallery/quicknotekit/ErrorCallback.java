package com.huawei.appgallery.quicknotekit;

/**
 * ErrorCallback
 */
public interface ErrorCallback {

    /**
     * onError
     *
     * @param code code
     * @param msg msg
     */
    void onError(int code, String msg);
}
