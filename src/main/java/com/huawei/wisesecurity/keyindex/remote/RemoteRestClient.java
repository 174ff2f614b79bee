/*
 * Wraps a NetworkKit RestClient that sends GET, POST and PUT calls through the KiRemoteService
 * interface, using URLs and headers the caller supplies and returning String bodies. The
 * constructor must succeed before any request can be made. It initialises NetworkKit and builds an
 * HTTP client with the secure SSL socket factory, trust manager, strict hostname check, a 30 s
 * connect timeout and a redirect interceptor. It then creates the one service proxy that every
 * request method shares.
 */
package com.huawei.wisesecurity.keyindex.remote;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.network.NetworkKit;
import com.huawei.hms.network.httpclient.Callback;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.restclient.RestClient;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;
import com.huawei.secure.android.common.ssl.hostname.StrictHostnameVerifier;
import com.huawei.wisesecurity.keyindex.exception.KiException;
import com.huawei.wisesecurity.keyindex.log.LogKi;

import java.io.IOException;
import java.util.Map;

/**
 * Rest client based on NetworkKit.
 */
public class RemoteRestClient {
    private static final String TAG = "RemoteRestClient";

    // Connection timeout, ms
    private static final int CONNECT_TIME_OUT = 30_000;
    private final KiRemoteService remoteService;

    public RemoteRestClient(Context context, String baseUrl) throws KiException {
        try {
            // Uses the application context. The init result is only logged, and construction
            // continues without checking it.
            NetworkKit.init(context.getApplicationContext(), new NetworkKit.Callback() {
                @Override
                public void onResult(boolean isSuccess) {
                    LogKi.i(TAG, "RestClient init result is: " + isSuccess);
                }
            });
            // The interceptor runs on every call made through this client, so any non-GET request
            // whose response URL differs from its request URL is sent a second time.
            RestClient restClient = new RestClient.Builder()
                    .httpClient(new HttpClient.Builder()
                            .sslSocketFactory(SecureSSLSocketFactory.getInstance(context),
                                    new SecureX509TrustManager(context))
                            .connectTimeout(CONNECT_TIME_OUT)
                            .hostnameVerifier(new StrictHostnameVerifier())
                            .addInterceptor(new RedirectInterceptor())
                            .build())
                    .build();
            remoteService = restClient.create(KiRemoteService.class);
        } catch (Exception e) {
            String msg = TAG + " init failed, " + e.getMessage();
            LogKi.e(TAG, msg);
            throw new KiException(7458003, msg);
        }
    }

    public Response<String> get(String url, Map<String, String> headers) throws IOException {
        // Blocks the calling thread until the response arrives; network failures surface as
        // IOException.
        return remoteService.get(url, headers).execute();
    }

    public Response<String> post(String url, Map<String, String> headers, String body) throws IOException {
        return remoteService.post(url, headers, body).execute();
    }

    public void post(String url, Map<String, String> headers, String body, Callback<String> callback) throws IOException {
        // Returns at once. The response or failure goes to the callback instead of being returned.
        remoteService.post(url, headers, body).enqueue(callback);
    }

    public Response<String> put(String url, Map<String, String> headers, String body) throws IOException {
        return remoteService.put(url, headers, body).execute();
    }

    /**
     * Re-sends a non-GET request to the response URL when it differs from the request URL.
     */
    private static class RedirectInterceptor extends Interceptor {
        @Override
        public Response<ResponseBody> intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The first call sits outside the try, so an IOException it throws reaches the caller
            // unchanged.
            Response<ResponseBody> response = chain.proceed(request);
            try {
                String requestUrl = request.getUrl();
                String responseUrl = response.getUrl();
                // Without both URLs no comparison is possible, so the first response is kept.
                if (TextUtils.isEmpty(requestUrl) || TextUtils.isEmpty(responseUrl)) {
                    return response;
                }
                // Example: a POST to /a whose response reports URL /b is sent again to /b, through
                // a request built from the original with url(/b). A GET in the same case is
                // returned as it is.
                if (!requestUrl.equals(responseUrl) && !"GET".equals(request.getMethod())) {
                    Request secondRequest = request.newBuilder().url(responseUrl).build();
                    // The first body is held and closed only after the second call has returned;
                    // the second response then replaces the first.
                    ResponseBody firstBody = response.getBody();
                    response = chain.proceed(secondRequest);
                    if (firstBody != null) {
                        firstBody.close();
                    }
                    LogKi.i(TAG, "RedirectInterceptor retry.");
                    return response;
                }
            } catch (Exception e) {
                LogKi.e(TAG, "RedirectInterceptor got error, " + e.getMessage());
            }
            return response;
        }
    }
}
