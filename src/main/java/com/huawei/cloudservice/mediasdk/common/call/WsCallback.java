package com.huawei.cloudservice.mediasdk.common.call;

/**
 * Web socket callback
 *
 * @param <T> result type
 */
public abstract class WsCallback<T> {
    /**
     * Callback when web socket message failure
     *
     * @param exception exception
     */
    public abstract void onFailure(ApiException2 exception);

    /**
     * Callback when web socket message send finished
     *
     * @param requestTag Web socket message tag
     */
    void onSent(String requestTag) {

    }

    /**
     * Callback when web socket message return result success
     *
     * @param baseCtrlRsp control response
     * @param method      action name
     * @param requestTag  web socket message tag
     */
    public abstract void onSuccess(T baseCtrlRsp, String method, String requestTag);
}
