/*
 * Immutable float range with inclusive bounds, treated as empty when start is not at or below end.
 * Equality and hashing agree by grouping every empty range together.
 */
package com.huawei.appgallery.quicknotekit;

final class FloatRange implements SortableItem<Float> {
    private final float start;

    private final float end;

    public FloatRange(float start, float end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public Float getStart(){
        return this.start;
    }

    @Override
    public Float getEnd(){
        return this.end;
    }

    /**
     * Written as a negation so that a NaN bound also makes the range empty, since any comparison
     * with NaN is false.
     */
    public boolean isEmpty(){
        return !(this.start <= this.end);
    }

    @Override
    public boolean equals(Object other) {
        // Any two empty ranges are equal whatever their bounds, so 2..1 equals 5..0. Otherwise
        // both bounds must match under float ==.
        return (other instanceof FloatRange) && (isEmpty() && ((FloatRange) other).isEmpty()
                || this.start == ((FloatRange) other).start && this.end == ((FloatRange) other).end);
    }

    @Override
    public int hashCode() {
        // Every empty range hashes to -1 to agree with equals. Non-empty ranges mix the hash of
        // start, times 31, with the hash of end.
        return isEmpty() ? -1 : Float.valueOf(this.start).hashCode() * 31 + Float.valueOf(this.end).hashCode();
    }

    @Override
    public String toString(){
        return this.start + ".." + this.end;
    }
}
