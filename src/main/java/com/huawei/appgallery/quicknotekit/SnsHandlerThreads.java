/*
 * Keeps five named HandlerThreads as lazily started, process-wide singletons. Each getter,
 * synchronized on the class, calls its start method and then returns the field. The start method
 * creates a thread if none exists or the last one has terminated, starts one that is created but
 * not yet running, and leaves a live one alone. Callers therefore get a started thread, and a
 * thread that has been quit is replaced on the next get.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.HandlerThread;

public final class SnsHandlerThreads {

    private static HandlerThread messageThread;
    private static HandlerThread timeoutThread;
    private static HandlerThread msgLoaderThread;
    private static HandlerThread notifyThread;
    private static HandlerThread revokeTimeoutThread;

    /**
     * There are three cases: null or TERMINATED builds a replacement, NEW falls through to
     * start(), and alive returns. Calling start() again on a terminated thread would throw
     * IllegalThreadStateException, which is why it is replaced instead.
     */
    private static synchronized void startMessageThread() {
        HandlerThread ht = messageThread;
        if (ht == null || ht.getState() == Thread.State.TERMINATED) {
            ht = new HandlerThread("Sns-MessageHandler-Hsf");
            messageThread = ht;
        } else if (ht.isAlive()) {
            return;
        }

        ht.start();
    }

    private static synchronized void startTimeoutThread() {
        HandlerThread ht = timeoutThread;
        if (ht == null || ht.getState() == Thread.State.TERMINATED) {
            ht = new HandlerThread("Sns-MessageTimeoutHandler-Hsf");
            timeoutThread = ht;
        } else if (ht.isAlive()) {
            return;
        }

        ht.start();
    }

    private static synchronized void startMsgLoaderThread() {
        HandlerThread ht = msgLoaderThread;
        if (ht == null || ht.getState() == Thread.State.TERMINATED) {
            ht = new HandlerThread("Sns-MsgLoaderHandler-Hsf");
            msgLoaderThread = ht;
        } else if (ht.isAlive()) {
            return;
        }

        ht.start();
    }

    private static synchronized void startNotifyThread() {
        HandlerThread ht = notifyThread;
        if (ht == null || ht.getState() == Thread.State.TERMINATED) {
            ht = new HandlerThread("Sns-NotifyHandler-Hsf");
            notifyThread = ht;
        } else if (ht.isAlive()) {
            return;
        }

        ht.start();
    }

    private static synchronized void startRevokeTimeoutThread() {
        HandlerThread ht = revokeTimeoutThread;
        if (ht == null || ht.getState() == Thread.State.TERMINATED) {
            ht = new HandlerThread("Sns-RevokeEditTimeoutHandler-Hsf");
            revokeTimeoutThread = ht;
        } else if (ht.isAlive()) {
            return;
        }

        ht.start();
    }

    /**
     * The class lock is reentrant, so calling the synchronized start method from here cannot
     * deadlock.
     */
    public static synchronized HandlerThread getMessageThread() {
        startMessageThread();
        return messageThread;
    }

    public static synchronized HandlerThread getTimeoutThread() {
        startTimeoutThread();
        return timeoutThread;
    }

    public static synchronized HandlerThread getMsgLoaderThread() {
        startMsgLoaderThread();
        return msgLoaderThread;
    }

    public static synchronized HandlerThread getNotifyThread() {
        startNotifyThread();
        return notifyThread;
    }

    public static synchronized HandlerThread getRevokeTimeoutThread() {
        startRevokeTimeoutThread();
        return revokeTimeoutThread;
    }
}
