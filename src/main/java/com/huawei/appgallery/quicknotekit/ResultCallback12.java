package com.huawei.appgallery.quicknotekit;

/**
 * 用于异步操作的回调。
 */
public interface ResultCallback12<V> {
    /**
     * 成功时回调该方法。
     *
     * @param v 调用过程的输出。
     */
    void onSuccess(V v);

    /**
     * 失败时回调该方法。
     *
     * @param exception 异常对象。
     */
    void onFailure(Throwable exception);
}
