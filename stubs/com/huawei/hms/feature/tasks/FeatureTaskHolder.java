// Stand-in for the HMS dynamic-feature SDK's FeatureTaskHolder: completes a FeatureTask and runs its listeners.
package com.huawei.hms.feature.tasks;

import com.huawei.hms.feature.tasks.listener.OnFeatureCompleteListener;
import com.huawei.hms.feature.tasks.listener.OnFeatureFailureListener;
import com.huawei.hms.feature.tasks.listener.OnFeatureSuccessListener;

import java.util.ArrayList;
import java.util.List;

public class FeatureTaskHolder<T> {
    private final Impl task = new Impl();

    private final class Impl extends FeatureTask<T> {
        private final List<Runnable> pending = new ArrayList<>();
        private boolean complete;
        private T result;
        private Exception exception;

        @Override
        public synchronized boolean isComplete() {
            return complete;
        }

        @Override
        public synchronized boolean isSuccessful() {
            return complete && exception == null;
        }

        @Override
        public synchronized T getResult() {
            if (exception != null) {
                throw new IllegalStateException(exception);
            }
            return result;
        }

        @Override
        public synchronized Exception getException() {
            return exception;
        }

        private FeatureTask<T> whenDone(Runnable action) {
            boolean runNow;
            synchronized (this) {
                runNow = complete;
                if (!runNow) {
                    pending.add(action);
                }
            }
            if (runNow) {
                action.run();
            }
            return this;
        }

        @Override
        public FeatureTask<T> addOnListener(final OnFeatureCompleteListener<T> listener) {
            return whenDone(() -> listener.onComplete(this));
        }

        @Override
        public FeatureTask<T> addOnListener(final OnFeatureSuccessListener<T> listener) {
            return whenDone(() -> {
                if (isSuccessful()) {
                    listener.onSuccess(getResult());
                }
            });
        }

        @Override
        public FeatureTask<T> addOnListener(final OnFeatureFailureListener<T> listener) {
            return whenDone(() -> {
                if (getException() != null) {
                    listener.onFailure(getException());
                }
            });
        }

        void complete(T value, Exception error) {
            List<Runnable> toRun;
            synchronized (this) {
                if (complete) {
                    return;
                }
                complete = true;
                result = value;
                exception = error;
                toRun = new ArrayList<>(pending);
                pending.clear();
            }
            for (Runnable action : toRun) {
                action.run();
            }
        }
    }

    public FeatureTask<T> getTask() {
        return task;
    }

    public void notifyResult(T result) {
        task.complete(result, null);
    }

    public void notifyFailure(Exception exception) {
        task.complete(null, exception == null ? new RuntimeException("failed") : exception);
    }
}
