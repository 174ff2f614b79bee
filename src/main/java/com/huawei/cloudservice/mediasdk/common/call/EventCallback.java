package com.huawei.cloudservice.mediasdk.common.call;

/**
 * Every callback carries the seq of the call it belongs to.
 */
public interface EventCallback {

    void onAck(int seq, int flag, String msg);

    void onError(int seq, Throwable throwable, int flag);

    void onData(int seq, byte[] bytes);

    void onStatus(int seq, int flag);

    void onStatusDetail(int seq, int event, String data);

    void onMessage(int seq, String data);

}
