/*
 * Forwards a Task's outcome to a StatusListener as JSON. A success result goes through
 * FastJsonSerializer to onShow, and a failure's message, not the exception itself, goes to
 * onError.
 */
package com.huawei.appgallery.quicknotekit;

public class TaskCallbackAdapter {
    private final Task mTask;

    public TaskCallbackAdapter(Task task) {
        this.mTask = task;
    }

    /**
     * Each call adds another success and failure listener pair to the same task.
     */
    public void addListener(final AbstractContentProvider.StatusListener callback) {
        mTask.addOnSuccessListener(new SuccessCallback(){
        
            @Override
            public void onSuccess(Object result) {
                JsonConverter codec = new FastJsonSerializer();
                callback.onShow(codec.toJson(result));
            }
        })
        .addOnFailureListener(new FailureCallback() {
        
            @Override
            public void onFailure(Exception e) {
                JsonConverter codec = new FastJsonSerializer();
                callback.onError(codec.toJson(e.getMessage()));
            }
        });
    }
}
