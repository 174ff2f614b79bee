/*
 * Receives one string result through its single onResult method.
 */
package com.huawei.appgallery.quicknotekit;

public interface ResultCallback7 {
    void onResult(String result);
}
