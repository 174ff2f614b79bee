package com.huawei.appgallery.quicknotekit;

import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Futures that are complete from the moment they are made.
 */
final class ImmediateFutures {
    private ImmediateFutures() {
    }

    /**
     * A scheduled future that has already failed: no delay is left, it can't be cancelled and
     * every get throws the failure wrapped in an ExecutionException.
     */
    static final class ImmediateFailedScheduledFuture<V> implements ScheduledFuture<V> {
        private final Throwable cause;

        ImmediateFailedScheduledFuture(Throwable cause) {
            this.cause = cause;
        }

        @Override
        public long getDelay(TimeUnit unit) {
            return 0;
        }

        /**
         * Sorts before every other delayed task, as its delay is already over.
         */
        @Override
        public int compareTo(Delayed other) {
            return -1;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public V get() throws ExecutionException {
            throw new ExecutionException(cause);
        }

        @Override
        public V get(long timeout, TimeUnit unit) throws ExecutionException {
            throw new ExecutionException(cause);
        }
    }
}
