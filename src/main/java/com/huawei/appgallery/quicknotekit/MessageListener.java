/*
 * Receives messaging callbacks: sync start and finish, each received message item, progress,
 * status changes, integer error codes and cancellation.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.api.internal.message.MessageItem;

public interface MessageListener
{

    public abstract void onCancelled();

    public abstract void onError(int i);

    public abstract void onMessageReceived(MessageItem msgElement);

    public abstract void onProgress(int i);

    public abstract void onStatusChanged(int i);

    public abstract void onSyncFinished();

    public abstract void onSyncStarted();
}
