/*
 * Sends live-cast server requests (real-name status, join, query, start, virtual data) through
 * ServerRequestAgent and exposes the replies as Tasks or through LiveCastCallback. Each Task
 * method creates a TaskCompletion and passes a ServerResultNotifier wrapping it to the agent, then
 * returns the task. ServerResultNotifier completes the task with the response even when its codes
 * show an error. The public callback overloads attach OnCompleteListenerImpl, which maps response
 * codes and missing live-cast data to onFailure or onSuccess. Join and query requests are sent
 * with the request's country code as a tag.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.liveservice.bean.request.GetRealNameStatusRequestBean;
import com.huawei.appgallery.liveservice.bean.request.JoinLiveCastRequestBean;
import com.huawei.appgallery.liveservice.bean.request.QueryLiveCastRequestBean;
import com.huawei.appgallery.liveservice.bean.request.StartLiveCastRequestBean;
import com.huawei.appgallery.liveservice.bean.response.GetRealNameStatusResponseBean;
import com.huawei.appgallery.liveservice.bean.response.JoinLiveCastResponseBean;
import com.huawei.appgallery.liveservice.bean.response.QueryLiveCastResponseBean;
import com.huawei.appgallery.liveservice.bean.response.StartLiveCastResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.queryvirtual.QueryVirtualDataRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.queryvirtual.QueryVirtualResponseBean;

public class LiveCastServerReqManager {
    private static final String TAG = "LiveCastServerReqManager";

    /**
     * 查询直播实名认证状态
     *
     * @param requestBean GetRealNameStatusRequestBean
     * @return 结果
     */
    public static Task<GetRealNameStatusResponseBean> getRealNameStatus(
        GetRealNameStatusRequestBean requestBean) {
        AppLogger.info(TAG, "getRealNameStatus start--------------------------");
        TaskCompletion<GetRealNameStatusResponseBean> completion = new TaskCompletion<>();
        // Returns immediately; the task completes only when the agent calls notifyResult.
        ServerRequestAgent.getInstance().invokeServer(requestBean, new ServerResultNotifier<>(completion));
        return completion.getTask();
    }

    /**
     * 加入直播
     *
     * @param requestBean JoinLiveCastRequestBean
     * @return 结果
     */
    private static Task<JoinLiveCastResponseBean> joinLiveCast(JoinLiveCastRequestBean requestBean) {
        AppLogger.info(TAG, "joinLiveCast  start--------------------------");
        TaskCompletion<JoinLiveCastResponseBean> completion = new TaskCompletion<>();
        ServerRequestAgent.getInstance().invokeServerWithTag(requestBean,
            new ServerResultNotifier<>(completion), requestBean.getCountryCode());
        return completion.getTask();
    }

    /**
     * 查询直播状态信息
     *
     * @param requestBean QueryLiveCastRequestBean
     * @return 结果
     */
    private static Task<QueryLiveCastResponseBean> queryLiveCast(QueryLiveCastRequestBean requestBean) {
        AppLogger.info(TAG, "QueryLiveCast start--------------------------");
        TaskCompletion<QueryLiveCastResponseBean> completion = new TaskCompletion<>();
        ServerRequestAgent.getInstance().invokeServerWithTag(requestBean,
            new ServerResultNotifier<>(completion), requestBean.getCountryCode());
        return completion.getTask();
    }

    /**
     * 启动直播
     *
     * @param requestBean StartLiveCastRequestBean
     * @return 结果
     */
    private static Task<StartLiveCastResponseBean> startLiveCast(StartLiveCastRequestBean requestBean) {
        AppLogger.info(TAG, "startLiveCast start--------------------------");
        TaskCompletion<StartLiveCastResponseBean> completion = new TaskCompletion<>();
        ServerRequestAgent.getInstance().invokeServer(requestBean, new ServerResultNotifier<>(completion));
        return completion.getTask();
    }

    /**
     * 获取虚拟数据
     *
     * @param requestBeanVirtual QueryVirtualDataRequestBean
     * @return 结果
     */
    public static Task<QueryVirtualResponseBean> getVirtualData(QueryVirtualDataRequestBean requestBeanVirtual) {
        AppLogger.info(TAG, "getVirtualData start--------------------------");
        TaskCompletion<QueryVirtualResponseBean> completion = new TaskCompletion<>();
        ServerRequestAgent.getInstance().invokeServer(requestBeanVirtual, new ServerResultNotifier<>(completion));
        return completion.getTask();
    }

    /**
     * 加入直播
     *
     * @param requestBean JoinLiveCastRequestBean
     * @param callback 结果
     */
    public static void joinLiveCast(JoinLiveCastRequestBean requestBean, final LiveCastCallback callback) {
        // The one-argument call resolves to the private Task-returning overload, not to this
        // method.
        joinLiveCast(requestBean).addOnCompleteListener(new OnCompleteListenerImpl<>(callback));
    }

    /**
     * 查询直播状态信息
     *
     * @param requestBean QueryLiveCastRequestBean
     * @param callback 结果
     */
    public static void queryLiveCast(QueryLiveCastRequestBean requestBean, final LiveCastCallback callback) {
        queryLiveCast(requestBean).addOnCompleteListener(new OnCompleteListenerImpl<>(callback));
    }

    /**
     * 启动直播
     *
     * @param requestBean StartLiveCastRequestBean
     * @param callback 结果
     */
    public static void startLiveCast(StartLiveCastRequestBean requestBean, final LiveCastCallback callback) {
        startLiveCast(requestBean).addOnCompleteListener(new OnCompleteListenerImpl<>(callback));
    }

    /**
     * Bridges the agent's listener interface to a TaskCompletion, so server replies become task
     * results.
     */
    private static class ServerResultNotifier<T> implements ServerResultListener {
        private final TaskCompletion<T> completion;

        private ServerResultNotifier(TaskCompletion<T> completion) {
            this.completion = completion;
        }

        /**
         * Left empty, so nothing happens before the result is posted.
         */
        @Override
        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
        }

        @Override
        public void notifyResult(RequestBean requestBean, ResponseBean response) {
            // Error codes are only logged here; the response is still set as the result so
            // OnCompleteListenerImpl can inspect the codes.
            if (response.getResponseCode() != 0
                || response.getRtnCode_() != 0) {
                AppLogger.error(TAG, "response error,return code is:" + response.getRtnCode_());
            }

            completion.setResult((T) response);
        }
    }

    private static class OnCompleteListenerImpl<T extends BaseResponseBean> implements CompleteCallback {
        private LiveCastCallback callback;

        OnCompleteListenerImpl(LiveCastCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onComplete(Task task) {
            // An unsuccessful task returns without calling the callback at all, so the caller
            // receives neither onSuccess nor onFailure.
            if (!task.isSuccessful()) {
                return;
            }
            Object data = task.getResult();
            // Checks run in order: transport code, then business code, then missing payload.
            // Example: responseCode 0 with rtnCode 1001 and description "x" gives onFailure(1001,
            // "x", false). A start reply with no live-cast info gives onFailure(0, description,
            // true), where true asks the caller to show a dialog.
            if (data == null || !(data instanceof BaseResponseBean)) {
                // A missing or wrong-typed result is reported as code -1 with an empty message.
                callback.onFailure(-1, "", false);
            } else {
                BaseResponseBean result = (BaseResponseBean) data;
                if (result.getResponseCode() != 0) {
                    String errCause = "";
                    if (result.getErrCause() != null) {
                        // The error cause is an enum; its constant name becomes the failure
                        // message, or an empty string when absent.
                        errCause = result.getErrCause().name();
                    }
                    callback.onFailure(result.getResponseCode(), errCause, false);
                } else if (result.getRtnCode_() != 0) {
                    AppLogger.error(TAG, "OnCompleteListenerImpl  onComplete > code " + result.getRtnCode_() + "  message  " + result.getRtnDesc_());
                    callback.onFailure(result.getRtnCode_(), result.getRtnDesc_(), false);
                } else if (result instanceof StartLiveCastResponseBean
                    && ((StartLiveCastResponseBean) result).getLiveCastInfo() == null) {
                    callback.onFailure(result.getRtnCode_(), result.getRtnDesc_(), true);
                } else if (result instanceof JoinLiveCastResponseBean
                    && ((JoinLiveCastResponseBean) result).getLiveCastInfo() == null) {
                    // A join without live-cast info counts as success; the callback receives the
                    // response bean, as on every other success.
                    callback.onSuccess(result);
                } else if (result instanceof QueryLiveCastResponseBean
                    && ListUtils.isListEmpty(((QueryLiveCastResponseBean) result).getLiveCastInfoList())) {
                    callback.onFailure(result.getRtnCode_(), result.getRtnDesc_(), true);
                } else {
                    // Passes the same object as result, so every success delivers the response
                    // bean.
                    callback.onSuccess(task.getResult());
                }
            }
        }
    }

    /**
     * The interface is used raw; onSuccess receives the response bean.
     */
    public interface LiveCastCallback<T> {
        /**
         * onSuccess
         */
        void onSuccess(T t);

        /**
         * onError
         */
        void onFailure(int code, String msg, boolean needDialog);
    }
}
