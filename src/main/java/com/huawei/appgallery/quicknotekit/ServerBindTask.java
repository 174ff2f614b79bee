package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

/**
 * Abstract class for server bind tasks.
 *
 *
 */
public abstract class ServerBindTask extends TokenTask {
    private static final String TAG = "AbsBindTask";

    private IServerAgent serverAgent;

    /**
     * Constructor of server bind task.
     */
    public ServerBindTask() {
        ComponentAgent provider = ServiceManager.getManager().lookup("ServerReqKit");
        // Without the ServerReqKit service, serverAgent stays null and every execute completes at
        // once with 1.
        if (provider == null) {
            PushServiceLogger.INSTANCE.error(TAG, "serverAgentModule create failed");

            return;
        }

        serverAgent = provider.create(IServerAgent.class);
    }

    /**
     * Called when task result.
     *
     * @param requestBean  requestBean to server
     * @param responseBean responseBean from server
     * @param result result of task
     */
    abstract void onTaskResult(RequestBean requestBean, ResponseBean responseBean, boolean result);

    /**
     * Check the parameters.
     *
     * @return true if check pass, else false
     */
    abstract boolean checkParams();

    /**
     * Get requestBean to server.
     *
     * @return requestBean
     */
    abstract BaseRequestBean getRequestBean();

    /**
     * Execute the task.
     *
     * @param tokenRequest not used
     * @return result task, 0 on success, else 1
     */
    @Override
    public Task<Integer> execute(TokenRequest tokenRequest) {
        TaskCompletion<Integer> taskCompletion = new TaskCompletion<>();
        if (serverAgent == null) {
            PushServiceLogger.INSTANCE.error(TAG, "create ServerAgent failed");
            taskCompletion.setResult(1);

            return taskCompletion.getTask();
        }

        // checkParams runs before getRequestBean, so subclasses can build the bean assuming their
        // parameters passed the check.
        if (!checkParams()) {
            PushServiceLogger.INSTANCE.error(TAG, "check params error");
            taskCompletion.setResult(1);

            return taskCompletion.getTask();
        }

        BaseRequestBean requestBean = getRequestBean();
        ServerResultListener listener = new ServerResultListener() {
            /**
             * Not used.
             *
             * @param request denote the request, not used.
             * @param response denote the response
             */
            @Override
            public void notifyResult(RequestBean request, ResponseBean response) {
                // do nothing
            }

            /**
             * Result callback.
             *
             * @param requestBean Request
             * @param responseBean Result of request
             */
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
                boolean isSuccess = false;
                // A canceled task reports failure, but onTaskResult is still called.
                if (canceled) {
                    PushServiceLogger.INSTANCE.info(TAG, "task canceled");
                } else {
                    // Success needs both the transport response code and the server return code to
                    // be 0.
                    if (responseBean.getResponseCode() == 0 && responseBean.getRtnCode_() == 0) {
                        isSuccess = true;
                    }
                }

                // onTaskResult runs before the task completes, so subclass handling happens before
                // the result is published.
                onTaskResult(requestBean, responseBean, isSuccess);
                taskCompletion.setResult(isSuccess ? 0 : 1);
            }
        };

        serverAgent.invokeServer(requestBean, listener);

        return taskCompletion.getTask();
    }
}
