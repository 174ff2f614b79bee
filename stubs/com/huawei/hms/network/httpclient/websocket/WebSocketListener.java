// Stand-in for the HMS NetworkKit WebSocketListener: events of a web socket.
package com.huawei.hms.network.httpclient.websocket;

import com.huawei.hms.network.httpclient.Response;

public abstract class WebSocketListener {

    public void onOpen(WebSocket webSocket, Response response) {
    }

    public void onMessage(WebSocket webSocket, String text) {
    }

    public void onMessage(WebSocket webSocket, byte[] bytes) {
    }

    public void onClosing(WebSocket webSocket, int code, String reason) {
    }

    public void onClosed(WebSocket webSocket, int code, String reason) {
    }

    public void onFailure(WebSocket webSocket, Throwable throwable, Response response) {
    }
}
