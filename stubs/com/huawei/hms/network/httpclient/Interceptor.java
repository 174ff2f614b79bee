// Stand-in for the HMS NetworkKit Interceptor: sees, and may change or repeat, each request of a client.
package com.huawei.hms.network.httpclient;

import java.io.IOException;

public abstract class Interceptor {

    public abstract static class Chain {
        public abstract Request request();

        public abstract Response<ResponseBody> proceed(Request request) throws IOException;
    }

    public abstract Response<ResponseBody> intercept(Chain chain) throws IOException;
}
