package com.huawei.appgallery.quicknotekit;

/**
 * Result of a conference call (create, join, profile query, participant selection): the result
 * on success, or an error code and message on failure.
 */
public interface ConfResultCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String message);
}
