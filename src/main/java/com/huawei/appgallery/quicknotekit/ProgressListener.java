/*
 * Callback that receives progress as a single int value.
 */
package com.huawei.appgallery.quicknotekit;

public interface ProgressListener {
    void onProgress(int i);
}
