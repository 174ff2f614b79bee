/*
 * Wraps an OkHttpClient built once from Builder settings and hands out sockets whose OkHttp events
 * reach an EventCallback as plain ints, strings and byte arrays. newRequest turns a URL into a
 * WebSocketRequest, and newWebSocket opens the socket and returns it wrapped in InnerWebSocket.
 * ForwardingWebSocketListener translates each OkHttp callback, replacing the socket with its hash
 * code and the Response with its status code.
 */
package com.huawei.cloudservice.mediasdk.common.call;

import com.huawei.cloudservice.mediasdk.common.Logger;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public class WebSocketHttpClient {
    private OkHttpClient client;

    /**
     * All values come from Builder as given, with timeouts in milliseconds. A timeout never set
     * stays 0.
     */
    WebSocketHttpClient(Builder builder) {
        OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();

        // 注册SSL验证
        if (builder.sslSocketFactory != null && builder.trustManager != null) {
            okhttpBuilder.sslSocketFactory(builder.sslSocketFactory, builder.trustManager);
        }

        // 注册主机验证
        if (builder.hostnameVerifier != null) {
            okhttpBuilder.hostnameVerifier(builder.hostnameVerifier);
        }

        // 初始化时，创建http链接的配置
        okhttpBuilder.connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS);
        okhttpBuilder.readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS);
        okhttpBuilder.writeTimeout(builder.writeTimeout, TimeUnit.MILLISECONDS);


        // 创建OkHttpClient
        this.client = okhttpBuilder.build();
    }

    /**
     * A malformed URL makes OkHttp throw IllegalArgumentException here, before any socket exists.
     */
    public WebSocketRequest newRequest(String url) {
        Request.Builder requestBuilder = new Request.Builder();
        // 设置url
        requestBuilder.url(url);
        Request request = requestBuilder.build();
        return new WebSocketRequest(request);
    }

    /**
     * A missing request yields an InnerWebSocket around null instead of an exception. Otherwise
     * OkHttp opens the connection asynchronously and reports through mEvent.
     */
    InnerWebSocket newWebSocket(WebSocketRequest request, EventCallback mEvent) {
        if (client == null) {
            Logger.e("InnerHttpClient", "newWebSocket fail,mHttpClient is null");
            return new InnerWebSocket(null);
        }

        if (request == null) {
            Logger.e("InnerHttpClient", "newWebSocket fail,mRequest is null");
            return new InnerWebSocket(null);
        }
        // 用转发类封装callback
        WebSocket realWebSocket = client.newWebSocket(request.getRequest(), new ForwardingWebSocketListener(mEvent));

        return new InnerWebSocket(realWebSocket);
    }

    /**
     * Fields are package-private so the constructor reads them directly; unset values stay null or
     * 0.
     */
    public static class Builder {

        int connectTimeout;

        int writeTimeout;

        int readTimeout;

        SSLSocketFactory sslSocketFactory;

        // 主机名验证器
        HostnameVerifier hostnameVerifier;

        X509TrustManager trustManager;


        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setHostnameVerifier(HostnameVerifier hostnameVerifier) {
            this.hostnameVerifier = hostnameVerifier;
            return this;
        }

        /**
         * Stored as a pair because OkHttp's sslSocketFactory call takes both the factory and the
         * trust manager.
         */
        public Builder setSslSocketFactory(SSLSocketFactory sslSocketFactory, X509TrustManager x509TrustManager) {
            this.trustManager = x509TrustManager;
            this.sslSocketFactory = sslSocketFactory;
            return this;
        }

        public WebSocketHttpClient build() {
            return new WebSocketHttpClient(this);
        }

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setWriteTimeout(int writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }
    }

    /**
     * Calls the base OkHttp method first and then the delegate, on OkHttp's thread. A null socket
     * becomes hash -1 and a missing Response becomes code -1.
     */
    private static class ForwardingWebSocketListener extends WebSocketListener {
        EventCallback delegate;

        ForwardingWebSocketListener(EventCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            super.onClosed(ws, code, reason);
            EventCallback callback = delegate;
            if (callback != null) {
                callback.onClosed(ws != null ? ws.hashCode() : -1, code, reason);
            }
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            super.onMessage(ws, text);
            EventCallback callback = delegate;
            if (callback != null) {
                callback.onMessage(ws != null ? ws.hashCode() : -1, text);
            }
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            super.onFailure(ws, t, response);
            EventCallback callback = delegate;
            if (callback != null) {
                callback.onFailure(ws != null ? ws.hashCode() : -1, t, response != null ? response.code() : -1);
            }
        }

        @Override
        public void onOpen(WebSocket ws, Response response) {
            super.onOpen(ws, response);
            EventCallback callback = delegate;
            if (callback != null) {
                callback.onOpen(ws != null ? ws.hashCode() : -1, response != null ? response.code() : -1);
            }
        }

        /**
         * Bytes are copied out of okio's ByteString, so EventCallback needs no okio types.
         */
        @Override
        public void onMessage(WebSocket ws, ByteString bytes) {
            super.onMessage(ws, bytes);
            EventCallback callback = delegate;
            if (callback != null) {
                callback.onMessage(ws != null ? ws.hashCode() : -1, bytes.toByteArray());
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            super.onClosing(ws, code, reason);
            EventCallback callback = delegate;
            if (callback != null) {
                callback.onClosing(ws != null ? ws.hashCode() : -1, code, reason);
            }
        }
    }
}
