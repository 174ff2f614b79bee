// Stand-in for the HMS network framework's HttpClientGlobalInstance: the framework's HTTP client is not rebuilt; init keeps the application context it is given.
package com.huawei.hms.framework.network.restclient.hwhttp;

import android.content.Context;

public final class HttpClientGlobalInstance {
    private static final HttpClientGlobalInstance INSTANCE = new HttpClientGlobalInstance();

    private volatile Context context;

    private HttpClientGlobalInstance() {
    }

    public static HttpClientGlobalInstance getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public Context getContext() {
        return context;
    }
}
