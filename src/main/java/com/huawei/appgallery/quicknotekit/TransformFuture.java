/*
 * Future completed in two stages. When run, it waits for the input future, passes the value to an
 * async function, and completes with the result of the future that function returns. Cancellation
 * is pushed to both stages. The get methods wait on the input, then on a latch opened when run
 * ends, then on the output, before reading this future's own state.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

class TransformFuture<I, O> extends AbstractFuture<O> implements Runnable {
    /**
     * Counted down only when run finishes, so get cannot read outputFuture before run has set or
     * cleared it.
     */
    private final CountDownLatch doneLatch = new CountDownLatch(1);
    private AsyncFunction<? super I, ? extends O> function;
    private ListenableFuture<? extends I> inputFuture;
    /**
     * Capacity one is enough because only the cancel call that succeeds puts a flag, and run takes
     * it only after seeing isCancelled.
     */
    private final BlockingQueue<Boolean> signalQueue = new LinkedBlockingQueue<>(1);
    volatile ListenableFuture<? extends O> outputFuture;

    TransformFuture(AsyncFunction<? super I, ? extends O> asyncFunction, ListenableFuture<? extends I> listenableFuture) {
        Preconditions2.checkNotNull(asyncFunction);
        this.function = asyncFunction;
        Preconditions2.checkNotNull(listenableFuture);
        this.inputFuture = listenableFuture;
    }

    private void cancelFuture(Future<?> future, boolean z) {
        if (future != null) {
            future.cancel(z);
        }
    }

    /**
     * Retries the put after an interrupt and restores the interrupt flag on exit, so the caller's
     * interrupt status is kept without aborting the put.
     */
    private <E> void putUninterruptibly(BlockingQueue<E> blockingQueue, E e) {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    blockingQueue.put(e);
                    return;
                } catch (InterruptedException e2) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private <E> E takeUninterruptibly(BlockingQueue<E> blockingQueue) {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return blockingQueue.take();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public boolean cancel(boolean z) {
        // Only the call that actually moves this future to cancelled continues, which keeps a
        // second value out of the single-slot queue.
        if (!super.cancel(z)) {
            return false;
        }
        putUninterruptibly(this.signalQueue, Boolean.valueOf(z));
        cancelFuture(this.inputFuture, z);
        cancelFuture(this.outputFuture, z);
        return true;
    }

    @Override
    public O get() throws InterruptedException, ExecutionException {
        // Waiting on the input and output futures first lets their failures surface from here. For
        // example, a failed input throws its ExecutionException before the latch is awaited.
        if (!isDone()) {
            Future<? extends I> input = this.inputFuture;
            if (input != null) {
                input.get();
            }
            this.doneLatch.await();
            Future<? extends O> output = this.outputFuture;
            if (output != null) {
                output.get();
            }
        }
        return super.get();
    }

    @Override
    public O get(long j, TimeUnit timeUnit) throws TimeoutException, ExecutionException, InterruptedException {
        if (!isDone()) {
            // The timeout is converted to nanoseconds once, and each wait deducts its measured
            // elapsed time. For example, 2 seconds with a 1.5-second input wait leaves about 0.5
            // seconds for the rest.
            TimeUnit nanoseconds = TimeUnit.NANOSECONDS;
            if (timeUnit != nanoseconds) {
                j = nanoseconds.convert(j, timeUnit);
                timeUnit = TimeUnit.NANOSECONDS;
            }
            Future<? extends I> input = this.inputFuture;
            if (input != null) {
                long nanoTime = System.nanoTime();
                input.get(j, timeUnit);
                j -= Math.max(0L, System.nanoTime() - nanoTime);
            }
            long nanoTime = System.nanoTime();
            if (this.doneLatch.await(j, timeUnit)) {
                j -= Math.max(0L, System.nanoTime() - nanoTime);
                Future<? extends O> output = this.outputFuture;
                if (output != null) {
                    output.get(j, timeUnit);
                }
            } else {
                // The latch did not open within the remaining time, meaning run had not finished.
                throw new TimeoutException();
            }
        }
        return super.get(j, timeUnit);
    }

    @Override
    public void run() {
        try {
            Throwable cause;
            try {
                I input;
                try {
                    input = Futures.getUninterruptibly(this.inputFuture);
                } catch (CancellationException e) {
                    cancel(false);
                    return;
                } catch (ExecutionException e) {
                    setException(e.getCause());
                    return;
                }
                final ListenableFuture<? extends O> delegate = this.function.apply(input);
                this.outputFuture = delegate;
                // cancel may have run between apply and this check and put its flag in the queue.
                // That flag is taken here to cancel the new output the same way, and outputFuture
                // is then cleared.
                if (isCancelled()) {
                    delegate.cancel(takeUninterruptibly(this.signalQueue).booleanValue());
                    this.outputFuture = null;
                    return;
                }
                // directExecutor runs the listener on the thread that completes the delegate,
                // copying its result, cancellation or failure into this future.
                delegate.addListener(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            set(Futures.getUninterruptibly(delegate));
                        } catch (CancellationException e) {
                            cancel(false);
                        } catch (ExecutionException e) {
                            setException(e.getCause());
                        } finally {
                            outputFuture = null;
                        }
                    }
                }, androidx.camera.core.impl.utils.executor.CameraXExecutors.directExecutor());
                return;
            } catch (UndeclaredThrowableException e) {
                cause = e.getCause();
            } catch (Exception | Error e) {
                cause = e;
            }
            setException(cause);
        } finally {
            // Runs on every exit path: it drops the function and input references and releases
            // waiters on the latch.
            this.function = null;
            this.inputFuture = null;
            this.doneLatch.countDown();
        }
    }
}
