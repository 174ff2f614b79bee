package com.huawei.appgallery.quicknotekit;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * An abstract read-only list iterator.
 */
public abstract class ReadOnlyListIterator<E> implements ListIterator<E>, MarkerInterface4 {
    /**
     * Index of the element next would return; previousIndex is one less, so it is -1 at the start.
     */
    private int index;

    /**
     * Fixed at construction, so hasNext does not see later changes in the collection's size.
     */
    private int size;

    /**
     * Construct for ReadOnlyListIterator.
     *
     * @param index The start index.
     * @param size  The size of collection that the iterator iterates over.
     */
    public ReadOnlyListIterator(int index, int size) {
        // Neither value is checked; an index at or past size makes hasNext false right away.
        this.index = index;
        this.size = size;
    }

    @Override
    public int nextIndex() {
        return index;
    }

    @Override
    public int previousIndex() {
        return index - 1;
    }

    @Override
    public boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public boolean hasNext() {
        return index < size;
    }

    /**
     * Ensure that hasNext() returns true. Otherwise, throw NoSuchElementException.
     */
    public final void ensureHasNext() {
        // Subclasses call this before reading an element and then move the position with setIndex.
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
    }

    /**
     * Ensure that hasPrevious() returns true. Otherwise, throw NoSuchElementException.
     */
    public final void ensureHasPrevious() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
    }

    /**
     * Get the index of the iterator.
     *
     * @return The index of the iterator to iterate over.
     */
    public final int getIndex() {
        return index;
    }

    /**
     * Set the index of the iterator.
     *
     * @param index the index of the iterator.
     */
    public final void setIndex(int index) {
        this.index = index;
    }

    /**
     * Get the size of the iterator.
     *
     * @return The iterator size.
     */
    public final int getSize() {
        return size;
    }

    @Override
    public void remove() {
        // All mutators throw, as the ListIterator contract allows for unsupported operations.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void set(E ignored) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void add(E ignored) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
