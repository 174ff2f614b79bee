// Stand-in for the HMS network framework's Interceptor (named Interceptor2 in the code): sees each request on its
// way down the chain, and answers it or passes it on.
package com.huawei.hms.framework.network.restclient.hwhttp;

import java.io.IOException;

public interface Interceptor2 {
    Response2 intercept(Chain chain) throws IOException;

    /** The rest of the chain, with the request on it. */
    interface Chain {
        Request2 request();
    }
}
