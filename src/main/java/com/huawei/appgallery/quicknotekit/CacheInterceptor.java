/*
 * Interceptor that can run a FeatureSwitchImpl lookup before a request moves on through the chain.
 * The constructor stores the switch only when it is non-null. intercept rejects a missing request
 * with an IOException; otherwise it calls lookup when a switch is held, then returns whatever
 * chain.a gives for the request.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;

public class CacheInterceptor implements com.huawei.hms.framework.network.restclient.hwhttp.h {
    private FeatureSwitchImpl cache;

    public CacheInterceptor(FeatureSwitchImpl featureSwitchImpl) {
        if (featureSwitchImpl != null) {
            cache = featureSwitchImpl;
        }
    }

    @Override
    public com.huawei.hms.framework.network.restclient.hwhttp.p intercept(
            com.huawei.hms.framework.network.restclient.hwhttp.h.a chain) throws IOException {
        com.huawei.hms.framework.network.restclient.hwhttp.k request = chain.request();

        if (request == null) {
            throw new IOException("cacheInterceptor: request == null");
        } else if (cache != null) {
            cache.lookup();
            return chain.a(request);
        } else {
            return chain.a(request);
        }
    }
}
