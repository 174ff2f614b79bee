/*
 * Runs Callback.handleMessage for each sent Message on one background thread with its own Looper.
 * The first send creates and starts that thread, then blocks until the thread has built its
 * Handler and called notifyAll; only after that is the message posted. Exceptions thrown by the
 * callback are logged and passed to onException, so they do not stop the loop.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class RequestSender {
    private final Callback callback;
    private volatile Thread thread = null;
    private Handler handler;
    private Looper looper;
    private boolean released = false;

    public RequestSender(Callback callback) {
        this.callback = callback;
    }

    private Thread createThread() {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                RequestSender.this.looper = Looper.myLooper();
                // Created on the worker thread after Looper.prepare, so the Handler is bound to
                // that thread's Looper.
                RequestSender.this.handler = new Handler() {
                    @Override
                    public void handleMessage(Message message) {
                        // Falls back to default handling when there is no looper or callback, or
                        // when the sender is marked released.
                        if (RequestSender.this.looper == null || RequestSender.this.callback == null
                                || RequestSender.this.released) {
                            super.handleMessage(message);
                            return;
                        }
                        try {
                            RequestSender.this.callback.handleMessage(message);
                        } catch (RuntimeException e) {
                            DriveDocsLogger.error("RequestSender", "getInnerReqThread RuntimeException: ");
                            RequestSender.this.callback.onException(e);
                        } catch (Exception e) {
                            DriveDocsLogger.error("RequestSender", "getInnerReqThread Exception: ");
                            RequestSender.this.callback.onException(e);
                        }
                    }
                };
                // Wakes the thread waiting in ensureThreadStarted once handler has been assigned.
                synchronized (RequestSender.this) {
                    RequestSender.this.notifyAll();
                }
                Looper.loop();
            }
        });
    }

    /**
     * Holds the instance lock; the nested synchronized block re-enters that same lock. wait()
     * releases the lock, so the worker thread can enter its own block and notify.
     */
    private synchronized void ensureThreadStarted() {
        if (thread == null) {
            thread = this.createThread();
            released = false;
        }
        // Starts the thread only while it is in state NEW, so later calls do not try to start it
        // again.
        if (Thread.State.NEW == this.thread.getState()) {
            this.thread.start();
        }
        synchronized (this) {
            while (this.handler == null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    DriveDocsLogger.error("RequestSender", "[waitInnerReqThreadStared]: ");
                }
            }
        }
    }

    public void send(final Message message) {
        ensureThreadStarted();

        Handler handler = this.handler;
        if (handler != null) {
            handler.sendMessage(message);
        }

    }

    public interface Callback {
        void onException(Exception exc);

        boolean handleMessage(Message message);
    }
}
