/*
 * Wraps an OkHttp RealWebSocket. The constructor builds a WebSocketSession from the request's
 * model listener and creates the socket from the built request, using the client's ping interval.
 * connect() marks the start on the session's recorder, then connects with the stored OkHttpClient.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.Random;

public class WebSocketClient extends AbstractWebSocket implements WebSocketRequest {
    private WebSocketSession session;
    private okhttp3.OkHttpClient config;
    private okhttp3.internal.ws.RealWebSocket writer;

    /**
     * webSocketRequest must be a ModelHolder, otherwise a ClassCastException is thrown.
     * request.a(false) is called before build(), so it applies to the request the socket is
     * created with.
     */
    public WebSocketClient(okhttp3.Request.Builder request, com.huawei.hms.framework.network.restclient.hwhttp.k request2,
                           WebSocketRequest webSocketRequest, okhttp3.OkHttpClient config) {
        if (webSocketRequest instanceof ModelHolder) {
            WebSocketListener2 webSocketListener = ((ModelHolder)webSocketRequest).getModel();
            this.session = new WebSocketSession(webSocketRequest, webSocketListener, request2);
            request.a(false);
            Random random = new Random();
            this.writer = new okhttp3.internal.ws.RealWebSocket(request.build(), this.session,random, config.pingIntervalMillis());
            this.config = config;
            return;
        }
        throw new ClassCastException("websocket can not cast to WebSocketImpl");
    }

    public void connect() {
        // The start is marked before connecting; connect uses the same OkHttpClient whose ping
        // interval configured the socket.
        this.session.getWebSocket().getRecorder().markStart();
        this.writer.connect(this.config);

    }

    public WebSocketSession getSession() {
        return session;
    }
}
