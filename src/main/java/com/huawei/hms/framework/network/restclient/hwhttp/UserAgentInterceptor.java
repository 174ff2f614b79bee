/*
 * Makes sure the request carries a User-Agent header, then executes it directly through the
 * chain's executor and stamps the response with send and receive times.
 */
package com.huawei.hms.framework.network.restclient.hwhttp;

import com.huawei.appgallery.quicknotekit.UserAgentProvider;
import com.huawei.appgallery.quicknotekit.WebSocketRequest;
import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.framework.network.restclient.Headers;
import com.huawei.hms.framework.network.restclient.HttpUtils;

import java.io.IOException;

public class UserAgentInterceptor implements Interceptor2 {
    private WebSocketRequest provider;

    public UserAgentInterceptor(WebSocketRequest provider) {
        this.provider = provider;
    }

    @Override
    public Response2 intercept(Chain chain) throws IOException {
        // Taken before the header check and execution, so the interval to the receive time covers
        // the whole exchange.
        long nowMills = System.currentTimeMillis();
        // Casts to RealChain, so any other Chain implementation throws ClassCastException; the
        // request is executed here instead of being handed to a further interceptor.
        Response2 response = ((RealChain)chain).getExecutor().execute(withUserAgent(chain.request()), provider);
        // A null response from the executor is returned as null, with no timing added.
        if (response == null) {
            return null;
        }
        Response2.Builder builder = response.newBuilder();
        builder.sentRequestAtMillis(nowMills);
        builder.receivedResponseAtMillis(System.currentTimeMillis());
        return builder.build();
    }

    public Request2 withUserAgent(Request2 request) {
        Headers headers = request.headers();
        boolean userAgent = false;
        for (int i = 0; i < headers.size(); i++) {
            String item = headers.name(i);
            // The match ignores case: a header named USER-AGENT counts, and the request is then
            // returned unchanged.
            if (item != null && StringUtils.toLowerCase(item).equals("user-agent")) {
                userAgent = true;
                break;
            }
        }
        Request2 request2 = request;
        if(!userAgent) {
            // A new request is built only when the header is absent; the original request object
            // is left as it was.
            Request2.Builder builder = request.newBuilder();
            builder.addHeader("User-Agent", HttpUtils.formatHeaderValue(UserAgentProvider.getUserAgent()));
            request2 = builder.build();
        }
        return request2;
    }

}
