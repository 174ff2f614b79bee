package com.huawei.appgallery.quicknotekit;

/**
 * LoadCallback
 */
public interface LoadCallback<T> {
    /**
     * onSuccess
     * @param data data
     */
    void onSuccess(T data);

    /**
     * onError
     * @param errorCode errorCode
     * @param errorMessage errorMessage
     */
    void onError(int errorCode, String errorMessage);
}
