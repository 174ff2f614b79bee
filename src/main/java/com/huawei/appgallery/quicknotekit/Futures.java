/*
 * Helpers that combine Guava ListenableFuture with AndroidX CallbackToFutureAdapter completers.
 * addCallback and CallbackRunnable deliver a finished future's value or failure to a
 * FutureCallback. propagate builds on them to push a future's result, optionally transformed, into
 * a completer, and can forward cancellation back to the source. transform, chain, chainTo and
 * nonCancellationPropagating are thin entry points over these, and several other methods delegate
 * directly to Guava.
 */
package com.huawei.appgallery.quicknotekit;

import androidx.arch.core.util.Function;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

public final class Futures {
    /**
     * A shared untyped identity function, cast to the needed types wherever a result must pass
     * through unchanged.
     */
    private static final Function<?, ?> identityTransformer = new Function<Object, Object>() {
        @Override
        public Object apply(Object obj) {
            return obj;
        }
    };

    /**
     * A listener run after the future completes; each run turns the outcome into one onSuccess or
     * one onFailure call.
     */
    private static final class CallbackRunnable<V> implements Runnable {
        final Future<V> future;
        final FutureCallback<? super V> callback;

        CallbackRunnable(Future<V> future2, FutureCallback<? super V> callback2) {
            this.future = future2;
            this.callback = callback2;
        }

        @Override
        public void run() {
            V obj;
            try {
                // getDone does not block here because listeners run only after completion. If the
                // future was cancelled, get throws CancellationException, which the
                // RuntimeException branch reports as the failure.
                obj = Futures.getDone(this.future);
            } catch (ExecutionException e) {
                // The wrapper is stripped so the callback sees the task's own exception.
                this.callback.onFailure(e.getCause());
                return;
            } catch (RuntimeException | Error e2) {
                this.callback.onFailure(e2);
                return;
            }
            this.callback.onSuccess(obj);
        }

        @Override
        public String toString() {
            return CallbackRunnable.class.getSimpleName() + "," + this.callback;
        }
    }

    /**
     * A done future is returned as it is. Otherwise the result is a new future completed with the
     * source's outcome; because propagate gets false, cancelling the returned future leaves the
     * source running. The returned string serves as the adapter's debug description.
     */
    public static <V> ListenableFuture<V> nonCancellationPropagating(ListenableFuture<V> future) {
        Preconditions2.checkNotNull(future);
        if (future.isDone()) {
            return future;
        }
        return CallbackToFutureAdapter.getFuture(completer -> {
            propagate(false, future, (Function) identityTransformer, completer, androidx.camera.core.impl.utils.executor.CameraXExecutors.directExecutor());
            return "nonCancellationPropagating[" + future + "]";
        });
    }

    /**
     * Registers the TransformFuture as a listener on the input, to run on the given executor once
     * the input completes, and returns it.
     */
    public static <I, O> ListenableFuture<O> transformAsync(ListenableFuture<I> future, AsyncFunction<? super I, ? extends O> asyncFunction, Executor executor) {
        TransformFuture transformFuture = new TransformFuture(asyncFunction, future);
        future.addListener(transformFuture, executor);
        return transformFuture;
    }

    /**
     * Wraps the plain function so that each result becomes an already completed future, then
     * reuses transformAsync.
     */
    public static <I, O> ListenableFuture<O> transform(final ListenableFuture<I> future, final Function<? super I, ? extends O> transformer, Executor executor) {
        Preconditions2.checkNotNull(transformer);
        return transformAsync(future, new AsyncFunction<I, O>() {
            @Override
            public ListenableFuture<O> apply(I i) {
                return Futures.immediateFuture(transformer.apply(i));
            }
        }, executor);
    }

    public static <V> ListenableFuture<V> immediateFuture(V v) {
        if (v == null) {
            return com.google.common.util.concurrent.Futures.immediateFuture(null);
        }
        return com.google.common.util.concurrent.Futures.immediateFuture(v);
    }

    public static <V> ListenableFuture<V> immediateFailedFuture(Throwable th) {
        return com.google.common.util.concurrent.Futures.immediateFailedFuture(th);
    }

    public static <V> ListenableFuture<List<V>> allAsList(Collection<? extends ListenableFuture<? extends V>> collection) {
        return com.google.common.util.concurrent.Futures.allAsList(collection);
    }

    /**
     * Requires a completed future, so the get below returns without waiting; the precondition
     * fails for a future that is not done.
     */
    public static <V> V getDone(Future<V> future) throws ExecutionException {
        Preconditions2.checkArgument(future.isDone(), "Future was expected to be done, " + future);
        return getUninterruptibly(future);
    }

    public static <V> void addCallback(ListenableFuture<V> future, FutureCallback<? super V> callback, Executor executor) {
        Preconditions2.checkNotNull(callback);
        // The runnable is registered as a listener, so the callback runs on the executor only
        // after the future finishes.
        future.addListener(new CallbackRunnable<>(future, callback), executor);
    }

    /**
     * Propagation with cancellation forwarding: cancelling the completer's future cancels the
     * source future with interruption.
     */
    public static <I, O> void chain(ListenableFuture<I> future, Function<? super I, ? extends O> transformer, CallbackToFutureAdapter.Completer<O> completer, Executor executor) {
        propagate(true, future, transformer, completer, executor);
    }

    /**
     * Feeds the future's outcome into the completer. A success passes through transformer, and any
     * exception the transformer throws fails the completer instead of escaping. A failure is
     * forwarded as it is. All four arguments are checked for null first.
     */
    private static <I, O> void propagate(final boolean z, final ListenableFuture<I> future, final Function<? super I, ? extends O> transformer, final CallbackToFutureAdapter.Completer<O> completer, Executor executor) {
        Preconditions2.checkNotNull(future);
        Preconditions2.checkNotNull(transformer);
        Preconditions2.checkNotNull(completer);
        Preconditions2.checkNotNull(executor);
        addCallback(future, new FutureCallback<I>() {
            @Override
            public void onFailure(Throwable th) {
                completer.setException(th);
            }

            @Override
            public void onSuccess(I i) {
                try {
                    completer.set(transformer.apply(i));
                } catch (Throwable th) {
                    completer.setException(th);
                }
            }
        }, executor);
        // With z true, cancelling the completer's future calls cancel(true) on the source, run
        // through the direct executor.
        if (z) {
            completer.addCancellationListener(new Runnable() {
                @Override
                public void run() {
                    future.cancel(true);
                }
            }, androidx.camera.core.impl.utils.executor.CameraXExecutors.directExecutor());
        }
    }

    public static <V> ListenableFuture<List<V>> successfulAsList(Collection<? extends ListenableFuture<? extends V>> collection) {
        return com.google.common.util.concurrent.Futures.successfulAsList(collection);
    }

    public static <V> V getUninterruptibly(Future<V> future) throws ExecutionException {
        // Keeps calling get through interruptions and remembers them. It restores the thread's
        // interrupt flag before returning or rethrowing, so callers still see it. Example: after
        // one interruption the loop retries, get returns, and the flag is set again before the
        // value is returned.
        boolean interrupted = false;
        while (true) {
            V value;
            try {
                value = future.get();
            } catch (InterruptedException e) {
                interrupted = true;
                continue;
            } catch (Throwable th) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            return value;
        }
    }

    public static <V> ScheduledFuture<V> immediateFailedScheduledFuture(Throwable th) {
        return new ImmediateFutures.ImmediateFailedScheduledFuture(th);
    }

    /**
     * Completes the completer with the future's own value, unchanged, and forwards cancellation,
     * using the direct executor.
     */
    public static <V> void chainTo(ListenableFuture<V> future, CallbackToFutureAdapter.Completer<V> completer) {
        chain(future, (Function) identityTransformer, completer, androidx.camera.core.impl.utils.executor.CameraXExecutors.directExecutor());
    }
}
