package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.framework.network.restclient.hwhttp.HttpCall;

import okhttp3.OkHttpClient;

/**
 * A call of the OkHttp stack: it runs on the client of the OkHttpRestClient that made it.
 */
public class OkHttpCall implements HttpCall {
    private final OkHttpClient client;

    public OkHttpCall(OkHttpClient client) {
        this.client = client;
    }
}
