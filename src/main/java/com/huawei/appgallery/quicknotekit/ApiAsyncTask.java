/*
 * Base class for requests that run off the main thread. The constructor stores the request and
 * listener, looks up the session for the request's key, and presets an error result that
 * subclasses can replace. executeOn hands the stored request to the executor, and doInBackground
 * ignores its arguments and calls the subclass's runRequest on the worker thread.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.AsyncTask;

import com.huawei.hms.im.api.internal.ImSession;
import com.huawei.hms.im.util.TaskCodeEnum;

import java.util.concurrent.Executor;

public abstract class ApiAsyncTask extends AsyncTask<ImRequest, Void, TaskResult2> {
    protected ResultListener callback;
    protected final String cacheKey;
    protected ImSession client;
    protected TaskResult2 result;
    protected ImRequest request;

    public abstract TaskResult2 runRequest();

    public ApiAsyncTask(ImRequest baseMessage2, ResultListener resultListener) {
        this.request = baseMessage2;
        this.callback = resultListener;
        this.cacheKey = baseMessage2.getKey();
        this.result = new TaskResult2(TaskCodeEnum.ERROR.getCode(), TaskCodeEnum.ERROR.getReason());
        this.client = ImModuleManager.getInstance().getSession(this.cacheKey);
    }

    @Override
    protected TaskResult2 doInBackground(ImRequest... baseMessage2Arr) {
        return runRequest();
    }

    public void executeOn(Executor executor) {
        executeOnExecutor(executor, new ImRequest[]{this.request});
    }
}
