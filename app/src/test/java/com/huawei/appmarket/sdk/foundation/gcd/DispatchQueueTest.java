/*
 * Checks the ordering rules of a dispatch queue. Blocks added with plain async run one after
 * another in the order given, and items marked CONCURRENT may run at the same time. Work items of
 * equal priority compare by the sequence number set on them. Each waiting test awaits a
 * CountDownLatch with a timeout, so a stuck queue fails an assertion instead of hanging the run.
 */
package com.huawei.appmarket.sdk.foundation.gcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class DispatchQueueTest {
    @Test
    public void serialBlocksRunOneAtATimeInOrder() throws InterruptedException {
        DispatchQueue queue = new DispatchQueue("Test");
        // The blocks run off the test thread, so the list they append to is synchronized.
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(20);
        for (int i = 0; i < 20; i++) {
            final int index = i;
            queue.async(() -> {
                order.add(index);
                done.countDown();
            });
        }

        // Waits up to 5 s for all 20 blocks. The equality check below then compares the whole
        // order, 0 through 19, not just the count.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        List<Integer> expected = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            expected.add(i);
        }
        assertEquals(expected, order);
    }

    @Test
    public void concurrentItemsRunSideBySide() throws InterruptedException {
        DispatchQueue queue = new DispatchQueue("Test");
        CountDownLatch second = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(1);
        // This item blocks until the second one counts down. Run one at a time, it would wait out
        // its 5 s and never count down done, so the 10 s await would return false.
        queue.asyncWithQos(DispatchQoS.CONCURRENT, () -> {
            try {
                if (second.await(5, TimeUnit.SECONDS)) {
                    done.countDown();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        queue.asyncWithQos(DispatchQoS.CONCURRENT, second::countDown);

        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void waitingConcurrentItemsRunInTheOrderTheyWereEnqueued() {
        DispatchWorkItem first = new DispatchWorkItem(DispatchQoS.CONCURRENT, DispatchPriority.NORMAL, () -> { });
        DispatchWorkItem second = new DispatchWorkItem(DispatchQoS.CONCURRENT, DispatchPriority.NORMAL, () -> { });
        // A lower sequence sorts first: with 1 and 2, first.compareTo(second) is negative and the
        // reverse is positive.
        first.setSequence(1);
        second.setSequence(2);

        assertTrue(first.compareTo(second) < 0);
        assertTrue(second.compareTo(first) > 0);
    }
}
