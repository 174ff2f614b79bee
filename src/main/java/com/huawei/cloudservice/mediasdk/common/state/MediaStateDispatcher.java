/*
 * Holds the current MediaState and one Subscriber per listener, and each Subscriber records the
 * last state it was given. addListener attaches on the calculation executor. Under the read lock,
 * attachListener sends the current state to a new listener that is behind it. Subclasses change
 * currentState under the write lock, as MediaStateProvider does, so attaching a listener cannot
 * overlap a state change. States are compared by enum order.
 */
package com.huawei.cloudservice.mediasdk.common.state;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Media state dispatcher
 *
 */
public abstract class MediaStateDispatcher {
    private static String TAG = "MediaStateDispatcher";

    /**
     * Listeners mapping {@link MediaStateListener} to {@link Subscriber}
     */
    ConcurrentHashMap<MediaStateListener, Subscriber> listeners = new ConcurrentHashMap<>();

    /**
     * Read under the read lock in attachListener and written by subclasses under the write lock.
     */
    MediaState currentState = MediaState.MEDIA_INIT;

    /**
     * Media state lock to guard state changing
     */
    final ReentrantReadWriteLock stateLock = new ReentrantReadWriteLock();

    /**
     * The read lock lets several attaches run together while excluding a concurrent state change.
     */
    private void attachListener(MediaStateListener listener) {
        try {
            stateLock.readLock().lock();
            // A new listener starts from MEDIA_INIT unless the dispatcher is already destroyed
            MediaState listenerState;
            // A listener added after destroy starts at MEDIA_DESTROY, which is not behind the
            // current state, so it gets no callback.
            if (currentState == MediaState.MEDIA_DESTROY) {
                listenerState = MediaState.MEDIA_DESTROY;
            } else {
                listenerState = MediaState.MEDIA_INIT;
            }
            final Subscriber subscriber = new Subscriber(listener, listenerState);

            // A duplicate listener keeps its existing Subscriber and its recorded state; the new
            // one is discarded.
            Subscriber previous = listeners.get(listener);
            if (previous != null) {
                Logger.e(TAG, "previous already exits.");
                return;
            }
            listeners.put(listener, subscriber);

            // Only notify listener when listener state is behind the current state.
            if (subscriber.state.compareTo(currentState) < 0) {
                subscriber.notifyState(currentState);
            }
        } finally {
            stateLock.readLock().unlock();
        }
    }

    /**
     * Called by MediaStateProvider after MEDIA_DESTROY is applied, so destroyed sessions keep no
     * listeners.
     */
    void clearListeners() {
        listeners.clear();
    }

    /**
     * Add a listener
     *
     * @param listener listener to add
     */
    public void addListener(MediaStateListener listener) {
        if (listener == null) {
            return;
        }
        // Attaching is asynchronous, so the listener may not be registered yet when this method
        // returns.
        AsyncExec.executeCalculation(() -> attachListener(listener));
    }

    /**
     * Remove a listener
     *
     * @param listener listener to remove
     */
    public void removeListener(MediaStateListener listener) {
        if (listener == null) {
            return;
        }
        // Removal is immediate, unlike adding; an attach still queued for the same listener could
        // register it afterwards.
        listeners.remove(listener);
    }

    static class Subscriber {

        MediaStateListener listener;
        MediaState state;

        Subscriber(MediaStateListener listener, MediaState state) {
            this.listener = listener;
            this.state = state;
        }

        /**
         * The callback fires only if the listener's getStates contains the state, but the recorded
         * state advances either way, so a filtered state still counts as reached.
         */
        void notifyState(MediaState currentState) {
            switch (currentState) {
                case MEDIA_INIT: {
                    if (listener.getStates().contains(MediaState.MEDIA_INIT)) {
                        listener.onInit();
                    }
                    break;
                }
                case MEDIA_CREATE: {
                    if (listener.getStates().contains(MediaState.MEDIA_CREATE)) {
                        listener.onCreate();
                    }
                    break;
                }
                case MEDIA_CONNECTING: {
                    if (listener.getStates().contains(MediaState.MEDIA_CONNECTING)) {
                        listener.onConnecting();
                    }
                    break;
                }
                case MEDIA_JOIN_FAIL: {
                    if (listener.getStates().contains(MediaState.MEDIA_JOIN_FAIL)) {
                        listener.onJoinFail();
                    }
                    break;
                }
                case MEDIA_RE_CONNECTING: {
                    if (listener.getStates().contains(MediaState.MEDIA_RE_CONNECTING)) {
                        listener.onReConnecting();
                    }
                    break;
                }
                case MEDIA_JOINED: {
                    if (listener.getStates().contains(MediaState.MEDIA_JOINED)) {
                        listener.onJoined();
                    }
                    break;
                }
                case MEDIA_LEAVE: {
                    if (listener.getStates().contains(MediaState.MEDIA_LEAVE)) {
                        listener.onLeave();
                    }
                    break;
                }
                case MEDIA_DESTROY: {
                    if (listener.getStates().contains(MediaState.MEDIA_DESTROY)) {
                        listener.onDestroy();
                    }
                    break;
                }
                default:
                    break;
            }
            this.state = currentState;
        }
    }
}
