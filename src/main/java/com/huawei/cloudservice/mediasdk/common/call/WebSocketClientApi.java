/*
 * Connection and messaging contract: connect, send text, disconnect, release, and keep message
 * listeners keyed by request id.
 */
package com.huawei.cloudservice.mediasdk.common.call;

public interface WebSocketClientApi {
    void registerCallback(String id, WebSocketMessageListener callback);

    boolean isConnected();

    boolean startConnect(String url);

    void disconnect();

    void removeCallback(String id);

    WebSocketMessageListener getCallback(String id);

    void release();

    boolean sendMessage(String message);
}
