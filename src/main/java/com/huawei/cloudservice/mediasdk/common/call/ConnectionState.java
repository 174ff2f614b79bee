/*
 * Enumerates five connection states: connected, disconnected, connecting, and network lost or
 * regained, with no behaviour of their own.
 */
package com.huawei.cloudservice.mediasdk.common.call;

public enum ConnectionState {

    /**
     * 已连接
     */
    CONNECTED,
    /**
     * 未连接
     */
    DISCONNECT,
    /**
     * 连接中
     */
    CONNECTING,
    /**
     * 网络断开连接
     */
    NETWORK_DISCONNECT,
    /**
     * 网络连接
     */
    NETWORK_CONNECT;

}
