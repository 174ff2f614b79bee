/*
 * Extends the dispatcher with a queue of pending states. setState queues a state and schedules a
 * drain on the calculation executor. The drain applies queued states one at a time under the write
 * lock, and after each one it brings every subscriber that is behind up to that state. When
 * MEDIA_DESTROY is applied, all listeners are dropped after being notified.
 */
package com.huawei.cloudservice.mediasdk.common.state;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MediaStateProvider extends MediaStateDispatcher {
    private static String TAG = "MediaStateProvider";

    private final Queue<MediaState> pendingStates = new ConcurrentLinkedQueue<>();

    private void syncListeners() {
        Logger.d(TAG, "sync size:" + listeners.entrySet().size());
        for (Map.Entry<MediaStateListener, Subscriber> entry : listeners.entrySet()) {
            MediaState state = currentState;
            Subscriber subscriber = entry.getValue();
            // notifyState sets the subscriber's state to the target, so this loop runs at most
            // once; a move back to an earlier state, such as MEDIA_INIT after MEDIA_JOINED, is not
            // delivered.
            while (subscriber.state.compareTo(state) < 0) {
                subscriber.notifyState(state);
            }
        }

        // Listeners are cleared after they receive onDestroy, so destroy is the last callback they
        // get.
        if (currentState == MediaState.MEDIA_DESTROY) {
            clearListeners();
        }
    }

    private void applyState(MediaState state) {
        try {
            stateLock.writeLock().lock();
            currentState = state;
            syncListeners();
        } finally {
            stateLock.writeLock().unlock();
        }
    }

    public void setState(MediaState state) {
        pendingStates.offer(state);
        // Each call schedules a drain; a drain may find the queue empty because an earlier drain
        // already applied its state.
        AsyncExec.executeCalculation(this::applyPendingStates);
    }

    private void applyPendingStates() {
        // The monitor keeps drains from overlapping, so states are applied in the order they were
        // offered; for example, CREATE then JOINED gives listeners onCreate and then onJoined.
        synchronized (pendingStates) {
            MediaState next;
            while ((next = pendingStates.poll()) != null) {
                applyState(next);
            }
        }
    }
}
