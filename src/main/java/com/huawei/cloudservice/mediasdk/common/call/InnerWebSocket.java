/*
 * Wraps an okhttp3 WebSocket so callers can cancel, close and send text or binary frames without
 * touching okhttp directly. Each call first checks for a null socket; if there is none, it logs an
 * error and returns false, or just returns in the case of cancel. Equality and hashing delegate to
 * the wrapped socket, so two wrappers around the same socket compare equal.
 */
package com.huawei.cloudservice.mediasdk.common.call;

import com.huawei.cloudservice.mediasdk.common.Logger;

import java.util.Objects;

import okio.ByteString;

/**
 * wrapper of WebSocket
 */
public class InnerWebSocket {

    private static final String TAG = "InnerWebSocket";

    /**
     * Set only by the package-private constructor and never reassigned; it may be null, which
     * every method checks before use.
     */
    private okhttp3.WebSocket webSocket;

    InnerWebSocket(okhttp3.WebSocket webSocket) {
        this.webSocket = webSocket;
    }

    /**
     * cancel
     */
    public void cancel() {
        if (webSocket == null) {
            Logger.e(TAG, "send cancel fail,webSocket is null");
            return;
        }
        webSocket.cancel();
    }

    /**
     * close
     *
     * @param code   code
     * @param reason reason
     * @return close is succeed or fail
     */
    public boolean close(int code, String reason) {
        if (webSocket == null) {
            Logger.e(TAG, "send close fail,webSocket is null");
            return false;
        }
        // Returns okhttp's own answer on whether a graceful close was started with this status
        // code and reason.
        return webSocket.close(code, reason);
    }

    /**
     * send
     *
     * @param msg msg
     * @return message is succeed or fail
     */
    public boolean sendText(String msg) {
        if (webSocket == null) {
            Logger.e(TAG, "send msg fail,webSocket is null");
            return false;
        }
        return webSocket.send(msg);
    }

    /**
     * send
     *
     * @param msg msg
     * @return message is succeed or fail
     */
    public boolean sendBytes(byte[] msg) {
        if (webSocket == null) {
            Logger.e(TAG, "send msg fail,webSocket is null");
            return false;
        }
        // Wrapping the array in a ByteString makes okhttp send it as a binary frame rather than a
        // text frame.
        return webSocket.send(ByteString.of(msg));
    }

    @Override
    public boolean equals(Object o) {
        if (o != null) {
            Class clazz = o.getClass();
           // An exact class match is required, so an instance of a subclass never equals an
           // InnerWebSocket.
           if (InnerWebSocket.class == clazz) {
               InnerWebSocket other = (InnerWebSocket)o;
               return Objects.equals(webSocket, other.webSocket);
           }
        }

        return false;
    }

    @Override
    public int hashCode() {
        if (webSocket == null) {
            // With no socket, the hash comes from this object's identity hash.
            return Objects.hash(super.hashCode());
        }

        return this.webSocket.hashCode();
    }
}
