/*
 * Callback with one method, onFinish, taking no arguments and returning nothing.
 */
package com.huawei.appgallery.quicknotekit;

public interface ShareFinishListener {
    void onFinish();
}
