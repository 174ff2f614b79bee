package com.huawei.appgallery.quicknotekit;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

/**
 * Asynchronous source of one value of type T; results arrive through Callback2 rather than a
 * return value.
 */
public interface DataFetcher<T> {

    void cancel();

    /**
     *
     *
     * @return 获取数据的类型
     */
    Class<T> getDataClass();

    void cleanup();

    /**
     * 开始加载数据
     *
     * @param priority 获取数据的急迫度.
     * @param callback 异步响应数据结果.
     */
    void loadData(Priority priority, Callback2<? super T> callback);

    /**
     *
     * @return 返回数据来源
     */
    DataSource getDataSource();

    /**
     * 简单回调类，用于处理DataFetcher的响应数据
     *
     * @param <T> 获取的数据类型
     */
    interface Callback2<T> {
        /**
         * Exactly one of these two callbacks reports the outcome of a load.
         */
        void onDataReady(T data);

        void onLoadFailed(Exception e);
    }
}
