/*
 * Stores ints in a growable array whose length is a power of two, so positions wrap with a bit
 * mask instead of a modulo. Values are added and removed only at the tail and read by index from
 * the head, giving a stack with random access.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * 环形数组
 */
public final class IntRingBuffer {
    private int[] elements;

    private int mask;

    private int tail;

    private int head;

    public IntRingBuffer() {
        this(8);
    }

    public IntRingBuffer(int initSize) {
        if (initSize < 1) {
            throw new IllegalArgumentException("capacity must be >= 1");
        } else if (initSize > (1 << 30)) {
            throw new IllegalArgumentException("capacity must be <= 2^30");
        } else {
            if (Integer.bitCount(initSize) != 1) {
                // Rounds up to the next power of two; for example 5 becomes highestOneBit(4)
                // shifted left, which is 8.
                initSize = Integer.highestOneBit(initSize - 1) << 1;
            }
            mask = initSize - 1;
            elements = new int[initSize];
        }
    }

    private void grow() {
        int[] oldArray = elements;
        int r = oldArray.length;
        int n = r - head;
        int newC = r << 1;
        // Doubling 2^30 overflows to a negative int, which is caught here.
        if (newC < 0) {
            throw new RuntimeException("Max array capacity exceeded");
        }
        int[] arr = new int[newC];
        System.arraycopy(oldArray, head, arr, 0, n);
        // Copying head to the end, then 0 to head, puts the elements in order from index 0, which
        // is why head becomes 0 and tail the old length.
        System.arraycopy(elements, 0, arr, n, head);
        elements = arr;
        head = 0;
        tail = r;
        mask = newC - 1;
    }

    public void clear() {
        tail = head;
    }

    public void addLast(int value) {
        elements[tail] = value;
        tail = (tail + 1) & mask;
        // Growing as soon as tail meets head keeps the array from ever staying full, because a
        // full array would make size() read as 0.
        if (tail == head) {
            grow();
        }
    }

    public int peekLast() {
        int tailVal = tail;
        if (head == tailVal) {
            throw new ArrayIndexOutOfBoundsException();
        } else {
            return elements[(tailVal - 1) & mask];
        }
    }

    public int get(int index) {
        if (index < 0 || index >= size()) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return elements[(head + index) & mask];
    }

    public int removeLast() {
        int headVal = head;
        int tailVal = tail;
        if (headVal == tailVal) {
            throw new ArrayIndexOutOfBoundsException();
        } else {
            tail = tailVal = (tailVal - 1) & mask;
            return elements[tailVal];
        }
    }

    public int size() {
        return (tail - head) & mask;
    }

}
