/*
 * Callbacks for a task's start, percent progress, finish, cancellation and error.
 */
package com.huawei.appgallery.quicknotekit;

public interface StateListener4
{
    void onStarted ();

    void onProgress (int percent);

    void onFinished ();

    void onCancelled ();

    void onError (String error);
}
