package com.huawei.appgallery.quicknotekit;

/**
 * Receives the course of one transfer: preparation, progress, the end (finish, error or stop)
 * and whether it has been stopped.
 */
public interface MarkerInterface5 {
    void onPrepare();

    void setProgress(long progress);

    void onProgress(long increase, long total);

    void onStateChanged(boolean executing);

    void onFinish(Object obj);

    void onError(int errorCode, int arg, Object obj);

    void onStop();

    boolean isStopped();

    void setStopped(boolean stopped);
}
