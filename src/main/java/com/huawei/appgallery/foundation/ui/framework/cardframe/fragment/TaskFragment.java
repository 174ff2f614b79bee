/*
 * Retained fragment that sends a queue of server requests one at a time through the ServerReqKit
 * agent. The hosting activity, as ExecuteListener, fills the queue and decides after each response
 * whether to go on. executeRequests rebuilds the queue and sends the entry at currentRequestIndex.
 * ServerCallback.notifyResult passes each result to onCompleted, then either sends the next entry
 * or resets the index to 0. onDestroy posts a DismissBlock that cancels the latest server task if
 * it has not finished. dataReady gates loadDataIfNotReady and is changed only through
 * setDataReady.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.foundation.ui.framework.uikit.ContractFragment;
import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.appgallery.quicknotekit.ActivityServiceTypes;
import com.huawei.appgallery.quicknotekit.ComponentAgent;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.IServerAgent;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.ServerResultListener;
import com.huawei.appgallery.quicknotekit.StoreRequestTask;
import com.huawei.appmarket.sdk.foundation.gcd.DispatchBlock;
import com.huawei.appmarket.sdk.foundation.gcd.GlobalDispatch;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 具备访问网络功能的Fragment
 *
 */

public abstract class TaskFragment<T extends Protocol> extends ContractFragment<T> {

    /**
     * IServerAgent
     */
    private IServerAgent serverAgent;

    /**
     * Position in requestQueue of the request in flight. ServerCallback advances it, and it is
     * reset to 0 when the listener stops or the queue runs out.
     */
    private int currentRequestIndex = 0;

    /**
     * Set only in onAttach, when the activity implements ExecuteListener. Without it, the queue
     * stays empty and every result counts as stop.
     */
    private ExecuteListener executeListener;

    /**
     * A new list is assigned on each executeRequests call, and ServerCallback reads it to find the
     * next request.
     */
    private List<BaseRequestBean> requestQueue;

    /**
     * 是否已经执行了request逻辑
     */
    private boolean dataReady = false;

    /**
     * 服务器端任务处理，被{@code ServerCallback}驱动工作
     */
    protected StoreRequestTask serverTask;

    /**
     * The agent is looked up at construction. If the ServerReqKit component is missing,
     * serverAgent stays null, and every later request attempt only logs an error.
     */
    public TaskFragment() {
        initServerAgent();
    }

    private void initServerAgent() {
        ComponentAgent agent;
        agent = ServiceManager.getManager().lookup("ServerReqKit");
        if (agent != null) {
            serverAgent = agent.create(IServerAgent.class);
        } else {
            AppStoreLogger.error("TaskFragment", "create IServerAgent failed");
        }
    }

    /**
     * The cancellation runs on the global dispatch queue rather than on the caller's thread. The
     * block holds the task weakly, so a task that has already been collected is only logged.
     */
    protected void createProtocol() {
        GlobalDispatch.globalQueue.async(new DismissBlock(serverTask));
    }

    /**
     * An existing fragment with this tag is shown instead of adding a second one; otherwise this
     * fragment replaces the container's contents. commitAllowingStateLoss lets the commit proceed
     * after state has been saved. Any exception is caught and logged, so the method always returns
     * this.
     */
    public TaskFragment showFragment(FragmentManager fm, int containerViewId, String tag) {
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag(tag);
        try {
            if (fragment != null) {
                transaction.show(fragment);
            } else {
                transaction.replace(containerViewId, this, tag);
            }
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            AppStoreLogger.error("TaskFragment", "show fragment appers IllegalStateException.");
        }
        return this;
    }

    /**
     * 调用一个很耗时的代码，例如访问网络
     */
    protected void executeRequests() {

        if (serverAgent == null) {
            AppStoreLogger.error("TaskFragment", "ServerAgent not init");
            return;
        }

        // The queue is rebuilt on every call, but currentRequestIndex is kept. It goes back to 0
        // once the last request of a queue has completed.
        requestQueue = new ArrayList<>();
        onPrepareRequestParams(this, requestQueue);
        AppStoreLogger.info("TaskFragment", "excute, size: " + requestQueue.size() + ", currentRequestIndex: "
                + currentRequestIndex);
        // Example: with 3 queued requests and currentRequestIndex at 1, the second request is
        // sent. If the listener queues no more entries than the index, nothing is sent and the
        // index stays as it is.
        if (requestQueue.size() > currentRequestIndex) {
            BaseRequestBean request = requestQueue.get(currentRequestIndex);
            if (getActivity() != null) {
                // Only the request sent here gets the activity's service type. Requests that
                // ServerCallback sends for later indices skip this step.
                request.setServiceType_(ActivityServiceTypes.getServiceType(getActivity()));
            }
            // The returned task is stored so that onDestroy can cancel it.
            serverTask = serverAgent.invokeServer(request, new ServerCallback(this));
        }

    }

    public boolean isDataReady() {
        return dataReady;
    }

    /**
     * 在onCreate中调用，加载数据
     */
    protected void loadDataOnCreate() {
        loadDataIfNotReady();
    }

    /**
     * 数据未就绪时执行request逻辑
     */
    public void loadDataIfNotReady() {
        if (!dataReady) {
            executeRequests();
        }
    }

    /**
     * 设置为true表示request逻辑已执行过
     */
    public void setDataReady(boolean isReady) {
        dataReady = isReady;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ExecuteListener) {
            executeListener = (ExecuteListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Retaining the instance keeps dataReady, the queue and the request index when the
        // activity is recreated. It is set before super.onCreate runs.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);

        // Requests are sent here only while dataReady is still false. The check after it only logs
        // the flag.
        loadDataOnCreate();

        if (dataReady) {
            AppStoreLogger.info("TaskFragment", "onCreate, isDataReadyFlag: " + dataReady);
            return;
        }

    }

    @Override
    public void onDestroy() {

        // The latest server task is cancelled asynchronously before the fragment's own teardown.
        createProtocol();
        super.onDestroy();
    }

    /**
     * 执行网络请求前，提供Request参数
     *
     * 在{@code #executeRequests}中调用
     *
     * @param taskFragment 本对象
     * @param requestQueue 待填充的请求队列
     */
    public void onPrepareRequestParams(TaskFragment taskFragment, List<BaseRequestBean> requestQueue) {
        if (executeListener != null) {
            executeListener.onPrepareRequestParams(taskFragment, requestQueue);
        } else {
            AppStoreLogger.warn("TaskFragment", "onPrepareRequestParams, mExcuteListener == null");
        }
    }

    /**
     *
     * @param taskFragment 本对象
     * @param result 服务器端执行结果
     * @return 是否继续执行请求队列
     */
    public boolean onCompleted(TaskFragment taskFragment, ServerResult result) {
        // Without a listener the answer is false, which makes ServerCallback reset the index to 0.
        boolean bContinue = false;
        if (executeListener != null) {
            bContinue = executeListener.onCompleted(taskFragment, result);
        } else {
            AppStoreLogger.error("TaskFragment", "onCompleted, mExcuteListener == null");
        }
        return bContinue;
    }

    public interface ExecuteListener {
        /**
         * 填充将要发送给服务器的请求队列
         *
         * @param taskFragment 本对象
         * @param requestQueue 待填充队列
         */
        void onPrepareRequestParams(TaskFragment taskFragment, List<BaseRequestBean> requestQueue);

        /**
         *
         * @param taskFragment 本对象
         * @param result 服务器执行后的请求结果
         * @return 返回true时表示继续执行请求队列
         */
        boolean onCompleted(TaskFragment taskFragment, ServerResult result);
    }

    public static class ServerCallback implements ServerResultListener {

        /**
         * The weak reference keeps a pending network response from holding a destroyed fragment
         * alive. A collected fragment only causes an error to be logged.
         */
        private WeakReference<TaskFragment> fragmentRef;

        public ServerCallback(TaskFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void prePostResult(RequestBean request, ResponseBean response) {

        }

        @Override
        public void notifyResult(RequestBean request, ResponseBean response) {
            if (fragmentRef == null) {
                return;
            }

            TaskFragment taskFragment = fragmentRef.get();
            if (taskFragment != null) {
                if (taskFragment.serverAgent == null) {
                    AppStoreLogger.error("TaskFragment", "ServerAgent not init");
                    return;
                }
                // 1.第一次通过本方法叫回来result;
                //      shouldContinue ? next request -> 第二次通过本方法叫回来result
                //      :                一个请求事件循环，执行完成
                ServerResult result = new ServerResult(request, response);
                boolean shouldContinue = taskFragment.onCompleted(taskFragment, result);
                AppStoreLogger.info(
                        "TaskFragment",
                        "notifyResult, bContinue: "
                                + shouldContinue
                                + ",requestQueue.size: "
                                + (taskFragment.requestQueue == null ? 0 : taskFragment.requestQueue.size())
                                + ",currentRequestIndex: "
                                + taskFragment.currentRequestIndex);
                // If the listener asks to continue after the last request, the index is reset.
                if (shouldContinue) {
                    // Example: a queue of 2 at index 0. true moves the index to 1 and sends the
                    // second request. true again moves it to 2, which is not below the size, so it
                    // is reset to 0.
                    taskFragment.currentRequestIndex += 1;
                    int index = taskFragment.currentRequestIndex;
                    // The queue is read at response time, so a later executeRequests call that
                    // replaced the list changes which request is sent next.
                    List<BaseRequestBean> requests = taskFragment.requestQueue;
                    if (requests != null && requests.size() > index) {
                        BaseRequestBean req = requests.get(index);
                        // sendNextRequest()后，将来 callback会被回调到notifyResult()
                        taskFragment.serverTask = taskFragment.serverAgent.invokeServer(req, this);
                    } else {
                        taskFragment.currentRequestIndex = 0;
                    }
                } else {
                    // Stopping resets the index, so the next executeRequests starts from the head
                    // of its new queue.
                    taskFragment.currentRequestIndex = 0;
                }
            } else {
                AppStoreLogger.error("TaskFragment", "ServerCallBackImpl, notifyResult, taskFragment == null");
            }
        }
    }

    protected static class DismissBlock implements DispatchBlock {
        /**
         * The task is held weakly, so a posted block does not keep a task that is no longer
         * referenced elsewhere.
         */
        private WeakReference<StoreRequestTask> taskRef;

        public DismissBlock(StoreRequestTask serverTask) {
            taskRef = new WeakReference<>(serverTask);
        }

        @Override
        public void run() {
            if (taskRef == null) {
                AppStoreLogger.info("TaskFragment", "Block run, dismiss, serverTask is null");
                return;
            }
            StoreRequestTask serverTask = taskRef.get();
            if (serverTask != null) {
                // A task already FINISHED is left alone; any other status is cancelled with true
                // passed to cancelTask.
                if (serverTask.getStatus() != AsyncTask.Status.FINISHED) {
                    serverTask.cancelTask(true);
                }
            } else {
                AppStoreLogger.info("TaskFragment", "Block run, dismiss, task is null");
            }
        }
    }

    /**
     * Pairs a request with its response for the listener's onCompleted. Both fields are public and
     * can be reassigned.
     */
    public static class ServerResult {
        public RequestBean request;
        public ResponseBean response;

        public ServerResult(RequestBean request, ResponseBean response) {
            this.request = request;
            this.response = response;
        }
    }
}
