/*
 * Callback interface that receives an int error code or an int progress value.
 */
package com.huawei.appgallery.quicknotekit;

public interface ErrorListener {
    void onError(int i);

    void onProgress(int i);
}
