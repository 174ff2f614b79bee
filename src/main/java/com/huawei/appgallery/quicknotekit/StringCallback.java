/*
 * Callback that receives a single string value through onValue.
 */
package com.huawei.appgallery.quicknotekit;

public interface StringCallback {
    void onValue(String serverUrl);
}
