package com.huawei.appgallery.quicknotekit;

/**
 * Callback that receives a TaskResult2 through its single method.
 */
public interface ResultListener {

    void onResult(TaskResult2 result);
}
