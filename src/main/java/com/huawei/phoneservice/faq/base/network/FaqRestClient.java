/*
 * Sends the FAQ SDK's JSON POST requests through one OkHttp client and hands the answers back in
 * the hwhttp Call, Response2 and Callback2 types. initRestClientAnno must run before asyncRequest,
 * because httpClient stays null until it does. The returned Call wraps the OkHttp call so the
 * caller can cancel it, and callbacks run on OkHttp's threads.
 */
package com.huawei.phoneservice.faq.base.network;

import android.content.Context;

import com.google.gson.Gson;
import com.huawei.hms.framework.network.restclient.hwhttp.Call;
import com.huawei.hms.framework.network.restclient.hwhttp.Callback2;
import com.huawei.hms.framework.network.restclient.hwhttp.HttpClientGlobalInstance;
import com.huawei.hms.framework.network.restclient.hwhttp.Response2;
import com.huawei.hms.framework.network.restclient.hwhttp.ResponseBody;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Base of the FAQ SDK's server APIs: posts JSON bodies and answers through the callback on
 * OkHttp's threads.
 */
public class FaqRestClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    protected final Gson gson = new Gson();

    private OkHttpClient httpClient;

    public FaqRestClient(Context context) {
        HttpClientGlobalInstance.getInstance().init(context);
    }

    /**
     * This client, its HTTP client built on first use.
     */
    public synchronized FaqRestClient initRestClientAnno(Context context) {
        // Synchronized, so first calls racing from several threads still build only one client.
        if (httpClient == null) {
            HttpClientGlobalInstance.getInstance().init(context);
            httpClient = new OkHttpClient();
        }
        return this;
    }

    /**
     * Posts body to url; the callback gets the status code and body of any answer, or the
     * failure.
     */
    public Call asyncRequest(Context context, String url, String body, final Callback2 callback) {
        final okhttp3.Call okHttpCall = httpClient.newCall(
            new Request.Builder().url(url).post(RequestBody.create(JSON, body)).build());
        // The same wrapper is returned and passed to every callback, so the caller can match a
        // callback to its request.
        final Call call = new Call() {
            @Override
            public void cancel() {
                okHttpCall.cancel();
            }

            @Override
            public boolean isCanceled() {
                return okHttpCall.isCanceled();
            }
        };
        okHttpCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call failedCall, IOException exception) {
                callback.onFailure(call, exception);
            }

            @Override
            public void onResponse(okhttp3.Call answeredCall, Response response) throws IOException {
                // The body is read fully into memory and closed by try-with-resources; a missing
                // body passes null bytes on.
                try (okhttp3.ResponseBody responseBody = response.body()) {
                    byte[] bytes = responseBody != null ? responseBody.bytes() : null;
                    // Every status, 400 and 401 included, arrives here; only transport failures
                    // reach onFailure.
                    callback.onResponse(call, new Response2(response.code(), new ResponseBody(bytes)));
                }
            }
        });
        return call;
    }
}
