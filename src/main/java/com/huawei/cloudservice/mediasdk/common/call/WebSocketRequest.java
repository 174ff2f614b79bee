/*
 * Holder for the OkHttp Request that WebSocketHttpClient.newRequest builds and newWebSocket opens.
 */
package com.huawei.cloudservice.mediasdk.common.call;

import okhttp3.Request;

public class WebSocketRequest {
    private Request request;

    WebSocketRequest(Request request) {
        this.request = request;
    }

    // 这里request是ok的request类，用于创建ok的socket
    public Request getRequest() {
        return request;
    }
}
