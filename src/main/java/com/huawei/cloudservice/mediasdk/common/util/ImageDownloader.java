/*
 * Fetches an image over HTTP with OkHttp and reports the result through ImageDownloadCallback.
 * download builds a GET request, then enqueues it on a client built for that one call, so most
 * outcomes arrive later on OkHttp's callback thread. Each path ends in one callback. onFail gets
 * -1 for a bad URL, a transport error or a failed body read. onFail gets the HTTP status and
 * reason for a non-2xx reply or a missing body. onSuccess gets the full body bytes otherwise.
 */
package com.huawei.cloudservice.mediasdk.common.util;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.entry.ApiException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads an image by URL and hands its bytes to the callback on the HTTP client's thread.
 */
public class ImageDownloader {
    private static final String TAG = "ImageDownloader";

    /**
     * Receives the downloaded bytes, or the failure with the HTTP status (-1 when the request
     * did not complete).
     */
    public interface ImageDownloadCallback {
        void onSuccess(byte[] data);

        void onFail(ApiException error);
    }

    public static void download(String url, ImageDownloadCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            Logger.e(TAG, "invalid image url");
            callback.onFail(new ApiException(-1, "invalid image url"));
            return;
        }
        new OkHttpClient.Builder().build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e(TAG, "download image failed because:" + e.getMessage());
                callback.onFail(new ApiException(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the body on every path, including the early failure
                // returns.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        callback.onFail(new ApiException(response.code(), response.message()));
                        return;
                    }
                    byte[] data;
                    try {
                        data = body.bytes();
                    } catch (IOException e) {
                        Logger.e(TAG, "download image failed because:" + e.getMessage());
                        callback.onFail(new ApiException(-1, e.getMessage()));
                        return;
                    }
                    callback.onSuccess(data);
                }
            }
        });
    }
}
