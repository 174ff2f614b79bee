package com.huawei.cloudservice.mediasdk.common.internal;

/**
 * The interface Result callback.
 *
 */
public interface ResultCallback  {
    /**
     * On fail.
     */
    void onFail();

    /**
     * On success.
     *
     * @param message the message
     */
    void onSuccess(String message);
}
