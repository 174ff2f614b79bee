// Stand-in for the HMS network framework's minified Interceptor: sees each request on its way down the chain,
// and answers it or passes it on.
package com.huawei.hms.framework.network.restclient.hwhttp;

import java.io.IOException;

public interface h {
    p intercept(a chain) throws IOException;

    /** The rest of the chain, from this interceptor on. */
    interface a {
        k request();

        /** Passes the request on down the chain and returns the response that comes back. */
        p a(k request) throws IOException;
    }
}
