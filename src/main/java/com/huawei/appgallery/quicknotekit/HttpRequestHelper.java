/*
 * Sends a Submit call and turns its outcome into ApiCallback calls posted to the main thread.
 * requestAsync hands the call to the network executor, while sendRequest enqueues it directly. A
 * response counts as success only when its body is non-null with code 0; otherwise failure carries
 * the body's code and message, or the HTTP code and message when there is no body. A null response
 * maps to 11003 and a transport failure to 11004, and every outcome except a null response is
 * reported to BIReportDispatcher with the request's method header and elapsed milliseconds.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.bean.base.IBaseRsp;
import com.huawei.cloudservice.mediasdk.common.bireport.BIReportDispatcher;
import com.huawei.cloudservice.mediasdk.common.entry.ApiException;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;
import com.huawei.hms.network.httpclient.Callback;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.Submit;

import java.net.HttpURLConnection;

public class HttpRequestHelper {
    /**
     * Forwards to sendRequest with raw types so the Runnable in requestAsync can call it.
     */
    private static void runRequest(final Submit restCall,
            final ApiCallback callback){
        sendRequest(restCall,callback);
    }

    public static <T extends IBaseRsp> void requestAsync(final Submit<T> restCall,
            final ApiCallback<T> callback) {
        Runnable requestRunnable = new Runnable() {
            @Override
            public void run() {
                HttpRequestHelper.runRequest(restCall, callback);
            }
        };
        // The Runnable only enqueues the call on a network thread; results still arrive through
        // the enqueue callback.
        AsyncExec.executeNetwork(requestRunnable);
    }

    public static <T extends IBaseRsp> void sendRequest(final Submit<T> restCall,
            final ApiCallback<T> callback) {
        // Captured before enqueue, so the elapsed times cover queueing as well as the network
        // round trip.
        long startTime = System.currentTimeMillis();
        String requestTag = null;
        String requestMethod = null;
        // Reading the headers is best effort. Any throw is only logged and leaves tag and method
        // null, and those nulls then flow into the log line and BI reports.
        try {
            Request request = restCall.request();
            requestTag = request.getHeaders().get("x-requestid");
            requestMethod = request.getHeaders().get("c-m");
            Logger.i("HttpRequest","requestTag:" + requestTag + "  requestMethod : " + requestMethod);
        } catch (Throwable e) {
            Logger.d("HttpRequest", "apiObservable.request fail:" + e.getMessage());
        }
        // Copied into final locals so the anonymous callback and lambdas can capture them.
        final String method = requestMethod;
        final String tag = requestTag;
        restCall.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Submit<T> submit, final Response<T> response) {
                if (response == null) {
                    MainThreadDispatcher.post(() -> {
                        // A null callback is tolerated on every path. Here nothing else happens,
                        // since a null response sends no BI report.
                        if (callback != null) {
                            callback.onFailure(new ApiException(11003, "response is null."));
                        }
                    });
                } else {
                    final T rsp = response.getBody();
                    if (rsp != null && rsp.getCode() == 0) {
                        // Elapsed time is taken on the callback thread. Inside the posted
                        // runnable, the submitTime suffix adds the delay until the main thread ran
                        // it: a response at 120 ms that runs 5 ms later reports 120 with "
                        // submitTime:5".
                        final long elapsedTime = System.currentTimeMillis() - startTime;
                        MainThreadDispatcher.post(() -> {
                            BIReportDispatcher.getInstance().reportWithLong(method, rsp.getCode(), elapsedTime, tag + " submitTime:"
                                    + (System.currentTimeMillis() - startTime - elapsedTime));
                            if (callback != null) {
                                callback.onSuccess(rsp);
                            }
                        });
                    } else {
                        MainThreadDispatcher.post(() -> {
                            if (callback != null) {
                                if (rsp != null) {
                                    callback.onFailure(new ApiException(rsp.getCode(), rsp.getMessage(), rsp));
                                } else {
                                    callback.onFailure(new ApiException(response.getCode(), response.getMessage()));
                                }
                            }
                        });
                        // Reported on the callback thread right away, not inside the posted
                        // runnable, using the body code when a body exists and the HTTP code
                        // otherwise.
                        BIReportDispatcher.getInstance().reportWithLong(method, rsp != null ? rsp.getCode() : response.getCode(),
                                System.currentTimeMillis() - startTime, tag);
                        // A 401 in either the body code or the HTTP status invalidates the token,
                        // without waiting for the main thread.
                        if ((rsp != null && rsp.getCode() == 401) || response.getCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            Logger.d("HttpRequest", "MS_ERR_HTTP_NO_AUTH");
                            MediaDataWrapper.getInstance().notifyTokenInvalid();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Submit<T> submit, Throwable throwable) {
                Logger.e("HttpRequest", "request onFailure");
                MainThreadDispatcher.post(() -> {
                    if (callback != null) {
                        // A null throwable yields an empty message instead of a null one.
                        callback.onFailure(new ApiException(11004, throwable != null ? throwable.getMessage() : ""));
                    }
                });
                BIReportDispatcher.getInstance().reportWithLong(method, 11004, System.currentTimeMillis() - startTime, tag);
            }
        });
    }

}
