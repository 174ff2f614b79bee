/*
 * Waits for a push token to arrive through the MessageReceiver callback and reports the outcome as
 * an Integer task. A result of 0 means a non-empty token was stored. A result of 1 means an error,
 * an empty token, a timeout or an interrupt. execute registers this object as the callback and
 * waits on a one-count latch on an IO thread. onNewToken or onTokenError releases the latch, sets
 * the result and removes the callback. cancel interrupts the waiting thread, which ends the wait
 * with result 1.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.appgallery.pushservice.impl.PushSettings;
import com.huawei.appgallery.pushservice.message.MessageReceiver;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class OnNewTokenTask extends TokenTask implements MessageReceiver.MessageCallback {
    private final TaskCompletion<Integer> results = new TaskCompletion<>();
    private CountDownLatch tokenLatch;
    /**
     * Volatile so that cancel, called on another thread, sees the thread the IO task stores here.
     */
    private volatile Thread waitingThread;

    @Override
    public boolean cancel() {
        PushServiceLogger.INSTANCE.info("OnNewTokenTask", "onNewToken cancel");
        // Returns false when no wait is running, that is before the IO task has started or after
        // it has finished.
        if (waitingThread != null) {
            waitingThread.interrupt();
            return true;
        }
        return false;
    }

    @Override
    public Task<Integer> execute(TokenRequest param) {
        PushServiceLogger.INSTANCE.info("OnNewTokenTask", "onNewToken");
        MessageReceiver.setCallback(this);
        // A new latch is made for each execute call, so each call waits for its own callback.
        tokenLatch = new CountDownLatch(1);
        TaskUtils.runIoAsync(() -> {
            try {
                PushServiceLogger.INSTANCE.info("OnNewTokenTask", "onNewToken await");
                waitingThread = Thread.currentThread();
                // Wait up to ten seconds for the token callback
                if (!tokenLatch.await(10000L, TimeUnit.MILLISECONDS)) {
                    PushServiceLogger.INSTANCE.error("OnNewTokenTask", "onNewToken timeout");
                    results.setResult(1);
                    // Removing the callback keeps a token that arrives after the timeout from
                    // reaching this task.
                    MessageReceiver.setCallback(null);
                }
            } catch (InterruptedException e) {
                PushServiceLogger.INSTANCE.error("OnNewTokenTask", "onNewToken InterruptedException");
                results.setResult(1);
                MessageReceiver.setCallback(null);
            }
            // Cleared after the wait ends, so later cancel calls return false.
            waitingThread = null;
            return null;
        });
        return results.getTask();
    }

    @Override
    public void onTokenError(Exception e, Bundle bundle) {
        PushServiceLogger.INSTANCE.error("OnNewTokenTask", "onNewToken exception");
        // The null check covers a callback that arrives before execute has created a latch.
        if (tokenLatch != null) {
            tokenLatch.countDown();
        }
        results.setResult(1);
        MessageReceiver.setCallback(null);
    }

    @Override
    public void onNewToken(String token, Bundle bundle) {
        if (tokenLatch != null) {
            tokenLatch.countDown();
        }
        if (TextUtils.isEmpty(token)) {
            PushServiceLogger.INSTANCE.info("OnNewTokenTask", "Token is empty");
            results.setResult(1);
            MessageReceiver.setCallback(null);
            return;
        }
        PushServiceLogger.INSTANCE.info("OnNewTokenTask", "onNewToken success");
        // Only a non-empty token is saved to PushSettings, and saving happens before the success
        // result is set.
        PushSettings.getInstance().setOriginId(token);
        results.setResult(0);
        MessageReceiver.setCallback(null);
    }
}
