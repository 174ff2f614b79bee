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
        okhttp3.Response response = okHttpCall.execute();
        request.setFinishedInfo("okhttp/" + response.protocol());
        return new Response(response);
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
