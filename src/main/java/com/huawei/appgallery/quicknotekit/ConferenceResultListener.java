package com.huawei.appgallery.quicknotekit;

/**
 * One stage of loading the conference list: the data of the stage and an HTTP-like status, 200
 * on success.
 */
public interface ConferenceResultListener {
    void onResult(Object data, int statusCode);
}
