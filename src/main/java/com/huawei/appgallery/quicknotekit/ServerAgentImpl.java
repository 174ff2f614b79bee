/*
 * Coordinates StoreRequestTask objects that share a cache key, so their results are delivered
 * together. sessionTasks maps each key to a queue. execute queues cache-type requests and cancels
 * older tasks for that key. For network requests it first restarts a cache task marked cache-only,
 * then runs the task with this object as its listener. When a task finishes, processTask does one
 * of three things. With no queue for the key it dispatches the task at once; a network task is
 * held in the queue until the cache task completes; and the cache task's outcome decides how every
 * queued task is dispatched. Cancelling a task cancels its whole queue except the task most
 * recently passed to execute.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.Executor;

public class ServerAgentImpl implements StoreRequestTask.StoreTaskListener {
    /**
     * The first entry is the cache-type task that opened the queue, or its copy from
     * checkAndReExecute. Later entries are network tasks whose responses wait for that first task.
     */
    private Map<String, LinkedList<StoreRequestTask>> sessionTasks = new HashMap<>();
    /**
     * Weak, so finished tasks are not kept alive by this object; it holds the last task passed to
     * execute and is read only by cancelSession.
     */
    private WeakReference<StoreRequestTask> currentTask;

    /**
     * Example with queue [C, N], where C is the cache task. If C's response has responseCode 0 and
     * rtnCode 0, the key is dropped and both are dispatched. If not and C is pre-executed, C is
     * dispatched first, N gets responseCode 1, and the queue becomes [C] marked cache-only.
     * Otherwise the key is dropped, N is dispatched with code 1, and C keeps its own code.
     */
    private void processCacheResult(StoreRequestTask task, String cacheKey, LinkedList<StoreRequestTask> currentTasks) {
        if (task.getResponse().getResponseCode() == 0 && task.getResponse().getRtnCode_() == 0) {
            ServerReqKit.instance.info("ServerAgentImpl", "processTask, RequestCacheTask responseCode is ok, notifyAll, method:" + task.getRequest().getMethod_());
            this.sessionTasks.remove(cacheKey);
            if (task.isPreExecuted()) {
				task.getResponse().setResponseType(ResponseBean.ResponseDataType.UPDATE_CACHE);
            }

            for(StoreRequestTask currentTask : currentTasks) {
                currentTask.dispatchResponse();
            }
        } else if (task.isPreExecuted()) {
            ServerReqKit.instance.warn("ServerAgentImpl", "processTask, RequestCacheTask responseCode is not ok, read cache succ, method:" + task.getRequest().getMethod_());
            // removeFirst cannot hit an empty list here, because processTask calls this method
            // only with a non-empty queue.
            StoreRequestTask firstTask = currentTasks.removeFirst();
            if (firstTask != null) {
                firstTask.dispatchResponse();
                ServerReqKit.instance.info("ServerAgentImpl", "processTask, firstTask.notifyResult()");
            }

            for(StoreRequestTask currentTask : currentTasks) {
                currentTask.getResponse().setResponseCode(1);
                currentTask.dispatchResponse();
            }

            // Keeping the task as the only entry leaves the session mapped under its key, so the
            // next network request for the key reruns a copy. The early return skips the final
            // clear, which would empty the queue.
            task.setCacheOnly(true);
            currentTasks.clear();
            currentTasks.addFirst(task);
            return;
        } else {
            this.sessionTasks.remove(cacheKey);
            ServerReqKit.instance.error("ServerAgentImpl", "processTask, RequestCacheTask responseCode is not ok, read cache failed, method:" + task.getRequest().getMethod_());

            for(StoreRequestTask currentTask : currentTasks) {
                // The finishing task keeps its own response code; only the other tasks are forced
                // to 1.
                if (currentTask != task) {
                    currentTask.getResponse().setResponseCode(1);
                }

                currentTask.dispatchResponse();
            }
        }

        currentTasks.clear();
    }

    /**
     * The queue is removed from the map before cancelling, so any onTaskCancelled set off by these
     * cancellations finds nothing left to cancel. Every task except the one held in currentTask is
     * cancelled with cancelTask(true).
     */
    private void cancelSession(String cacheKey) {
        LinkedList<StoreRequestTask> tasks = this.sessionTasks.remove(cacheKey);
        if (tasks != null && tasks.size() > 0) {
            for (StoreRequestTask removeTask : tasks) {
                if (this.currentTask != null && this.currentTask.get() == removeTask) {
                    ServerReqKit.instance.info("ServerAgentImpl", "currentTask == serverTask , not cancel");
                    continue;
                }

				ServerReqKit.instance.info("ServerAgentImpl", "removeSession");
                removeTask.cancelTask(true);
            }
        }
    }

    /**
     * Cancels every queued task and empties the list in place, so the same list object stays
     * mapped and receives the new task right after.
     */
    private void clearTimeoutTasks(LinkedList<StoreRequestTask> currentTasks, String cacheKey, String requestUrl) {
        ServerReqKit.instance.info("ServerAgentImpl", "clearTimeoutTask, method:" + requestUrl);

        for(StoreRequestTask currentTask : currentTasks) {
            currentTask.cancelTask(true);
        }

        currentTasks.clear();
    }

    /**
     * Uses getHttpCacheDir, which creates the directory first if it is missing, then deletes the
     * whole httpCache tree.
     */
    public static void clearHttpCache() {
        String cacheDir = getHttpCacheDir();
        FileUtils.deleteRecursively(new File(cacheDir));
		ServerReqKit.instance.info("ServerAgentImpl", "clear all http cache completed");
    }

    /**
     * Handles a network task that finishes while a queue exists for its key. If the head was
     * marked cache-only, the task is dispatched at once with responseCode 1. Otherwise it is
     * appended behind the cache task, and its response waits for processCacheResult.
     */
    private void processNetworkTask(StoreRequestTask task, String cacheKey, LinkedList<StoreRequestTask> currentTasks) {
        StoreRequestTask firstTask = currentTasks.getFirst();
        if (firstTask == null) {
            task.dispatchResponse();
        } else {
            if (firstTask.isCacheOnly()) {
                currentTasks.remove(task);
				ServerReqKit.instance.error("ServerAgentImpl", "processTask, RequestNetworkTask, cacheTask need retry, set curTask error, task num:" + currentTasks.size() + ", method:" + task.getRequest().getMethod_());
                task.getResponse().setResponseCode(1);
                task.dispatchResponse();
            } else {
                this.cacheSessionTask(task);
				ServerReqKit.instance.info("ServerAgentImpl", "processTask, RequestNetworkTask, cache task, process task num:" + currentTasks.size() + ", method:" + task.getRequest().getMethod_());
            }

        }
    }

    /**
     * Builds the httpCache directory under the app cache dir, creating only that last level with
     * mkdir. A failed mkdir is logged, but the path is still returned, and it always ends with a
     * separator.
     */
    public static String getHttpCacheDir() {
        File cacheRoot = new File(ApplicationWrapper.getInstance().getContext().getCacheDir().getPath() + File.separator + "httpCache" + File.separator);
        if (!cacheRoot.exists() && !cacheRoot.mkdir()) {
			ServerReqKit.instance.error("ServerAgentImpl", "cacheRoot mkdir failed!");
        }

        return cacheRoot.getAbsolutePath() + File.separator;
    }

    /**
     * A task whose key has no queue is dispatched immediately; this includes a null key, which
     * HashMap.get accepts.
     */
    private void processTask(StoreRequestTask task) {
        String cacheKey = task.getCacheKey();
        LinkedList<StoreRequestTask> currentTasks = this.sessionTasks.get(cacheKey);
        if (currentTasks != null && currentTasks.size() > 0) {
            if (task.getRequest().getRequestType() == RequestBean.RequestDataType.REQUEST_CACHE) {
                this.processCacheResult(task, cacheKey, currentTasks);
            } else {
                this.processNetworkTask(task, cacheKey, currentTasks);
            }

        } else {
			ServerReqKit.instance.info("ServerAgentImpl", "processTask, sessionCache is null, method:" + task.getRequest().getMethod_() + ", requestType:" + task.getRequest().getRequestType() + ", responseType:" + task.getResponse().getResponseType());
            task.dispatchResponse();
        }
    }

    /**
     * Counts the cache keys that have a queue, not the individual tasks.
     */
    public int getSessionCount() {
        return this.sessionTasks.size();
    }

    @Override
    public void onTaskFinished(StoreRequestTask task) {
        // Exceptions from processTask are logged here and are not passed back into the task's
        // completion path.
        try {
            this.processTask(task);
        } catch (Exception e) {
			ServerReqKit.instance.error("ServerAgentImpl", "onPostExecute processTask error");
        }

    }

    /**
     * Called for network requests. When the queue head is marked cache-only, a copy takes its
     * place at the front and runs on the same executor, so the cache request is retried alongside
     * the new network request.
     */
    protected void checkAndReExecute(Executor exec, StoreRequestTask task) {
        String cacheKey = task.getCacheKey();
        LinkedList<StoreRequestTask> currentTasks = this.sessionTasks.get(cacheKey);
        if (currentTasks != null && currentTasks.size() > 0) {
            StoreRequestTask firstTask = currentTasks.getFirst();
            if (firstTask != null && firstTask.isCacheOnly()) {
                StoreRequestTask newTask = firstTask.copyTask();
                currentTasks.removeFirst();
                currentTasks.addFirst(newTask);
                newTask.executeOnExecutor(exec, new RequestBean[]{newTask.getRequest()});
				ServerReqKit.instance.info("ServerAgentImpl", "checkAndReExecute, reExecute, method:" + task.getRequest().getMethod_() + ", requestType:" + task.getRequest().getRequestType());
            }
        }
    }

    @Override
    public void onTaskCancelled(StoreRequestTask task) {
        try {
            // Tasks without a cache key were never queued, so there is nothing to cancel for them.
            if (task.getCacheKey() != null) {
				ServerReqKit.instance.info("ServerAgentImpl", "onCancelled, remove task");
                this.cancelSession(task.getCacheKey());
            }
        } catch (UnsupportedOperationException e) {
			ServerReqKit.instance.error("ServerAgentImpl", "onCancelled unsupport operation exception, method:" + task.getRequest().getMethod_());
        }

    }

    /**
     * currentTask is set first, so a cancelSession for this key spares the task being started. The
     * listener is attached before execute, so completion and cancellation reach processTask and
     * cancelSession.
     */
    public final void execute(Executor exec, StoreRequestTask task) {
        this.currentTask = new WeakReference<>(task);
        if (task.getRequest().getRequestType() == RequestBean.RequestDataType.REQUEST_CACHE) {
            this.cacheSessionTask(task);
        } else {
            this.checkAndReExecute(exec, task);
        }

        task.setListener(this);
        task.execute(exec);
    }

    /**
     * A null key leaves the task untracked. A new cache-type task cancels and removes every task
     * already queued for its key before appending itself, while network tasks are appended without
     * clearing.
     */
    protected void cacheSessionTask(StoreRequestTask task) {
        String cacheKey = task.getCacheKey();
        if (cacheKey == null) {
            return;
        }

        LinkedList<StoreRequestTask> currentTasks = this.sessionTasks.get(cacheKey);
        if (currentTasks == null) {
            currentTasks = new LinkedList<>();
            this.sessionTasks.put(cacheKey, currentTasks);
        }

        if (task.getRequest().getRequestType() == RequestBean.RequestDataType.REQUEST_CACHE && currentTasks.size() > 0) {
            this.clearTimeoutTasks(currentTasks, cacheKey, task.getRequest().getMethod_());
        }

        currentTasks.addLast(task);
		ServerReqKit.instance.info("ServerAgentImpl", "cacheSessionTask, sessionCacheSize:" + this.sessionTasks.size() + ", method:" + task.getRequest().getMethod_() + ", requestType:" + task.getRequest().getRequestType());
    }
}
