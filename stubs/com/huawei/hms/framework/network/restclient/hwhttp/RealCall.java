// Stand-in for the HMS network framework's call of an HttpClient: runs one request through OkHttp.
package com.huawei.hms.framework.network.restclient.hwhttp;

import java.io.IOException;

public final class RealCall implements Call {
    private final okhttp3.Call okHttpCall;
    private final Request request;

    RealCall(okhttp3.Call okHttpCall, Request request) {
        this.okHttpCall = okHttpCall;
        this.request = request;
    }

    public Request request() {
        return request;
    }

    public Response execute() throws IOException {
        return new Response(okHttpCall.execute());
    }

    @Override
    public void cancel() {
        okHttpCall.cancel();
    }

    @Override
    public boolean isCanceled() {
        return okHttpCall.isCanceled();
    }
}
