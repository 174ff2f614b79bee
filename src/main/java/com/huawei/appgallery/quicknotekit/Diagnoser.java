/*
 * Contract for a tagged task that runs against a path and hands itself to a TaskCallback when
 * done, so the callback can read isFinished and getResult. The nested listeners carry per-path
 * progress, failure text and a request id on success.
 */
package com.huawei.appgallery.quicknotekit;

public interface Diagnoser {

    public interface TaskListener {

        public void onProgress(String path, long progress);

        public void onFailure(String error);
    }

    public interface TaskCallback {
        public void onComplete(Diagnoser task);

    }

    public interface ResultListener {
        public void onSuccess(String reqId);
    }

    public void execute(final String path,
                         Diagnoser.TaskCallback callback);


     String getTag();
     boolean isFinished();
     String getResult();

}
