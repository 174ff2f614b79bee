/*
 * Runs store requests that may need a fresh sign first. When a request that needs a sign carries a
 * blank one, buildResponse hands a startup request to ThreadPools2.singlePool, waits for it, and
 * copies the returned sign into the original request. Once a response arrives, onResponseReady
 * repeats a startup exchange, at most three times per task, when the return code is one of two
 * sign-related codes. When retries run out, onRetryExhausted may move the request to a backup
 * address, and copyTask builds retry copies that pick up the sign HcridSession currently holds.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.ServerAddrConfig;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupRequest;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;

import java.util.concurrent.CountDownLatch;

/**
 * 启动后再请求服务器任务处理对象
 *
 */
public class StartupServerTask extends StoreRequestTask {
    private static final String TAG = "ServerTaskEx";

    // 重试次数
    private static final int MAX_FRONT_COUNT = 3;

    /**
     * 创建时间
     */
    private long taskStartTime;

    /**
     * 记录当前已经重试次数
     */
    private int retryCount;

    /**
     * 构造函数
     *
     * @param requestBean requestBean
     * @param rh ServerResultListener
     */
    public StartupServerTask(RequestBean requestBean, ServerResultListener rh) {
        // Both counters start at 0. copyTask goes through this constructor, so each copy begins
        // with a fresh retryCount and taskStartTime.
        super(requestBean, rh);
        taskStartTime = 0L;
        retryCount = 0;
    }

    /**
     * 签名为空时，先通过启动请求获取签名
     *
     * @param requestBean  requestBean
     * @return ResponseBean
     */
    @Override
    protected ResponseBean buildResponse(RequestBean requestBean) {
        // This method sends a request only when needsSignRefresh holds. Otherwise it returns null
        // without a network call.
        if (!needsSignRefresh()) {
            return null;
        }
        return runRequest(requestBean);
    }

    private boolean needsSignRefresh() {
        if (!(getRequest() instanceof BaseRequestBean)) {
            return false;
        }

        // 启动请求本身不需要刷新签名
        if (getRequest() instanceof StartupRequest) {
            return false;
        }
        BaseRequestBean request = (BaseRequestBean) getRequest();

        // 不需要进行签名判断就进行请求了
        if (!request.isNeedSign()) {
            return false;
        }
        // Worked cases: "" or "   " returns true. null returns false because the null test fails
        // first, and "abc" returns false.
        if (request.getSign_() != null && request.getSign_().trim().length() == 0) {
            return true;
        }
        return false;
    }

    private ResponseBean runRequest(RequestBean requestBean) {
        ResponseBean response = null;
        // Starts from the default service type and replaces it with the request's own when the
        // request is a BaseRequestBean. The startup call then targets the same service as the
        // request.
        int serviceType = DefaultServiceTypeProvider.getDefaultServiceType();
        if (requestBean instanceof BaseRequestBean) {
            serviceType = ((BaseRequestBean) requestBean).getServiceType_();
        }
        if (waitForFrontTasks()) {
            // 调用前台获取hcrId
            final int serviceTypeFinal = serviceType;
            final SyncResult syncResult = new SyncResult();
            // needsSignRefresh is checked again inside the task, because this request's sign may
            // have been filled between submission and execution. In that case no second startup
            // request is sent and the response stays null.
            ThreadPools2.singlePool.execute(() -> {
                if (needsSignRefresh()) {
                    syncResult.response = requestStartup(serviceTypeFinal);
                } else {
                    ServerReqKit.instance.debug(TAG, "startup request already called");
                }
                // Counting down after either branch lets the waiting thread resume whether or not
                // a request was sent.
                syncResult.completionLatch.countDown();
            });

            try {
                // Blocks the calling thread until the pool task counts down. On interruption the
                // wait ends early, the catch restores the interrupt status, and the response read
                // below may still be null.
                syncResult.completionLatch.await();
            } catch (InterruptedException e) {
                ServerReqKit.instance.warn(TAG, "await interrupted");
                Thread.currentThread().interrupt();
            }
            // Writes made by the pool thread before countDown are visible here once await returns
            // normally. After an interrupt the value may still be null.
            response = syncResult.response;
        } else {
            response = requestStartup(serviceType);
        }

        return response;
    }

    // 发送启动请求，成功时用返回的签名更新当前请求
    private ResponseBean requestStartup(int serviceType) {
        // A new StartupRequest is built for every call. The service type passed in decides both
        // the request field and the address set below.
        StartupRequest startupRequest = StartupRequest.newInstance();
        startupRequest.setNeedServiceZone(1);
        startupRequest.setRequestType(RequestBean.RequestDataType.REQUEST_NETWORK_REF_CACHE);
        startupRequest.setServiceType_(serviceType);
        // The inner task has no listener. needsSignRefresh returns false for a StartupRequest, so
        // the inner task's own buildResponse sends nothing.
        StoreRequestTask startupTask = new StartupServerTask(startupRequest, null);
        startupRequest.setUrl(ServerAddrConfig.getAddrForSite(startupRequest.getServiceType_(),
                startupRequest.targetServer));
        ResponseBean response;
        // The do-while sends at least once and repeats as long as startupTask.shouldRetry accepts
        // the last response. That last response is returned whether or not it succeeded.
        do {
            response = startupTask.callStore();
            // Success needs a StartupResponse whose response code and rtnCode are both 0. Only
            // then is the returned sign written into this task's request, through buildCachePath,
            // which leaves requests that need no sign alone.
            if (response instanceof StartupResponse && response.getResponseCode() == 0
                    && response.getRtnCode_() == 0) {
                StartupResponse res = (StartupResponse) response;
                res.apply(startupRequest);
                buildCachePath(res.getSign());
            }
        } while (startupTask.shouldRetry(response));
        return response;
    }

    /**
     * Carries the result from the pool thread back to the waiting caller. The latch starts at 1,
     * so a single countDown releases await.
     */
    private static final class SyncResult {
        private final CountDownLatch completionLatch = new CountDownLatch(1);

        private ResponseBean response;
    }

    /**
     * Polls every 200 ms while ThreadPools2.singlePool reports active threads. Trace: delay goes
     * 0, 200, ..., 3000, 3200, and the check after the seventeenth sleep sees 3200 and breaks, so
     * the wait lasts at most about 3.4 seconds. An interrupt only cuts one sleep short. Every path
     * returns true.
     */
    private boolean waitForFrontTasks() {
        long delay = 0L;
        while (ThreadPools2.singlePool.getActiveCount() > 0) {
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                ServerReqKit.instance.debug(TAG, "wait for thread terminated");
            }
            if (delay > 3000L) {
                break;
            } else {
                delay += 200L;
            }
            ServerReqKit.instance.debug(TAG, "wait for the front2 result");
        }
        return true;
    }

    @Override
    public void onStoreResponse(String rating, String stamp, ResponseBean response) {

    }

    /**
     * Holds static helpers only. The private constructor keeps the class from being instantiated.
     */
    private static class StartupSignHelper {

        private static final int HCRID_SIGN_ERROR = 1021;

        private static final int RULE_VERSION_ERROR = 1011;

        private StartupSignHelper() {
        }

        /**
         * True only for 1021 and 1011. Any other rtnCode ends onResponseReady without a startup
         * call.
         */
        private static boolean isRetryableCode(int code) {
            return code == HCRID_SIGN_ERROR || code == RULE_VERSION_ERROR;
        }

        /**
         * Sends one startup request without a retry loop. Returns the new sign, or null if the
         * startup fails. When response is given and res.getIsServiceZone() is not 1, it also returns null after
         * setting the response code to -405.
         */
        public static String fetchSignFromStartup(int serviceType, ResponseBean response, boolean blockIfProtocolNotAgreed) {
            // 等待完成,从返回值中获取hcrid
            StartupRequest startupRequest = StartupRequest.newInstance();
            startupRequest.setNeedServiceZone(1);
            startupRequest.setRequestType(RequestBean.RequestDataType.REQUEST_NETWORK_REF_CACHE);
            startupRequest.setServiceType_(serviceType);
            // Unlike requestStartup, this path passes the caller's blockIfProtocolNotAgreed flag
            // on to the startup request.
            startupRequest.setBlockIfProtocolNotAgreed(blockIfProtocolNotAgreed);
            StartupServerTask startupTask = new StartupServerTask(startupRequest, null);

            String url = ServerAddrConfig.getAddrForSite(startupRequest.getServiceType_(),
                    startupRequest.targetServer);
            startupRequest.setUrl(url);

            ResponseBean startupResponse = startupTask.callStore();
            String rtnCode = null;
            // The -405 branch is reached only after a successful startup. A failed startup returns
            // null and leaves the response code untouched.
            if (startupResponse instanceof StartupResponse && startupResponse.getRtnCode_() == 0
                    && startupResponse.getResponseCode() == 0) {
                StartupResponse res = (StartupResponse) startupResponse;
                res.apply(startupRequest);
                if (response != null && res.getIsServiceZone() != 1) {
                    response.setResponseCode(-405);
                    return null;
                }
                rtnCode = res.getSign();
            }
            return rtnCode;
        }
    }



    /**
     * 复制当前任务，用于任务重试
     *
     * @return StoreRequestTask
     */
    @Override
    public StoreRequestTask copyTask() {
        // Carries over the request, callback, response, handler, listener and pre-executed flag.
        // retryCount and taskStartTime are not copied.
        StoreRequestTask task = new StartupServerTask(this.getRequest(), this.callback);
        task.setResponse(this.getResponse());
        task.uiHandler = this.uiHandler;
        task.listener = this.listener;
        task.setPreExecuted(this.isPreExecuted());

        // The copy takes the sign that HcridSession currently holds for the request's service
        // type. A sign refreshed since the first attempt is therefore used on retry.
        if (task.getRequest() instanceof BaseRequestBean) {
            BaseRequestBean requestBean = (BaseRequestBean) task.getRequest();
            HcridSession session = HcridSession.getInstance();
            requestBean.setSign(session.getSignByType(requestBean.getServiceType_()));
        }
        return task;
    }

    @Override
    protected String getUserAgent() {
        String agent = UserAgentHelper.getUserAgent();
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the inherited
        // user agent.
        if (TextUtils.isEmpty(agent)) {
            agent = super.getUserAgent();
        }
        return agent;
    }

    /**
     * 当响应结果可用时调用该函数，可用于完善响应结果
     *
     * @param response the response result
     */
    @Override
    public void onResponseReady(ResponseBean response) {
        // taskStartTime is above 0 only after onPreRequest has run, so this logs only for tasks
        // that went through it.
        if (this.taskStartTime > 0) {
            ServerReqKit.instance.error(TAG, "taskStartTime is : " + this.taskStartTime);
        }

        if (!(getRequest() instanceof BaseRequestBean)) {
            ServerReqKit.instance.warn(TAG, "request not instance if BaseRequestBean");
            return;
        }
        BaseRequestBean requestBean = (BaseRequestBean) getRequest();
        // Both conditions must hold: the request asks for a front recall, and rtnCode is 1021 or
        // 1011.
        if (requestBean.isNeedRecallFront() && StartupSignHelper.isRetryableCode(response.getRtnCode_())) {
            // Post-increment trace: calls made with retryCount 0, 1 and 2 go on, leaving it at 3.
            // The fourth call sees 3, returns, and leaves it at 4. One task therefore makes at
            // most three startup calls here.
            if (retryCount++ >= MAX_FRONT_COUNT) {
                return;
            }
            ServerReqKit.instance.error(TAG, "reCallFrontSync, hcrID or sign error! method:"
                + getRequest().getMethod_() + ", rtnCode:" + response.getRtnCode_());
            boolean blockIfProtocolNotAgreed = requestBean.isBlockIfProtocolNotAgreed();
            String retSign = StartupSignHelper.fetchSignFromStartup(requestBean.getServiceType_(),
                    response, blockIfProtocolNotAgreed);
            // Only a non-null sign changes anything: it is set on the request and the response
            // code becomes 1. A null sign leaves the code as it was, or at -405 if the helper set
            // that.
            if (retSign != null) {
                buildCachePath(retSign);
                response.setResponseCode(1);
            }
        }
    }

    /**
     * Writes the sign only when the request is a BaseRequestBean with isNeedSign true. Otherwise
     * the call does nothing.
     */
    private void buildCachePath(String sign) {
        if (getRequest() instanceof BaseRequestBean) {
            BaseRequestBean requestBean = (BaseRequestBean) getRequest();
            if (requestBean.isNeedSign()) {
                requestBean.setSign(sign);
            }
        }
    }

    /**
     * 记录任务开始时间
     */
    @Override
    public void onPreRequest() {
        // Any positive value marks that this task has started, and onResponseReady only logs that
        // value.
        this.taskStartTime = System.currentTimeMillis();
    }

    @Override
    protected boolean onRetryExhausted(ResponseBean response) {
        // Requests that are not BaseRequestBean never switch address or start a diagnosis.
        if (!(getRequest() instanceof BaseRequestBean)) {
            return false;
        }

        BaseRequestBean request = (BaseRequestBean) getRequest();
        ServerAddrConfig.ServerAddress info = ServerAddrConfig.getAddrConfigForSite(
                request.getServiceType_(), request.targetServer);
        boolean isRetry = false;
        // Switches to the backup address only if one is set and it differs from the current URL,
        // so a failing backup URL ends the retries instead of looping. Diagnosis runs only when
        // info.isUseBackupAddr() is false and the cause is an IO, connect or unknown exception.
        if (info.isUseBackupAddr()) {
            String backupUrl = info.getBackupAddr();
            // Worked case: a current URL A with backup B switches to B and returns true. Once the
            // URL is B, the backup equals it, so the next exhaustion returns false.
            if (!TextUtils.isEmpty(backupUrl) && !backupUrl.equals(request.getUrl())) {
                isRetry = true;
            }
        } else if (response.getErrCause() == ResponseBean.ErrorCause.IO_EXCEPTION
                || response.getErrCause() == ResponseBean.ErrorCause.CONNECT_EXCEPTION
                || response.getErrCause() == ResponseBean.ErrorCause.UNKNOWN_EXCEPTION) {
            // 拨测
            DiagnoseReporter.getInstance().startDiagnose(request.getUrl());
        }

        // 需要重试时切换到备用地址
        if (isRetry) {
            ServerReqKit.instance.info(TAG, "onRetryCompleted, trans to backupUrl");
            request.setUrl(info.getBackupAddr());
            // Setting the inherited retryTimes to 0 starts its count over for the backup address.
            this.retryTimes = 0;
        }
        ServerReqKit.instance.info(TAG, "[" + request.getMethod_() + "]onRetryCompleted retry=" + isRetry);
        return isRetry;
    }
}
