/*
 * OkHttp interceptor that copies the cookie string held by ResponseCookieInterceptor onto each
 * outgoing request.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CookieInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder newBuilder = request.newBuilder();
        String cookie = ResponseCookieInterceptor.getCookies();
        // Any existing cookie header is removed first so only the stored value is sent; when the
        // stored value is null or empty the request goes out with its headers unchanged.
        if (!TextUtils.isEmpty(cookie)) {
            newBuilder.removeHeader("cookie");
            newBuilder.addHeader("cookie", cookie);
        }
        Request newRequest = newBuilder.build();
        return chain.proceed(newRequest);
    }
}
