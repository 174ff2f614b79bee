/*
 * Opens and drives one WebSocket through the HMS HTTP client, taking TLS settings, ping interval,
 * retries and connect timeout from the ImWebSocketConfig getters. connect builds the client,
 * attaches identity headers from an AccountSnapshot and stores the new socket in a shared field.
 * send, close and refreshPingInterval use that field, and they return false or do nothing while it
 * is null. The listener's closed, closing, failure and message handlers drop events from any
 * socket other than the one currently stored.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.framework.network.restclient.hwhttp.trans.ByteString;
import com.huawei.hms.imsnssdk.im.util.log.LogX;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.websocket.WebSocket;
import com.huawei.hms.network.httpclient.websocket.WebSocketListener;
import com.huawei.secure.android.common.ssl.hostname.StrictHostnameVerifier;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

public class ImWebSocketClient extends ImWebSocketConfig {
    /**
     * Most recent socket from connect; each call replaces it, so callbacks from earlier sockets
     * become stale.
     */
    private WebSocket socket;

    /**
     * Starts a close handshake with the given code and reason and returns the socket's result; it
     * logs an error and returns false when no socket is stored.
     */
    public boolean close(int i, String s) {
        if (socket != null) {
            return socket.close(i, s);
        }
        LogX.error("ImWebSocket", "webSocket is null");
        return false;
    }

    public boolean send(ByteString data) {
        if (socket != null) {
            // The ByteString goes out through the socket's byte-array overload.
            return socket.send(data.toByteArray());
        }

        LogX.error("ImWebSocket", "webSocket is null");
        return false;
    }

    public boolean connect(String url, AccountSnapshot requestData, String sessionToken, WebSocketCallback callback) throws NoSuchAlgorithmException, KeyManagementException {


        // A new client is built on every connect, so config changes made through the getters apply
        // to the next connection.
        HttpClient client = new HttpClient.Builder()
                .sslSocketFactory(getSslSocketFactory(), getTrustManager())
                .hostnameVerifier(new StrictHostnameVerifier())
                .pingInterval(getPingInterval())
                .retryTimeOnConnectionFailure(getRetryTimes())
                .connectTimeout(getConnectTimeout())
                .build();
        LogX.trace("ImWebSocket", "connect url: " + url);

        // Null requestData yields an empty appName, which the package-name header below replaces
        // with the host app's own package name.
        String appName = requestData != null ? requestData.getAppName() : "";
        // Each header falls back to an empty string when requestData or its field is null; the Uid
        // header carries the snapshot's session token.
        socket = client.newWebSocket(client.newRequest()
                .addHeader("X-Hw-Uid", requestData != null ? requestData.getSessionToken() == null ? "" : requestData.getSessionToken() : "")
                .addHeader("X-Hw-App-Version", String.valueOf(CachedDeviceInfo.getCachedVersion()))
                .addHeader("X-Hw-Package-Name", TextUtils.isEmpty(appName) ? ApplicationWrapper2.getInstance().getAppContext().getPackageName():appName)
                .addHeader("X-Hw-UniqueId", requestData != null ? requestData.getAccountName() != null ? requestData.getAccountName() : "" : "")
                .url(url)
                .build()
                , new WebSocketListener() {
            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                // Guards against a socket from an earlier connect whose events arrive after the
                // socket field has been reassigned.
                if(socket != webSocket){
                    LogX.warn("ImWebSocket","error websocket 4,websocket ="+webSocket.hashCode());
                    return;
                }
                LogX.info("ImWebSocket", "onClosed code: " + code + ",reason: " + reason);
                if (callback != null) callback.onClosed();
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                if(socket != webSocket){
                    LogX.warn("ImWebSocket","error websocket 3,websocket ="+webSocket.hashCode());
                    return;
                }
                LogX.info("ImWebSocket", "onClosing code: " + code);
                LogX.trace("ImWebSocket", "onClosing code: " + code + ",reason: " + reason);
                if (callback != null) callback.onOpen();
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                if(socket != webSocket){
                    LogX.warn("ImWebSocket","error websocket 5,websocket ="+webSocket.hashCode());
                    return;
                }
                LogX.debugFormat("ImWebSocket", "onFailure throwable: ", t);
                // response may be null, so its message is logged only when present.
                if (response != null) {
                    LogX.info("ImWebSocket", "onMessage onFailure response: " + response.getMessage());
                }
                if (callback != null) callback.onFailure(t);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                if(socket != webSocket){
                    LogX.warn("ImWebSocket","error websocket 1,websocket ="+webSocket.hashCode());
                    return;
                }
                // Text frames are only logged; only binary frames reach the callback.
                LogX.trace("ImWebSocket", "onMessage text: " + text);
            }

            @Override
            public void onMessage(WebSocket webSocket, byte[] bytes) {
                // The size is logged before the stale-socket check, so frames from replaced
                // sockets still show up here.
                LogX.info("ImWebSocket", "data arrived onMessage, size:" + bytes.length);
                super.onMessage(webSocket, bytes);
                if(socket != webSocket){
                    LogX.warn("ImWebSocket","error websocket 2,websocket ="+webSocket.hashCode());
                    return;
                }
                if (callback != null) callback.onMessage(ByteString.of(bytes));
            }

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                if (callback != null) callback.onClosing();
            }
        });

        LogX.warnFormat("ImWebSocket", "connect tid:%s await 30s ", Thread.currentThread().getId());
        return false;
    }

    public void refreshPingInterval() {
        // Applies the current getPingInterval value to the live socket; it does nothing before
        // connect.
        if(socket == null)return;
        socket.resetPingInterval(getPingInterval());
    }
}
