// Stand-in for the HMS network framework's RealChain: the chain a request goes down, ending at the executor that
// sends it.
package com.huawei.hms.framework.network.restclient.hwhttp;

public final class RealChain implements Interceptor2.Chain {
    private final Request2 request;

    private final RequestExecutor executor;

    public RealChain(Request2 request, RequestExecutor executor) {
        this.request = request;
        this.executor = executor;
    }

    @Override
    public Request2 request() {
        return request;
    }

    public RequestExecutor getExecutor() {
        return executor;
    }
}
