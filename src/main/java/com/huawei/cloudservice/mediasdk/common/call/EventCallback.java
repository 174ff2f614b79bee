package com.huawei.cloudservice.mediasdk.common.call;

/**
 * Every callback carries the hash of the web socket it belongs to.
 */
public interface EventCallback {

    void onClosed(int hash, int code, String reason);

    void onFailure(int hash, Throwable throwable, int code);

    void onMessage(int hash, byte[] bytes);

    void onOpen(int hash, int httpCode);

    void onClosing(int hash, int code, String reason);

    void onMessage(int hash, String text);

}
