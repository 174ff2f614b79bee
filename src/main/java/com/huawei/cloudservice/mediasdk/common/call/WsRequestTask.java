/*
 * Sends one request over the web socket and reports its outcome at most once to a WsCallback.
 * submit builds a WebSocketReq from the ServiceMethod and the first argument, adds an auth block
 * for some actions, registers a ResponseHandler under the request tag, schedules a TimeoutTask and
 * then sends. Per submission, one AtomicBoolean is shared by handleResponse and handleTimeout:
 * whichever sets it first reports, and the other only logs or returns. An argument implementing
 * ICancelRequest names an earlier request tag, which goes into cancelSet and has its handler
 * removed. A task can be submitted only once.
 */
package com.huawei.cloudservice.mediasdk.common.call;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.bean.WebSocketReq;
import com.huawei.cloudservice.mediasdk.common.bean.WebSocketRsp;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;
import com.huawei.cloudservice.mediasdk.conference.bean.control.AuthReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.ICancelRequest;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.IRequestId;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class WsRequestTask<T extends BaseCtrlRsp> implements WsRequest<T> {

    /**
     * Timeout in seconds; submit schedules the TimeoutTask with TimeUnit.SECONDS.
     */
    private static final int REQUEST_TIME_OUT = 15;

    private final WebSocketClientApi webSocketClient;

    private final ServiceMethod<T, ?> serviceMethod;
    private final Object[] arguments;
    /**
     * Set in submit from the action, then overwritten by the actionId when one is present; it is
     * the name used in logs and exceptions.
     */
    private String method;
    /**
     * Read and written only inside synchronized(this) in submit, so of two concurrent submits
     * exactly one proceeds.
     */
    private boolean executed;
    private ControlCallback controlCallback;
    /**
     * Cancel tokens added in submit; handleResponse checks the request tag against it and removes
     * the earlier tag once a result is delivered.
     */
    private volatile Set<String> cancelSet = new ConcurrentSkipListSet<String>();
    private Gson gson;

    /**
     * 构造方法
     *
     * @param webSocketClient WebSocket客户端
     * @param serviceMethod   服务方法实例
     * @param args            参数
     */
    public WsRequestTask(WebSocketClientApi webSocketClient, ServiceMethod<T, ?> serviceMethod, Object[] args) {
        this.webSocketClient = webSocketClient;
        this.serviceMethod = serviceMethod;
        gson = new Gson();

        // A null args array becomes an empty array, so submit can test arguments.length instead of
        // checking for null.
        if (args != null) {
            int argumentCount = args.length;
            Object[] adjustedArgs = new Object[argumentCount];
            System.arraycopy(args, 0, adjustedArgs, 0, argumentCount);
            arguments = adjustedArgs;
        } else {
            arguments = new Object[0];
        }
    }

    /**
     * Entry used by {@link TimeoutTask} when no response arrived in time
     */
    public static void onTimeout(WsRequestTask task, String requestTag, AtomicBoolean timeout, WsCallback callback,
                                 AtomicLong timeoutTime) {
        // Static bridge so TimeoutTask can reach the private handler.
        task.handleTimeout(requestTag, timeout, callback, timeoutTime);
    }

    /**
     * Entry used by {@link ResponseHandler} when a response arrived
     */
    public static void onResponse(WsRequestTask task, AtomicBoolean timeout, AtomicLong timeoutTime,
                                  String requestTag, ScheduledFuture future, WsCallback callback, String request,
                                  long invokeTime, String preRequestTag, Object object, WebSocketRsp response) {
        // Static bridge so ResponseHandler can reach the private handler with all per-submission
        // state.
        task.handleResponse(timeout, timeoutTime, requestTag, future, callback, request, invokeTime, preRequestTag,
                object, response);
    }

    /**
     * The callback is unregistered and the timeout flag set before onFailure. A response arriving
     * later is then dropped by handleResponse, which logs how long after the timeout it came.
     */
    private void handleTimeout(String requestTag, AtomicBoolean timeout, WsCallback<T> callback, AtomicLong timeoutTime) {
        // Claims the outcome; if a response already set the flag, the timeout does nothing.
        if (!timeout.compareAndSet(false, true)) {
            return;
        }
        Logger.e("WsRealSubmit", "invoke " + method + " tag:" + requestTag + " timeout");
        webSocketClient.removeCallback(requestTag);
        if (callback != null) {
            // 11001 is the code callers receive for a timeout, with the action name and request
            // tag as detail and extra.
            ApiException2 exception =
                    new ApiException2(11001, "receive web socket response failed.", method, requestTag);
            callback.onFailure(exception);
        }
        // Records when the timeout fired; handleResponse uses it to measure how late a response
        // came.
        timeoutTime.set(System.currentTimeMillis());
    }

    @SuppressWarnings("unchecked")
    private void handleResponse(AtomicBoolean timeout, AtomicLong timeoutTime, String requestTag, ScheduledFuture future, WsCallback<T> callback, String request, long invokeTime, String preRequestTag, Object object, WebSocketRsp response) {
        // A response that lands after the timeout gets no second callback, because onFailure was
        // already delivered.
        if (!timeout.compareAndSet(false, true)) {
            // Lateness is now minus timeoutTime; for example, a timeout at 1000 ms and a response
            // at 1250 ms logs 250 ms.
            long nowTime = System.currentTimeMillis();
            //late response
            Logger.e("WsRealSubmit", "invoke " + method + " tag:" + requestTag
                    + " timeout,but service return result after " + (nowTime - timeoutTime.get()) + " ms");
            return;
        }
        if (future != null) {
            // Stops the pending timeout so that onFailure cannot follow a delivered result.
            future.cancel(true);
        }

        //取消参数不为空，说明已取消该会话，不回调结果
        if (cancelSet.contains(requestTag)) {
            Logger.i("WsRealSubmit", "invoke  " + method + " cancel3 sendMessage result=false, requestTag=%s", requestTag);
            return;
        }

        // The handler is unregistered only after the cancel check, so a cancelled request returns
        // above without removing it.
        webSocketClient.removeCallback(requestTag);

        // A transport-level error flagged as 11002 is reported straight to the callback, skipping
        // JSON parsing and controlCallback.
        if (response.getSelfError() == 11002) {
            if (callback != null) {
                ApiException2 exception =
                        new ApiException2(11002, "receive web socket response failed.", method, requestTag);
                callback.onFailure(exception);
            }
            return;
        }
        String responseData = response.getData();

        BaseCtrlRsp baseCtrlRsp = null;
        try {
            // Parses into the response class taken from the ServiceMethod. If the data parses to
            // null, getCode in the log line throws inside the try, so baseCtrlRsp stays null and
            // is treated as a parse failure below.
            baseCtrlRsp = (BaseCtrlRsp) gson.fromJson(responseData, serviceMethod.getResponseType());
            Logger.d("WsRealSubmit", "recv actionName:%s code:%s tag:%s rawDate:%s", method, baseCtrlRsp.getCode(), requestTag, "");
        } catch (Exception e) {
            Logger.e("WsRealSubmit", method + " exception:" + e.getClass());
        }

        // The control event fires even when callback is null. It carries 11005 if parsing failed
        // and the round trip receiveTime minus invokeTime; for example, invoked at 1000 and
        // received at 1300 gives 300.
        if (controlCallback != null) {
            controlCallback.onControlEvent(method, request, requestTag
                            + " submitTime:"
                            + (System.currentTimeMillis() - response.getReceiveTime()),
                    baseCtrlRsp != null ? baseCtrlRsp.getCode() : 11005, response.getReceiveTime() - invokeTime);
        }

        if (callback == null) {
            return;
        }

        // Parse failure is reported as 11005, and the earlier request's cancel token is still
        // cleared so the set does not grow.
        if (baseCtrlRsp == null) {
            callback.onFailure(new ApiException2(11005, "result is null, Json transaction failed", method, requestTag));
            if (!TextUtils.isEmpty(preRequestTag)) {
                cancelSet.remove(preRequestTag);
            }
            return;
        }

        // onSuccess is called for any parsed response whatever its server code;
        // WsRequestHelper.notifySuccess splits a zero code from a non-zero one.
        callback.onSuccess((T) baseCtrlRsp, method, requestTag);
        if (!TextUtils.isEmpty(preRequestTag)) {
            cancelSet.remove(preRequestTag);
        }
        // 填充上层需要的返回值
        if (controlCallback != null) {
            // Reached only on the parsed path, after the caller's onSuccess, so the upper layer
            // sees the response after the callback.
            controlCallback.onControlResponse(baseCtrlRsp.getCode(), baseCtrlRsp, object, serviceMethod.getOwnerId());
        }
    }

    /**
     * An AuthReq is attached only for the joinConference action or one of the four listed action
     * ids; any other method is sent without credentials.
     */
    private boolean needsAuth(ServiceMethod serviceMethod) {
        return "joinConference".equals(serviceMethod.getAction()) ||
                "20003".equals(serviceMethod.getActionId()) ||
                "10024".equals(serviceMethod.getActionId()) ||
                "50015".equals(serviceMethod.getActionId()) ||
                "50005".equals(serviceMethod.getActionId());
    }

    @Override
    public void submit(WsCallback<T> callback) {
        // Taken before the lock, so the round-trip times reported to controlCallback include any
        // wait on the lock.
        long invokeTime = System.currentTimeMillis();

        synchronized (this) {
            if (executed) {
                Logger.e("WsRealSubmit", "Already Executed");
                if (callback != null) {
                    // A repeat submit fails with code 1 and the placeholder tag "don't have",
                    // because no request tag is made for it.
                    ApiException2 exception = new ApiException2(1, "already executed", method, "don't have");
                    callback.onFailure(exception);
                }
                return;
            }
            executed = true;
        }

        WebSocketReq webSocketReq = new WebSocketReq();
        if (!TextUtils.isEmpty(serviceMethod.getAction())) {
            webSocketReq.setAction(serviceMethod.getAction());
            method = serviceMethod.getAction();
        }

        // When both are present, both go into the request, but the action id becomes the logged
        // method name.
        if (!TextUtils.isEmpty(serviceMethod.getActionId())) {
            webSocketReq.setActionId(serviceMethod.getActionId());
            method = serviceMethod.getActionId();
        }

        // With no arguments an empty Object is serialized as the data, which Gson writes as an
        // empty JSON object.
        Object object = arguments.length == 0 ? new Object() : arguments[0];
        String requestTag;
        // A non-empty request id from the argument becomes the tag, so the caller can match the
        // response; otherwise a random UUID is used.
        if (object instanceof IRequestId) {
            IRequestId iRequestId = (IRequestId) object;
            if (!TextUtils.isEmpty(iRequestId.getRequestId())) {
                requestTag = iRequestId.getRequestId();
            } else {
                requestTag = UUID.randomUUID().toString();
            }
        } else {
            requestTag = UUID.randomUUID().toString();
        }

        webSocketReq.setId(requestTag);
        webSocketReq.setData(gson.toJson(object));
        webSocketReq.setType("req");

        // Credentials are read from MediaDataWrapper and ServiceMethod at send time, so the
        // request uses the values current at that moment.
        if (needsAuth(serviceMethod)) {
            AuthReq authReq = new AuthReq();
            authReq.setAccessAppId(serviceMethod.getAccessAppId());

            authReq.setAppId(serviceMethod.getAppId());
            authReq.setDevType(DeviceUtil.getOSType());
            authReq.setAppVer(ServiceMethod.getAppVersion());
            authReq.setSdkVer(ServiceMethod.getSdkVersion());
            String userId = MediaDataWrapper.getInstance().getLocalUserInfoProvider().getUserId();
            String token = MediaDataWrapper.getInstance().getToken();
            authReq.setUserId(userId);
            authReq.setDeviceId(MediaDataWrapper.getInstance().getAuthToken());
            authReq.setToken(token);
            webSocketReq.setAuthReq(authReq);
        }
        String requestStr = gson.toJson(webSocketReq);
        String preRequestTag = null;
        // The token names an earlier request: marking it cancelled and removing its handler stops
        // its response being delivered through this client.
        if (object instanceof ICancelRequest) {
            // 该接口有取消参数，并且该参数不为空时，再添加到集合中
            ICancelRequest cancelRequest = (ICancelRequest) object;
            String cancelToken = cancelRequest.getRequestTag();
            if (!TextUtils.isEmpty(cancelToken)) {
                cancelSet.add(cancelToken);
                preRequestTag = cancelToken;
                webSocketClient.removeCallback(cancelToken);
                Logger.i("WsRealSubmit", "invoke " + method + " cancel1 tag:" + cancelToken);
            }
        }

        // If the request's own tag is in the cancel set, submit returns before any timeout is
        // scheduled and before the callback is notified.
        if (cancelSet.contains(requestTag)) {
            // 取消没有启动的会话
            Logger.i("WsRealSubmit",
                    "invoke " + method + " cancel2 sendMessage result=false, requestTag=%s", requestTag);
            return;
        }

        // These flags belong to this submission only and are shared by TimeoutTask and
        // ResponseHandler to decide which of them reports.
        AtomicLong timeoutTime = new AtomicLong(0L);
        AtomicBoolean timeout = new AtomicBoolean(false);
        ScheduledFuture future = AsyncExec.schedule(new TimeoutTask(this, requestTag, timeout, callback,
                        timeoutTime),
                REQUEST_TIME_OUT, TimeUnit.SECONDS);

        // The handler is registered before the send, so a response that arrives at once finds it.
        webSocketClient.registerCallback(requestTag, new ResponseHandler(this, timeout, timeoutTime, requestTag, future, callback, requestStr, invokeTime, preRequestTag, object));
        // Only this boolean is checked here; a send that succeeds but gets no answer is left to
        // the timeout.
        boolean result = webSocketClient.sendMessage(requestStr);

        Logger.i("WsRealSubmit", "invoke " + method + " sendMessage reqMessage=%s result=%s, requestTag=%s",
                "", result, requestTag);
        // A send failure is reported as 11005 to both the callback and controlCallback; its handler
        // and timeout are dropped.
        if (!result) {
            webSocketClient.removeCallback(requestTag);
            if (future != null) {
                future.cancel(true);
            }
            if (callback != null) {
                ApiException2 exception = new ApiException2(11005, "send fail", method, requestTag);
                callback.onFailure(exception);
            }
            // 消息发送失败的回调
            if (controlCallback != null) {
                // Unlike the response path, this event carries the elapsed time since invocation,
                // because no receive time exists.
                controlCallback.onControlEvent(method, requestStr, requestTag, 11005,
                        System.currentTimeMillis() - invokeTime);
            }
            return;
        }

        // onSent fires only after a successful send and after the handler and timeout are in
        // place.
        if (callback != null) {
            callback.onSent(requestTag);
        }
    }

    /**
     * Set control callback
     *
     * @param controlCallback control callback
     */
    public void setControlCallback(ControlCallback controlCallback) {
        // Must be set before submit for send and response events to reach the upper layer; it is
        // read without synchronization.
        this.controlCallback = controlCallback;
    }


}
