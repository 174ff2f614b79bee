/*
 * Builds and runs one blocking HTTP request with the given headers and returns the raw Response.
 * The request is a JSON POST when a body string is given, otherwise a GET. The caller is
 * responsible for closing the Response, as OkHttp requires.
 */
package com.huawei.hms.mlsdk.model.download.okhttp;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpRequests {

    private static <T> Request buildRequest(String url, Map<String, String> headers, String jsonObject) {
        Request.Builder request = newRequestBuilder(url, headers, jsonObject);
        return request.build();
    }

    /**
     * Network and I/O errors propagate as IOException. The status code is not checked here and
     * comes back in the Response.
     */
    public static <T> Response execute4(OkHttpClient httpClient, String url, Map<String, String> headers,
        String jsonObject) throws IOException {
        Response response;
        Call call;
        call = httpClient.newCall(buildRequest(url, headers, jsonObject));
        response = call.execute();
        return response;
    }

    private static Request.Builder newRequestBuilder(String url, Map<String, String> headers, String jsonObject) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Headers.Builder headersBuilder = new Headers.Builder();
        // Headers and method are set only when the header map is non-empty. With a null or empty
        // map the JSON string is ignored, and the builder keeps OkHttp's default GET.
        if (null != headers && !headers.isEmpty()) {
            for (final Map.Entry<String, String> entry : headers.entrySet()) {
                headersBuilder.add(entry.getKey(), entry.getValue());
            }
            builder.headers(headersBuilder.build());
            if (jsonObject != null) {
                // The body is sent with a JSON content type in UTF-8.
                RequestBody requestBody = RequestBody
                    .create(MediaType.parse("application/json; charset=utf-8"), jsonObject);
                builder.post(requestBody);
            } else {
                builder.get();
            }
        }
        return builder;
    }

}
