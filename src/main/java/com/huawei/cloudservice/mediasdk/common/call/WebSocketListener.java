/*
 * Receives socket events on the main thread: text with its receive time, binary frames, open,
 * closing, closed and failures.
 */
package com.huawei.cloudservice.mediasdk.common.call;

import com.huawei.hms.framework.network.restclient.hwhttp.trans.ByteString;

/**
 * WebSocket事件响应监听接口
 */
public interface WebSocketListener {

    void onMessage(String text, long timestamp);

    void onClosed(int code, String reason);

    void onConnected(int code, long connectTime);

    void onClosing(int code, String reason);

    // 收到二进制消息时调用
    void onBinaryMessage(ByteString bytes);

    void onFailure(int code, String message);
}
