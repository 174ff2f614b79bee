package com.huawei.quickcard.framework.ui;

/**
 * 视图属性更新前后的回调接口
 */
public interface ViewCallback {
    /**
     * 更新开始回调
     */
    void onStart();

    /**
     * 更新完毕回调
     */
    void onEnd();
}
