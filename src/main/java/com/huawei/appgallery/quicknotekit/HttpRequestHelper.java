package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.bean.base.IBaseRsp;
import com.huawei.cloudservice.mediasdk.common.bireport.BIReportDispatcher;
import com.huawei.cloudservice.mediasdk.common.entry.ApiException;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;

public class HttpRequestHelper {
    private static void runRequest(final com.huawei.hms.framework.network.restclient.l restCall,
            final ApiCallback callback){
        sendRequest(restCall,callback);
    }

    /**
     * Runs the call on the network executor. Callback methods are always posted to the main
     * thread.
     */
    public static <T extends IBaseRsp> void requestAsync(final com.huawei.hms.framework.network.restclient.l<T> restCall,
            final ApiCallback<T> callback) {
        Runnable requestRunnable = new Runnable() {
            @Override
            public void run() {
                HttpRequestHelper.runRequest(restCall, callback);
            }
        };
        AsyncExec.executeNetwork(requestRunnable);
    }

    public static <T extends IBaseRsp> void sendRequest(final com.huawei.hms.framework.network.restclient.l<T> restCall,
            final ApiCallback<T> callback) {
        long startTime = System.currentTimeMillis();
        String requestTag = null;
        String requestMethod = null;
        // Reading headers is best effort. On any failure tag and method stay null, which then
        // appear as "null" in the log and in the reports.
        try {
            com.huawei.hms.framework.network.restclient.hwhttp.k request = restCall.request();
            requestTag = request.f().a("x-requestid");
            requestMethod = request.f().a("c-m");
            Logger.i("HttpRequest","requestTag:" + requestTag + "  requestMethod : " + requestMethod);
        } catch (Throwable e) {
            Logger.d("HttpRequest", "apiObservable.request fail:" + e.getMessage());
        }
        final String method = requestMethod;
        final String tag = requestTag;
        restCall.a(new com.huawei.hms.framework.network.restclient.k<T>() {
            @Override
            public void a(final com.huawei.hms.framework.network.restclient.i<T> response) {
                // A missing response is reported to the callback as error 11003.
                if (response == null) {
                    MainThreadDispatcher.post(() -> {
                        if (callback != null) {
                            callback.onFailure(new ApiException(11003, "response is null."));
                        }
                    });
                } else {
                    final T rsp = response.a();
                    // Only a non-null body with code 0 is a success. A body with any other code,
                    // or no body at all, goes to onFailure.
                    if (rsp != null && rsp.getCode() == 0) {
                        // elapsedTime is fixed when the response arrives. The submitTime suffix
                        // adds the wait until the main thread runs the task; for example, a
                        // response at 300 ms whose task runs at 320 ms reports submitTime:20.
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
                                    callback.onFailure(new ApiException(rsp.getCode(), rsp.getMessage()));
                                } else {
                                    // With no body, the code and message come from the response
                                    // object itself.
                                    callback.onFailure(new ApiException(response.b(), response.e()));
                                }
                            }
                        });
                        // The failure report runs on the current thread right after posting, so it
                        // may precede the callback.
                        BIReportDispatcher.getInstance().reportWithLong(method, rsp != null ? rsp.getCode() : response.b(),
                                System.currentTimeMillis() - startTime, tag);
                        // A 401 in either the body code or response.b() invalidates the token,
                        // without waiting for the main thread.
                        if ((rsp != null && rsp.getCode() == 401) || response.b() == 401) {
                            Logger.d("HttpRequest", "MS_ERR_HTTP_NO_AUTH");
                            MediaDataWrapper.getInstance().notifyTokenInvalid();
                        }
                    }
                }
            }

            @Override
            public void a(Throwable throwable) {
                Logger.e("HttpRequest", "request onFailure");
                MainThreadDispatcher.post(() -> {
                    if (callback != null) {
                        // A null throwable yields an empty message. The report below uses the same
                        // 11004 code.
                        callback.onFailure(new ApiException(11004, throwable != null ? throwable.getMessage() : ""));
                    }
                });
                BIReportDispatcher.getInstance().reportWithLong(method, 11004, System.currentTimeMillis() - startTime, tag);
            }
        });
    }

}
