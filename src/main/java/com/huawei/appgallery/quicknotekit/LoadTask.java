package com.huawei.appgallery.quicknotekit;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface LoadTask {
    /**
     * 调用事件执行完毕
     */
    void onComplete();
}
