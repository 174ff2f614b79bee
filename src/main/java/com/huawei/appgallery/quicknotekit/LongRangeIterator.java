/*
 * Walks first, first+step, first+2*step and so on up to last as a Kotlin LongIterator. The end is
 * found by equality with last, so last must be reachable from first by whole steps.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.NoSuchElementException;

/**
 * iterator of LongRange
 *
 */
public final class LongRangeIterator extends kotlin.collections.LongIterator {
    private final long step;
    private final long last;
    private boolean hasNextValue;
    private long next;

    /**
     * 构造器
     *
     * @param first 起始
     * @param last 结束
     * @param step 步长
     */
    public LongRangeIterator(long first, long last, long step) {
        this.step = step;
        this.last = last;
        // An empty range, e.g. first 5, last 3, step 1, starts with hasNextValue false and next
        // parked at last.
        this.hasNextValue = this.step > 0 ? first <= last : first >= last;
        this.next = hasNextValue ? first : this.last;
    }

    /**
     * 返回下一个值
     *
     * @return 下一个值
     */
    @Override
    public long nextLong() {
        long value = next;
        // Reaching last returns it once and clears the flag, and a further call there throws.
        // Example: first 1, last 3, step 1 yields 1, 2, 3.
        if (value == last) {
            if (!hasNextValue) throw new NoSuchElementException();
            hasNextValue = false;
        } else {
            next += step;
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return hasNextValue;
    }
}
