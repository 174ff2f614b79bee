package com.huawei.appgallery.quicknotekit;

import java.util.AbstractList;

/**
 * A persistent vector whose elements fit in one buffer of at most 32 slots.
 */
final class SmallPersistentVector<E> extends AbstractList<E> implements PersistentVector<E> {
    public static final Companion Companion = new Companion();

    private static final SmallPersistentVector<Object> EMPTY = new SmallPersistentVector<>(new Object[0]);

    private final Object[] buffer;

    private SmallPersistentVector(Object[] buffer) {
        this.buffer = buffer;
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int index) {
        if (index < 0 || index >= buffer.length) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + buffer.length);
        }
        return (E) buffer[index];
    }

    @Override
    public int size() {
        return buffer.length;
    }

    /**
     * Gives the vector instances.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * The one empty vector, shared by every caller.
         */
        @SuppressWarnings("unchecked")
        public <E> PersistentVector<E> empty() {
            return (PersistentVector<E>) EMPTY;
        }
    }
}
