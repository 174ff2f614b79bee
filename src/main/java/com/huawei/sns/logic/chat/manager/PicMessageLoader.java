/*
 * Loads the picture messages for a package in the background and posts them to a caller-supplied
 * Handler. Each new load request cancels the previous task before submitting its own. The task
 * checks for cancellation before and after querying ChatManager. If still live, it sends a Message
 * with the caller's what code, carrying the list and the current index in a Bundle under
 * caller-chosen keys.
 */
package com.huawei.sns.logic.chat.manager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.hms.im.api.internal.message.MessageItem;

import java.util.ArrayList;

public final class PicMessageLoader {

    private static PicMessageLoader sInstance;

    /**
     * Holds the future of the most recent load. Each call replaces it, and it is never cleared
     * after the task finishes.
     */
    private TaskFuture<Boolean> pendingTask;

    private PicMessageLoader() {
    }

    /**
     * getInstance
     *
     * @return PicMessageLoader
     */
    public static synchronized PicMessageLoader getInstance() {
        if (sInstance == null) {
            sInstance = new PicMessageLoader();
        }
        return sInstance;
    }

    /**
     * The factory is static, so the task it returns holds no reference to the loader, only the
     * captured arguments.
     */
    private static Transformer<Boolean> createPicListCallback(
            final String packageName, final Handler handler, final int callbackId,
            final String picListTag, final String indexTag) {
        return new Transformer<Boolean>() {

            @Override
            public Boolean transform(Cancellable cancellable) {
                // This first check means a task cancelled while still queued does no database
                // work.
                if (cancellable.isCancelled()) {
                    HwsnsLogger.info("PhotoViewManager", "getPicMessageList cancelled.");
                    return false;
                }

                // The one-element array acts as an out-parameter: getMessagesByIds fills index[0]
                // as well as returning the list.
                int[] index = new int[1];
                ArrayList<MessageItem> messageList =
                        ChatManager.getInstance().getMessagesByIds(packageName, index);

                // This second check keeps a superseded load from posting stale results after its
                // query finishes.
                if (cancellable.isCancelled()) {
                    HwsnsLogger.info("PhotoViewManager", "getPicMessageList cancelled.");
                    return false;
                }

                if (HwsnsLogger.isDebugEnabled()) {
                    HwsnsLogger.debug("PhotoViewManager", "index = " + index[0]
                            + " total = " + messageList.size());
                }

                // With a null handler the query still runs, but nothing is delivered and the task
                // returns true.
                if (handler != null) {
                    Message message = handler.obtainMessage();
                    // The receiver tells results apart by callbackId, then reads the list and
                    // index using the same picListTag and indexTag keys passed in.
                    message.what = callbackId;
                    Bundle data = new Bundle();
                    data.putParcelableArrayList(picListTag, messageList);
                    data.putInt(indexTag, index[0]);
                    message.setData(data);
                    handler.sendMessage(message);
                }
                return true;
            }
        };
    }

    /**
     * Cancel the pending load, then load the picture messages in the background.
     *
     * @param packageName    String
     * @param removeCallback handler that receives the result
     * @param callbackId     message what of the result
     * @param picListTag     bundle key of the message list
     * @param indexTag       bundle key of the index
     */
    public void loadPicMessages(String packageName, Handler removeCallback, int callbackId,
                                String picListTag, String indexTag) {
        // Cancelling the previous future makes its transform return false at its next isCancelled
        // check. A task that has already passed the second check will still post its results.
        if (pendingTask != null) {
            pendingTask.cancel();
        }

        Transformer<Boolean> picListCallback =
                createPicListCallback(packageName, removeCallback, callbackId, picListTag, indexTag);
        pendingTask = TaskExecutor2.getInstance().submit(picListCallback);
    }
}
