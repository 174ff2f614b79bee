// Stand-in for the HMS NetworkKit WebSocket: an open web socket.
package com.huawei.hms.network.httpclient.websocket;

public interface WebSocket {
    boolean send(String text);

    boolean send(byte[] bytes);

    boolean close(int code, String reason);

    void cancel();

    /** The client sends pings at the interval it was built with; a changed interval takes effect on the next connection. */
    void resetPingInterval(long intervalMillis);
}
