/*
 * Undoes gzip encoding on HTTP responses in the interceptor chain. intercept lets the request
 * proceed, then checks the body and the Content-Encoding header, and hands the full body bytes to
 * gunzipResponse, which inflates them into a new response. Responses without a body or without
 * that header pass through unchanged.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 *
 * The Interceptor of http
 */

public class GzipResponseInterceptor extends Interceptor {
    /**
     * Rebuilds the response around a body holding the decompressed bytes, with the content type of
     * the original body; the other parts are copied from the original response.
     */
    public static Response<ResponseBody> gunzipResponse(Response<ResponseBody> response, byte[] bytes)
            throws IOException {
        ResponseBody responseBody = response.getBody();
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        // Inflates in 8192-byte chunks until read returns -1. Bytes that are not valid gzip make
        // GZIPInputStream throw an IOException, which propagates to the caller.
        try (InputStream inputStream = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                plain.write(buffer, 0, count);
            }
        }
        responseBody = new ResponseBody(responseBody.getContentType(), plain.toByteArray());
        return new Response<>(response.getCode(), response.getMessage(), response.getUrl(), response.getHeaders(),
                responseBody, response.getErrorBody());
    }

    @Override
    public Response<ResponseBody> intercept(Interceptor.Chain chain) throws IOException {
        Response<ResponseBody> r = chain.proceed(chain.request());
        ResponseBody body = r.getBody();
        // The header match is exact and case-sensitive, so a missing header or a value such as
        // "GZIP" leaves the response as it is.
        if (body == null || !TextUtils.equals(r.getHeaders().get("Content-Encoding"), "gzip")) {
            return r;
        }
        return gunzipResponse(r, body.bytes());
    }
}
