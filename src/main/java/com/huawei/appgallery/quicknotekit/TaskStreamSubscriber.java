/*
 * Connects one ResultTask to a StatusListener. subscribe registers success and failure listeners
 * that turn the outcome into JSON with the default codec and forward it. release disposes that
 * registration.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * 任务流订阅者
 */
public class TaskStreamSubscriber implements Releasable2 {

  private final ResultTask mTaskStream;

  public TaskStreamSubscriber(ResultTask from) {
    mTaskStream = from;
  }

  /**
   * Holds only the latest subscription; a second subscribe call replaces it, so release disposes
   * only that one.
   */
  private Disposable mDisposable;

  @Override
  public void release() {
    // Before subscribe runs this is null, and release does nothing.
    Disposable disposable = mDisposable;
    if (disposable != null) {
      disposable.dispose();
    }
  }

  /**
   * 订阅任务流的结果
   *
   * @param callback 订阅者
   * @return 订阅控制器
   */
  public Disposable subscribe(AbstractContentProvider.StatusListener callback) {
    mDisposable = mTaskStream.addOnSuccessOrFailureListener(new ResultCallback9<Object>() {
                                                              @Override
                                                              public void accept(Object attr) {
                                                                callback.onDismiss(ServiceLocator.createDefaultCodec().toJson(attr));
                                                              }
                                                            },
        new ResultCallback9<Exception>() {
          @Override
          public void accept(Exception e) {
            // Only the exception message is serialized, not the exception itself.
            callback.onError(ServiceLocator.createDefaultCodec().toJson(e.getMessage()));
          }
        });
    return mDisposable;
  }
}
