package com.huawei.cloudservice.mediasdk.common.call;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;
import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

import java.util.concurrent.Future;

/**
 * Web socket request helper
 *
 * @param <T> control response type
 */
public class WsRequestHelper<T> {

    /**
     * Submit web socket request
     *
     * @param request            web socket request
     * @param ctrlResultListener control result listener
     * @param <T>                control response type
     */
    public static <T extends BaseCtrlRsp> void submit(WsRequest<T> request,
                                                      CtrlResultListener<T> ctrlResultListener) {
        // Without an executor type, results are posted to the main thread.
        submitOn(request, ctrlResultListener, null);
    }

    /**
     * Runs on the web socket executor from submitOn. Results are delivered on the main thread when
     * executorType is null, otherwise on that executor. A null future from the executor is only
     * logged.
     */
    private static <T extends BaseCtrlRsp> void doSubmit(WsRequest<T> request, CtrlResultListener<T> ctrlResultListener,
                                                         AsyncExec.ExecutorType executorType) {
        request.submit(new WsCallback<T>() {
            @Override
            public void onFailure(ApiException2 exception) {
                if (ctrlResultListener != null) {
                    if (executorType == null) {
                        MainThreadDispatcher.post(
                                () -> notifyFail(ctrlResultListener, exception));
                    } else {
                        Future<?> future = AsyncExec.getExecutor(executorType)
                                .submit(() -> notifyFail(ctrlResultListener, exception));
                        if (future == null) {
                            Logger.e("WsRequest", "onFail submit fail.");
                        }
                    }
                }
            }

            @Override
            public void onSuccess(T t, String action, String tag) {
                if (ctrlResultListener != null) {
                    if (executorType == null) {
                        MainThreadDispatcher.post(
                                () -> notifySuccess(ctrlResultListener, t, action, tag));
                    } else {
                        Future<?> future = AsyncExec.getExecutor(executorType)
                                .submit(() -> notifySuccess(ctrlResultListener, t, action, tag));
                        if (future == null) {
                            Logger.e("WsRequest", "onSuccess submit fail.");
                        }
                    }
                }
            }
        });
    }

    /**
     * Calls onFailure and then onResult. A code of 0 is rewritten to 1, so onResult never reports a
     * failure as 0. The log still prints the original code.
     */
    private static <T extends BaseCtrlRsp> void notifyFail(CtrlResultListener<T> ctrlResultListener,
                                                           ApiException2 exception) {
        int code = exception.getCode();
        if (ctrlResultListener != null) {
            ctrlResultListener.onFailure(exception);
            if (exception.getCode() != 0) {
                ctrlResultListener.onResult(exception.getCode(), null, exception);
            } else {
                // 这种错误属于异常现象，需要修改为错误码，规避概念混淆
                exception.setCode(1);
                ctrlResultListener.onResult(1, null, exception);
                Logger.e("WsRequest", "onFail but exception.getCode() == BaseCtrlRsp.OK");
            }
        }

        Logger.e("WsRequest", "onFail method:" + exception.getDetail()
                + " requestTag:" + exception.getExtra()
                + " errCode:" + code);
    }

    /**
     * A non-zero server code is routed to onFailure with the server's code and message. onResult
     * always follows with the response and a null exception, so a listener overriding both gets
     * two calls.
     */
    private static <T extends BaseCtrlRsp> void notifySuccess(CtrlResultListener<T> ctrlResultListener, T t,
                                                              String action, String tag) {
        if (ctrlResultListener != null) {
            if (t.getCode() == 0) {
                ctrlResultListener.onSuccess(t);
            } else {
                ctrlResultListener.onFailure(new ApiException2(t.getCode(), t.getMessage(), action, tag));
                Logger.e("WsRequest", "onFail method:" + action
                        + " requestTag:" + tag
                        + " errCode:" + t.getCode());
            }
            ctrlResultListener.onResult(t.getCode(), t, null);
        }
    }

    /**
     * Submit web socket request
     *
     * @param request            web socket request
     * @param ctrlResultListener control result listener
     * @param executorType       AsyncExec.ExecutorType
     * @param <T>                control response type
     */
    public static <T extends BaseCtrlRsp> void submitOn(WsRequest<T> request,
                                                        CtrlResultListener<T> ctrlResultListener, AsyncExec.ExecutorType executorType) {
        // Submission itself happens off the caller's thread, so submitOn returns before the
        // request is sent.
        AsyncExec.executeWebSocket(() -> {
            doSubmit(request, ctrlResultListener, executorType);
        });
    }

}
