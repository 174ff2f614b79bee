package com.huawei.cloudservice.mediasdk.common.call;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

/**
 * Control result listener
 *
 * @param <T> control result type
 */
public abstract class CtrlResultListener<T extends BaseCtrlRsp> {

    /**
     * Control return failure callback
     *
     * @param ex exception
     */
    public void onFailure(ApiException2 ex) {

    }

    /**
     * Control return success callback
     *
     * @param t success result
     */
    public void onSuccess(T t) {
    }

    /**
     * Control result callback
     *
     * @param code      result code
     * @param t         success result
     * @param exception exception
     */
    public void onResult(int code, T t, ApiException2 exception) {
    }
}
