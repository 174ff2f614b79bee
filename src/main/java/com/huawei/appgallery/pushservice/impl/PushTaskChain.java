/*
 * Runs the push start and stop sequences as trees of task nodes and keeps them from overlapping. A
 * start request is wrapped in a retry engine with backoff, and each attempt builds a fresh start
 * tree whose outcome is read from its bind-device node. A stop request cancels that retry, then
 * either cancels a running start tree before running the stop tree or runs the stop tree directly.
 * The two TokenRequest fields and the runner are the shared state: start and stop check each
 * other's running flag, and a request that finds its own chain already running is not repeated.
 */
package com.huawei.appgallery.pushservice.impl;

import com.huawei.appgallery.quicknotekit.AaidTask;
import com.huawei.appgallery.quicknotekit.BindDeviceTask;
import com.huawei.appgallery.quicknotekit.CheckAppTask;
import com.huawei.appgallery.quicknotekit.DeleteTokenTask;
import com.huawei.appgallery.quicknotekit.GetPushTokenTask;
import com.huawei.appgallery.quicknotekit.ImLoginTask;
import com.huawei.appgallery.quicknotekit.ImLogoutTask;
import com.huawei.appgallery.quicknotekit.InitParamsTask;
import com.huawei.appgallery.quicknotekit.Node;
import com.huawei.appgallery.quicknotekit.OnNewTokenTask;
import com.huawei.appgallery.quicknotekit.PushConfig;
import com.huawei.appgallery.quicknotekit.PushServiceLogger;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.RetryEngine;
import com.huawei.appgallery.quicknotekit.RetryPolicy;
import com.huawei.appgallery.quicknotekit.SelectPlatformTask;
import com.huawei.appgallery.quicknotekit.ServiceCheckTask;
import com.huawei.appgallery.quicknotekit.StartEventReportTask;
import com.huawei.appgallery.quicknotekit.StopCheckParamsTask;
import com.huawei.appgallery.quicknotekit.TaskCompletion;
import com.huawei.appgallery.quicknotekit.TaskResult;
import com.huawei.appgallery.quicknotekit.TokenRequest;
import com.huawei.appgallery.quicknotekit.UnbindEventItem;
import com.huawei.appgallery.quicknotekit.UnbindReportTask;
import com.huawei.appgallery.quicknotekit.ZeroPositionMatcher;
import com.huawei.appgallery.quicknotekit.Task;

public class PushTaskChain {

    private TokenRequest startChain = new TokenRequest();
    private TokenRequest stopChain = new TokenRequest();

    /**
     * Retry engine for the current start attempts; null when none is active.
     */
    private RetryEngine runner;

    private void cancelRunner() {
        if (runner != null) {
            runner.cancel();
            runner = null;
        }
    }

    private void runStopChain(TaskCompletion<Boolean> taskCompletion) {
        PushServiceLogger.INSTANCE.info("PushTaskChain", "real stop chain running");

        final Node root = new StopCheckParamsTask();
        Node unbindApi = new UnbindEventItem();
        Node deleteToken = new DeleteTokenTask();
        Node imLogout = new ImLogoutTask();
        Node unbindEvent = new UnbindReportTask();

        // addChild's first argument is a branch key. The callbacks read getType 0 as success and 1
        // as failure, and key 2 appears wherever a node has only one follower. UnbindReportTask is
        // reached both from the root on key 1 and at the end of the DeleteTokenTask,
        // UnbindEventItem, ImLogoutTask path.
        root.addChild(0, deleteToken);
        root.addChild(1, unbindEvent);
        deleteToken.addChild(2, unbindApi);
        unbindApi.addChild(2, imLogout);
        imLogout.addChild(2, unbindEvent);

        // Uses the type of the first UnbindEventItem among the context's nodes. If none is in the
        // list, finalState stays 1 and the stop counts as failed. Only state 0 gives true; any
        // other value, for example 2, logs a warning and yields false.
        stopChain.setCallback(tokenContext -> {
            int finalState = 1;
            for (Node node : tokenContext.getNodes()) {
                if (node instanceof UnbindEventItem) {
                    finalState = node.getType();
                    break;
                }
            }
            if (finalState == 1) {
                PushServiceLogger.INSTANCE.error("PushTaskChain", "stop push fail");
            } else if (finalState == 0) {
                PushServiceLogger.INSTANCE.info("PushTaskChain", "stop push success");
            } else {
                PushServiceLogger.INSTANCE.warn("PushTaskChain", "stop server task state:" + finalState);
            }
            taskCompletion.setResult(finalState == 0);
            stopChain.finish();
        });

        stopChain.execute(root);
    }

    private Task<Boolean> runStartChain(PushConfig pushConfig) {
        PushServiceLogger.INSTANCE.info("PushTaskChain", "real start chain running");

        // Fresh nodes are built on every call, so each retry starts again from InitParamsTask with
        // the same config.
        final Node root = new InitParamsTask(pushConfig);
        final Node selectPlatform = new SelectPlatformTask();
        final Node checkApp = new CheckAppTask();
        final Node aaid = new AaidTask();
        final Node getToken = new GetPushTokenTask();
        final Node onNewToken = new OnNewTokenTask();
        final Node bindApi = new BindDeviceTask();
        final Node zeroChecker = new ZeroPositionMatcher();
        final Node servicesCheck = new ServiceCheckTask();
        final Node eventReportTask = new StartEventReportTask();
        Node loginTask = new ImLoginTask();

        // StartEventReportTask is a shared target: the root, AaidTask, ZeroPositionMatcher and
        // BindDeviceTask reach it on key 1, and ImLoginTask reaches it on key 2. GetPushTokenTask
        // and OnNewTokenTask both hang under key 0 of AaidTask, and both lead to the same
        // ZeroPositionMatcher.
        root.addChild(0, checkApp);
        root.addChild(1, eventReportTask);
        checkApp.addChild(2, selectPlatform);
        selectPlatform.addChild(0, servicesCheck);
        servicesCheck.addChild(2, aaid);
        aaid.addChild(0, getToken);
        aaid.addChild(0, onNewToken);
        aaid.addChild(1, eventReportTask);
        getToken.addChild(2, zeroChecker);
        onNewToken.addChild(2, zeroChecker);
        zeroChecker.addChild(0, bindApi);
        zeroChecker.addChild(1, eventReportTask);

        // 绑定成功执行loginTask
        bindApi.addChild(0, loginTask);
        loginTask.addChild(2, eventReportTask);
        // 绑定失败直接上报task
        bindApi.addChild(1, eventReportTask);

        final TaskCompletion<Boolean> taskCompletion = new TaskCompletion<>();
        // The first BindDeviceTask node's type decides the result. A type of 0 gives true. A type
        // of 1, or no such node at all, gives false with an error log. Any other value also gives
        // false, with a warning.
        startChain.setCallback(tokenContext -> {
            int finalState = 1;
            for (Node node : tokenContext.getNodes()) {
                if (node instanceof BindDeviceTask) {
                    finalState = node.getType();
                    break;
                }
            }
            boolean result;
            if (finalState == 1) {
                PushServiceLogger.INSTANCE.error("PushTaskChain", "start push fail");
                result = false;
            } else if (finalState == 0) {
                PushServiceLogger.INSTANCE.info("PushTaskChain", "start push success");
                result = true;
            } else {
                PushServiceLogger.INSTANCE.warn("PushTaskChain", "bind server task state:" + finalState);
                result = false;
            }
            taskCompletion.setResult(result);
            startChain.finish();
        });

        startChain.execute(root);
        return taskCompletion.getTask();
    }

    private void startWithTimeout(PushConfig pushConfig) {
        // Any earlier retry is cancelled first, so at most one runner is ever held here.
        cancelRunner();

        // Each attempt runs a new start tree and converts its Boolean task into a TaskResult. A
        // successful task with true becomes success, a successful task with false becomes
        // failure(null), and a failed task carries its exception into failure.
        RetryPolicy runnable = new RetryPolicy(() -> {
            TaskCompletion<TaskResult> completableFuture = new TaskCompletion<>();
            runStartChain(pushConfig)
                    .addOnCompleteListener((CompleteCallback<Boolean>) task -> {
                        TaskResult taskResult;
                        if (task.isSuccessful()) {
                            if (task.getResult()) {
                                taskResult = TaskResult.success();
                            } else {
                                taskResult = TaskResult.failure(null);
                            }
                        } else {
                            taskResult = TaskResult.failure(task.getException());
                        }
                        completableFuture.setResult(taskResult);
                    });
            return completableFuture.getTask();
        });
        // Two backoff stages are set: 15,000 ms paired with 3, and 600,000 ms (ten minutes) paired
        // with 10.
        runnable.setBackoff(3, 15 * 1000L);
        runnable.setBackoff(10, 10 * 60 * 1000L);
        runner = new RetryEngine(runnable);
        runner.startRetry();
    }

    /**
     * Cancels retries first, so no new start attempt begins while stopping. If the start tree is
     * running, its current callback runs at once, so the pending start result is settled from the
     * nodes reached so far. The callback is then replaced before cancel(), so the cancellation's
     * completion clears it and launches the stop tree. If a stop tree is already running, the new
     * request completes false instead of starting a second one.
     */
    void stop(final TaskCompletion<Boolean> taskCompletionSource) {
        // 中断重试任务
        cancelRunner();
        if (startChain.isRunning()) {
            PushServiceLogger.INSTANCE.info("PushTaskChain", "start chain is running, cancel start chain");
            TokenRequest.Callback callback = startChain.getCallback();
            if (callback != null) {
                PushServiceLogger.INSTANCE.info("PushTaskChain", "StartTaskContext, executes a callback of a previous event.");
                callback.onFinished(startChain);
            }

            startChain.setCallback(tokenContext -> {
                PushServiceLogger.INSTANCE.info("PushTaskChain", "cancel start chain finish");
                startChain.setCallback(null);
                runStopChain(taskCompletionSource);
            });
            startChain.cancel();
        } else if (!stopChain.isRunning()) {
            // 执行 stop 链条
            runStopChain(taskCompletionSource);
        } else {
            PushServiceLogger.INSTANCE.warn("PushTaskChain", "stop chain running,not repeat run");
            taskCompletionSource.setResult(false);
        }
    }

    /**
     * Mirror of stop(): a running stop tree first has its pending callback run, then gets a
     * replacement that starts the retrying start chain once cancellation finishes. A running start
     * tree turns this call into a warning only, and no result is returned to the caller in any
     * case.
     */
    void start(PushConfig pushConfig) {
        if (stopChain.isRunning()) {
            PushServiceLogger.INSTANCE.info("PushTaskChain", "stop chain is running, cancel stop chain");
            TokenRequest.Callback callback = stopChain.getCallback();
            if (callback != null) {
                PushServiceLogger.INSTANCE.info("PushTaskChain", "StopTaskContext, executes a callback of a previous event.");
                callback.onFinished(stopChain);
            }
            stopChain.setCallback(tokenContext -> {
                PushServiceLogger.INSTANCE.info("PushTaskChain", "cancel stop chain finish");
                stopChain.setCallback(null);
                startWithTimeout(pushConfig);
            });
            stopChain.cancel();
        } else if (!startChain.isRunning()){
            startWithTimeout(pushConfig);
        } else {
            PushServiceLogger.INSTANCE.warn("PushTaskChain", "start chain running,not repeat run");
        }
    }

}
