/*
 * Schedules timeouts through a watchdog. enter() inserts the node into a static singly linked list
 * sorted by time left, exit() removes it, and one daemon thread waits on the class monitor and
 * calls timedOut() on each node whose time has come. head is a sentinel created together with the
 * watchdog when the first node is scheduled. The list and head are guarded by the class lock,
 * which both static synchronized methods and the watchdog's synchronized block take. If the list
 * stays empty for the idle period, the watchdog clears head and exits, so the next enter starts a
 * new one.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.framework.common.Logger;

import java.util.concurrent.TimeUnit;

public class AsyncTimeout extends DeadlineTimeout {
    /**
     * Sentinel whose next field is the node due soonest; it is null while no watchdog is running.
     */
    static AsyncTimeout head;

    /**
     * True if this node is in the queue.
     */
    private boolean inQueue;

    /**
     * The next node in the linked list.
     */
    private AsyncTimeout next;

    /**
     * If scheduled, this is the time that the watchdog should time this out.
     */
    private long timeoutAt;

    // watchdog idle timeout
    private static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60);

    /**
     * 60 s of idle time expressed as 60,000,000,000 ns.
     */
    private static final long TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(TIMEOUT_MILLIS);

    /**
     * Hook run on the watchdog thread after the lock is released; the default does nothing.
     */
    protected void timedOut() {
    }

    private long remainingNanos(long now) {
        return timeoutAt - now;
    }

    /**
     * When both limits exist, timeoutAt is the earlier one: a 5 s timeout with a deadline 3 s away
     * gives now+3s. Insertion stops before the first node with strictly more time left, so equal
     * times keep arrival order. notifyAll fires only when the node becomes first, because only
     * then must the watchdog shorten its wait.
     */
    private static synchronized void scheduleTimeout(
            AsyncTimeout node, long timeoutNanos, boolean hasDeadline) {
        if (head == null) {
            head = new AsyncTimeout();
            new WatchdogThread().start();
        }

        long now = System.nanoTime();
        if (timeoutNanos != 0 && hasDeadline) {
            node.timeoutAt = now + Math.min(timeoutNanos, node.getDeadlineNanos() - now);
        } else if (timeoutNanos != 0) {
            node.timeoutAt = now + timeoutNanos;
        } else if (hasDeadline) {
            node.timeoutAt = node.getDeadlineNanos();
        } else {
            throw new AssertionError();
        }

        long remainingNanos = node.remainingNanos(now);
        for (AsyncTimeout prev = head; true; prev = prev.next) {
            if (prev.next == null || remainingNanos < prev.next.remainingNanos(now)) {
                node.next = prev.next;
                prev.next = node;
                if (prev == head) {
                    AsyncTimeout.class.notifyAll();
                }
                break;
            }
        }
    }

    /**
     * Returns false when the node was found and unlinked. It returns true when the node was
     * absent, meaning the watchdog had already removed it.
     */
    private static synchronized boolean cancelScheduled(AsyncTimeout node) {
        for (AsyncTimeout prev = head; prev != null; prev = prev.next) {
            if (prev.next == node) {
                prev.next = node.next;
                node.next = null;
                return false;
            }
        }

        return true;
    }

    /**
     * Must be called while holding the class lock, because wait requires it. With an empty list,
     * it returns the sentinel only if the list is still empty after a full idle period. If the
     * first node is not yet due, it waits for that node's remaining time and returns null.
     * Otherwise it unlinks that first node and returns it.
     */
    static AsyncTimeout awaitNext() throws InterruptedException {
        AsyncTimeout head = AsyncTimeout.head.next;

        long startNanos = System.nanoTime();
        if (head == null) {
            AsyncTimeout.class.wait(TIMEOUT_MILLIS);
            return (AsyncTimeout.head.next == null && (System.nanoTime() - startNanos) >= TIMEOUT_NANOS)
                    ? AsyncTimeout.head
                    : null;
        }

        long waitNanos = head.remainingNanos(startNanos);
        if (waitNanos > 0) {
            // Splits nanoseconds into milliseconds and leftover nanoseconds; for example,
            // 2,500,000 ns becomes wait(2, 500000).
            AsyncTimeout.class.wait(waitNanos / 1000000, (int) (waitNanos - 1000000 * (waitNanos / 1000000)));
            return null;
        }

        AsyncTimeout.head.next = head.next;
        head.next = null;
        return head;
    }

    /**
     * Calling it twice without exit throws. With no timeout and no deadline it does nothing, so
     * inQueue stays false and a later exit returns false.
     */
    public final void enter() {
        if (inQueue) {
            throw new IllegalStateException("Unbalanced enter/exit");
        }

        long timeoutNanos = timeoutNanos();
        boolean hasDeadline = hasDeadline();
        if (timeoutNanos == 0 && !hasDeadline) {
            return;
        }

        inQueue = true;
        scheduleTimeout(this, timeoutNanos, hasDeadline);
    }

    public final boolean exit() {
        if (!inQueue) {
            return false;
        }
        inQueue = false;
        return cancelScheduled(this);
    }

    private static final class WatchdogThread extends Thread {
        WatchdogThread() {
            super("Watchdog");
            setDaemon(true);
        }

        @Override
        public void run() {
            while (true) {
                try {
                    AsyncTimeout timedOut = null;
                    synchronized (AsyncTimeout.class) {
                        timedOut = awaitNext();

                        // Null means the wait ended early or the node is not yet due, so the loop
                        // re-checks the list.
                        if (timedOut == null) {
                            continue;
                        }
                        // Getting the sentinel back means the list sat idle; clearing head makes
                        // the next scheduleTimeout start a new watchdog.
                        if (timedOut == head) {
                            head = null;
                            return;
                        }
                    }
                    // Runs outside the synchronized block, so the callback does not hold the lock
                    // that enter and exit need.
                    timedOut.timedOut();
                } catch (InterruptedException e) {
                    Logger.i("Watchdog", e.getMessage());
                }
            }
        }
    }
}
