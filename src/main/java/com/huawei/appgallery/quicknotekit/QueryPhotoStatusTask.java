/*
 * Asynchronous task that queries photo status for a SessionHolder2 request. runRequest starts a
 * dedicated HandlerThread named queryStatus and attaches a Handler to its looper. It then runs the
 * first query directly on the calling thread and returns the inherited result. Each message posted
 * to that handler with what no greater than MAX_RETRY_COUNT increments retryCount and reruns the
 * query on the handler thread.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class QueryPhotoStatusTask extends ApiAsyncTask {
    private static int MAX_RETRY_COUNT = 4;
    private static int[] RETRY_DELAYS = {1000, 1000, 2000, 5000};

    private Handler handler;
    private HandlerThread handlerThread = new HandlerThread("queryStatus");
    private int retryCount = 0;
    private MapStore statusBean;

    public QueryPhotoStatusTask(ImRequest message, ResultListener callback) {
        super(message, callback);
    }

    @Override
    public TaskResult2 runRequest() {
        // A Thread can be started only once, so runRequest must run at most once per task
        // instance. getLooper waits until the started thread has prepared its looper.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what <= MAX_RETRY_COUNT){
                    retryCount++;
                    queryPhotoStatus();
                }
            }
        };

        queryPhotoStatus();

        return result;
    }

    private void queryPhotoStatus(){
        // Any other request type does nothing. statusBean is reloaded from the request's session
        // on every attempt.
        if (request instanceof SessionHolder2) {
            HwsnsLogger.info("QueryPhotoStatusTask", "moduleName : " + cacheKey + ", execute QueryPhotoStatus task. ");
            SessionHolder2 photoRequest = (SessionHolder2) request;
            statusBean = photoRequest.getSession();
            if (statusBean == null) {
                HwsnsLogger.warn("QueryPhotoStatusTask", "MediaQueryStatusBean is null ");
            } else if (callback != null) {
                statusBean.setUrl(photoRequest.getUrl());
                throw null;
            } else {
                HwsnsLogger.warn("QueryPhotoStatusTask", "callback is null ");
            }
        }
    }
}
