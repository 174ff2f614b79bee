/*
 * Process-wide singleton that routes message traffic. Outgoing items are handed to
 * MediaDownloader, MediaUploader or MediaTransferTask helpers, which are given this dispatcher,
 * and the resulting callbacks become Android Handler messages for the handlers registered under a
 * long key. onMessageSent posts what 10000 with the MessageItem, and onMessageStatusChanged posts
 * what 10002 with the status as an Integer. Handlers are added and removed per key, and the map is
 * guarded by its own monitor.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;

import com.huawei.hms.im.api.internal.message.MessageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public final class MessageDispatcher2 implements MessageCallback2 {
    private static MessageDispatcher2 instance;
    MediaDownloader sender;
    /**
     * Maps each key to its handlers; a key is present only while its list is non-empty, since
     * unregisterHandler drops empty lists. Every access holds this map's monitor.
     */
    private Map<Long, ArrayList<Handler>> handlers = new HashMap();

    private MessageDispatcher2() {
    }

    /**
     * Creates the instance on first call; the static synchronized method and the inner block both
     * lock MessageDispatcher2.class.
     */
    public static synchronized MessageDispatcher2 getInstance() {
        MessageDispatcher2 messageDispatcher2;
        synchronized (MessageDispatcher2.class) {
            if (instance == null) {
                instance = new MessageDispatcher2();
            }
            messageDispatcher2 = instance;
        }
        return messageDispatcher2;
    }

    @Override
    public void onMessageStatusChanged(long j, int i) {
        synchronized (this.handlers) {
            ArrayList<Handler> arrayList = this.handlers.get(Long.valueOf(j));
            if (arrayList != null) {
                for (Handler next : arrayList) {
                    // Null entries are skipped, and sendMessage runs while the map lock is held.
                    if (next != null) {
                        next.sendMessage(next.obtainMessage(10002, Integer.valueOf(i)));
                    }
                }
            }
        }
    }

    /**
     * Duplicates are allowed: a handler registered twice under one key gets each message twice,
     * and unregisterHandler then removes only one of the entries.
     */
    public void registerHandler(long j, Handler handler) {
        synchronized (this.handlers) {
            ArrayList<Handler> arrayList = this.handlers.get(Long.valueOf(j));
            if (arrayList == null) {
                arrayList = new ArrayList<>();
            }
            arrayList.add(handler);
            this.handlers.put(Long.valueOf(j), arrayList);
        }
    }

    @Override
    public void onMessageReceived(MessageItem messageItem) {
        if (messageItem == null) {
            return;
        }
        // Each received item gets its own MediaUploader; null items are dropped above.
        new MediaUploader(this).uploadMedia(messageItem, "");
    }

    @Override
    public void onMessageSent(MessageItem messageItem, long j) {
        synchronized (this.handlers) {
            ArrayList<Handler> arrayList = this.handlers.get(Long.valueOf(j));
            if (arrayList != null) {
                for (Handler next : arrayList) {
                    if (next != null) {
                        next.sendMessage(next.obtainMessage(10000, messageItem));
                    }
                }
            }
        }
    }

    /**
     * sendWithLatch, sendWithLatches, sendNow, sendAndWait and sendReliably each create a fresh
     * helper per call and pass the latches through unchanged; a null item returns before any
     * helper is made.
     */
    public void sendWithLatch(MessageItem messageItem, CountDownLatch countDownLatch) {
        if (messageItem == null) {
            return;
        }
        new MediaDownloader(this).sendWithLatch(messageItem, countDownLatch);
    }

    public void sendWithLatches(MessageItem messageItem, CountDownLatch countDownLatch, CountDownLatch countDownLatch2) {
        if (messageItem == null) {
            return;
        }
        new MediaTransferTask(this).startTransferWithLatches(messageItem, countDownLatch, countDownLatch2);
    }

    public void sendOrQueue(MessageItem messageItem, boolean z) {
        if (messageItem == null) {
            return;
        }
        // sendOrQueue, queueMessage and dispatchMessage share one lazily created MediaDownloader.
        // The other send methods build a new helper on each call.
        if (this.sender == null) {
            this.sender = new MediaDownloader(this);
        }
        if (z) {
            this.sender.sendImmediate(messageItem);
        } else {
            this.sender.sendDeferred(messageItem);
        }
    }

    public void unregisterHandler(long j, Handler handler) {
        synchronized (this.handlers) {
            ArrayList<Handler> arrayList = this.handlers.get(Long.valueOf(j));
            if (arrayList != null) {
                arrayList.remove(handler);
                if (arrayList.isEmpty()) {
                    this.handlers.remove(Long.valueOf(j));
                }
            }
        }
    }

    public void sendNow(MessageItem messageItem) {
        if (messageItem == null) {
            return;
        }
        new MediaDownloader(this).send(messageItem);
    }

    public void sendAndWait(MessageItem messageItem, CountDownLatch countDownLatch, CountDownLatch countDownLatch2) {
        if (messageItem == null) {
            return;
        }
        new MediaUploader(this, countDownLatch, countDownLatch2).uploadMedia(messageItem, "");
    }

    public void queueMessage(MessageItem messageItem) {
        if (messageItem == null) {
            return;
        }
        if (this.sender == null) {
            this.sender = new MediaDownloader(this);
        }
        this.sender.enqueue(messageItem);
    }

    public void dispatchMessage(MessageItem messageItem) {
        if (this.sender == null) {
            this.sender = new MediaDownloader(this);
        }
        this.sender.dispatch(messageItem);
    }

    public void sendReliably(MessageItem messageItem) {
        if (messageItem == null) {
            return;
        }
        new MediaTransferTask(this).startTransfer(messageItem);
    }
}
