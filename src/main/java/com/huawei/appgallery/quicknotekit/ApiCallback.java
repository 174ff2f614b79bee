package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.common.entry.ApiException;

/**
 * Result of a request to the media server: the parsed reply on success, or the error code and
 * message.
 *
 * @param <T> the reply type
 */
public interface ApiCallback<T> {
    void onSuccess(T result);

    void onFailure(ApiException exception);
}
