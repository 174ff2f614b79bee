/*
 * Implements a double-ended queue over a power-of-two array, where head is the first occupied slot
 * and tail the slot after the last. Indexes wrap through the mask. Adds write first and grow as
 * soon as head meets tail, so the array is never left full and head == tail means empty. Bulk
 * removal from either end nulls the freed slots in at most two contiguous runs so the removed
 * elements are no longer referenced.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Deque元素循环队列
 *
 * @param <E> 队列泛型
 */
public final class CircularDeque<E> {

    /**
     * 循环队列
     */
    private E[] elements;

    /**
     * 掩码，elements.length-1
     */
    private int mask;

    /**
     * 队首
     */
    private int head;

    /**
     * 队尾
     */
    private int tail;

    /**
     * 构造方法
     *
     * @param capacity 容量，范围：[1, 2^30]
     */
    public CircularDeque(int capacity)
    {
        if (capacity < 1)
        {
            throw new IllegalArgumentException("capacity must be >= 1");
        }
        if (capacity > 1073741824)
        {
            throw new IllegalArgumentException("capacity must be <= 2^30");
        }
        int mCapacity = capacity;
        // Rounds other values up to a power of two: capacity 5 gives highestOneBit(4) << 1 = 8.
        // Capacity 1 stays 1 with mask 0, and the first add then grows it to 2.
        if (Integer.bitCount(mCapacity) != 1)
        {
            mCapacity =  Integer.highestOneBit(mCapacity - 1) << 1;
        }
        mask = mCapacity - 1;
        elements =  (E[]) new Object[mCapacity];
    }

    /**
     * Runs only right after an add filled the last free slot. It copies head..end and then
     * 0..head-1 so the elements sit in order from index 0, which makes tail the old length.
     * Doubling 2^30 overflows to a negative length and throws.
     */
    private void grow()
    {
        int tmpLength = elements.length;
        int headLen = tmpLength - head;
        int newLength = tmpLength << 1;
        if (newLength < 0)
        {
            throw new RuntimeException("Max array capacity exceeded");
        }
        Object[] nE = new Object[newLength];
        System.arraycopy(elements, head, nE, 0, headLen);
        System.arraycopy(elements, 0, nE, headLen, head);
        elements = (E[]) nE;
        head = 0;
        tail =  tmpLength;
        mask =  newLength - 1;
    }

    /**
     * 获取index元素
     *
     * @param index 待获取索引
     * @return 待获取元素
     */
    public E get(int index)
    {
        if (index < 0 || index >= size())
        {
            throw new ArrayIndexOutOfBoundsException();
        }
        // The index counts from head, and the mask wraps it past the end of the array.
        return elements[mask & (head + index)];
    }

    /**
     * 清空队列
     */
    public void clear()
    {
        // Nulls every occupied slot and leaves head equal to tail.
        removeFirst(size());
    }

    /**
     * 队首添加元素
     *
     * @param e 待添加元素
     */
    public void addFirst(E e)
    {
        // Head moves back first, wrapping from 0 to length - 1, and then the slot is written.
        head = (head - 1) & mask;
        elements[head] = e;
        if (head == tail)
        {
            grow();
        }
    }

    /**
     * 获取队列当前长度
     *
     * @return 队列当前长度
     */
    public int size()
    {
        // Masking turns a negative difference after wraparound into the right count: length 8,
        // head 6 and tail 2 give (2 - 6) & 7 = 4.
        return (tail - head) & mask;
    }

    /**
     * 队尾添加元素
     *
     * @param e 待添加元素
     */
    public void addLast(E e)
    {
        elements[tail] = e;
        tail = (tail + 1) & mask;
        if (tail == head)
        {
            grow();
        }
    }

    /**
     * 删除队尾的elementsNum个元素
     *
     * @param elementsNum 待删除元素个数
     */
    public void removeLast(int elementsNum)
    {
        if (elementsNum <= 0)
        {
            return;
        }
        if (elementsNum > size())
        {
            throw new ArrayIndexOutOfBoundsException();
        }

        Object[] a = elements;
        int remaining;
        int t = tail;
        // Clears the run just below tail, at most down to index 0, then the wrapped rest from the
        // array end. For example, with length 8, head 6 and tail 2, removing 3 clears slots 0..1,
        // leaves remaining 1, clears slot 7, and sets tail to 7.
        int ref = elementsNum < t ? t - elementsNum : 0;
        for (int i = ref; i < t; i++)
        {
            a[i] = null;
        }

        int size = tail - ref;
        remaining = elementsNum - size;
        tail -= size;
        if (remaining <= 0)
        {
            return;
        }
        tail = a.length;
        ref = tail - remaining;
        for (int i = ref; i < tail; i++)
        {
            a[i] = null;
        }
        tail = ref;
    }

    /**
     * 删除队首的elementsNum个元素
     *
     * @param elementsNum 待删除元素个数
     */
    public void removeFirst(int elementsNum)
    {
        if (elementsNum <= 0)
        {
            return;
        }
        if (elementsNum > size())
        {
            throw new ArrayIndexOutOfBoundsException();
        }

        Object[] a = elements;
        int l = a.length;
        int remaining;
        int h = head;
        // Clears from head toward the array end, then wraps. For example, with length 8, head 6
        // and tail 2, removing 3 clears slots 6..7, masks head 8 to 0, clears slot 0 for the
        // remaining 1, and sets head to 1.
        int ref = elementsNum < l - h ? h + elementsNum : l;
        for (int i = h; i < ref; i++)
        {
            a[i] = null;
        }

        int size = ref - h;
        remaining = elementsNum - size;
        head += size;
        head = mask & head;
        if (remaining <= 0)
        {
            return;
        }
        for (int i = 0; i < remaining; i++)
        {
            a[i] = null;
        }
        head = remaining;
    }
}
