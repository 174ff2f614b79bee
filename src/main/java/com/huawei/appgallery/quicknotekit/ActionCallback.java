package com.huawei.appgallery.quicknotekit;

/**
 * 操作回调
 */
public interface ActionCallback {
    /**
     * 操作完成
     */
    void onComplete();
}
