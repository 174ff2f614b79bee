package com.huawei.appgallery.quicknotekit;

/**
 * Single-method callback that receives a string result.
 */
public interface StringCallback2 {
    void onResult(String str);
}
