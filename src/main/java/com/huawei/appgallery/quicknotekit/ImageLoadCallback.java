/*
 * Callback pair reporting an image load's failure or its result object.
 */
package com.huawei.appgallery.quicknotekit;

public interface ImageLoadCallback {
    void onLoadFailed();

    /**
     * 数据回调
     */
    void onResult(Object responseObject);
}
