/*
 * Tests the submit paths of the TaskExecutor2 singleton. Each job receives a cancellable handle
 * and returns its value through a TaskFuture. A job that completes hands its future to the
 * callback. A job cancelled before its executor runs it, or one that throws, still ends done with
 * a null result.
 */
package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class TaskExecutor2Test {
    @Test
    public void runsTheJobAndHandsItsFutureToTheCallback() throws Exception {
        CountDownLatch called = new CountDownLatch(1);
        AtomicReference<TaskFuture<Integer>> delivered = new AtomicReference<>();
        // The job checks its handle and would return -1 if cancelled; uncancelled, it returns 42.
        TaskFuture<Integer> future = TaskExecutor2.getInstance().submitWithCallback(
                cancellable -> cancellable.isCancelled() ? -1 : 6 * 7,
                result -> {
                    delivered.set(result);
                    called.countDown();
                });

        assertEquals(Integer.valueOf(42), future.get());
        // The callback may arrive after get returns, so the test waits up to five seconds for it.
        assertTrue(called.await(5, TimeUnit.SECONDS));
        // The callback receives the same future object that submitWithCallback returned.
        assertSame(future, delivered.get());
        assertTrue(future.isDone());
    }

    @Test
    public void jobCancelledBeforeItRunsDoesNotRunButStillEnds() {
        AtomicReference<Runnable> queued = new AtomicReference<>();
        // This executor only stores the runnable, so the test decides when the job runs.
        Executor holding = queued::set;
        boolean[] ran = {false};
        TaskFuture<String> future = TaskExecutor2.getInstance().submit(holding, cancellable -> {
            ran[0] = true;
            return "done";
        }, null);

        future.cancel();
        // Running the stored task after cancel must skip the job body but still mark the future
        // done.
        queued.get().run();

        assertFalse(ran[0]);
        assertTrue(future.isDone());
        assertNull(future.get());
    }

    @Test
    public void failingJobEndsWithNoResult() {
        TaskFuture<String> future = TaskExecutor2.getInstance().submit(cancellable -> {
            throw new IllegalStateException("broken");
        });

        // The exception does not escape from get; the future ends done with a null result.
        assertNull(future.get());
        assertTrue(future.isDone());
    }
}
