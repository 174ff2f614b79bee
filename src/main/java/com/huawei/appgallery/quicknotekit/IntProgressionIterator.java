/*
 * Iterates ints from first toward last by step and stops exactly at last, so last must be
 * reachable from first in whole steps, because nextInt ends only when next equals finalElement.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

/**
 * 数值迭代器
 *
 */
public final class IntProgressionIterator extends IntIterator {

    /**
     * 每次增加的数值
     */
    private final int step;

    /**
     * 当前的设置的最后一个数值
     */
    private final int finalElement;

    /**
     * 表示数值迭代器是否还有下一个数值
     */
    private boolean hasNext;

    /**
     * 下一个数
     */
    private int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        if (this.step > 0) {
            hasNext = first <= last;
        } else {
            hasNext = first >= last;
        }
        // For an empty range, next is set to last, so the first nextInt call takes the
        // finalElement branch and throws NoSuchElementException.
        next = hasNext ? first : finalElement;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public int nextInt() {
        int value = next;
        // Reaching finalElement returns it once and clears hasNext; for example, first 1, last 7
        // and step 3 yield 1, 4, 7.
        if (next == finalElement) {
            if (!hasNext) {
                throw new NoSuchElementException();
            }
            hasNext = false;
        } else {
            next += step;
        }
        return value;
    }

}
