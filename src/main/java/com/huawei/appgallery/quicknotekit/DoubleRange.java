/*
 * Range of doubles from start to end, used as a sortable item. A range whose start is greater than
 * its end counts as empty, all empty ranges are equal, and they share one hash code.
 */
package com.huawei.appgallery.quicknotekit;

final class DoubleRange implements SortableItem<Double> {
    private double start;
    private double end;

    @Override
    public Double getEnd() {
        return this.end;
    }

    public boolean isEmpty() {
        // Equal bounds such as 2.0..2.0 form a one-point range, which is not empty; 3.0..1.0 is
        // empty.
        return this.start <= this.end ? false : true;
    }

    @Override
    public boolean equals(Object value) {
        boolean bl = value instanceof DoubleRange ? true : false;
        boolean bl2 = false;
        if (!bl) {
            return bl2;
        }
        // Two empty ranges compare equal whatever their bounds, so 5.0..1.0 equals 3.0..0.0.
        if (this.isEmpty()) {
            if (((DoubleRange)value).isEmpty()) {
                bl2 = true;
            }
            return bl2;
        }
        if (this.start == ((DoubleRange)value).start && this.end == ((DoubleRange)value).end) {
            bl2 = true;
        }
        return bl2;
    }

    @Override
    public Double getStart() {
        return this.start;
    }

    @Override
    public int hashCode() {
        int n;
        if (this.isEmpty()) {
            // Every empty range hashes to -1, which keeps hashCode consistent with equals treating
            // all empty ranges as one.
            n = -1;
        } else {
            int n2 = Double.valueOf(this.start).hashCode();
            // Uses the usual multiply-by-31 combination: with start hash h1 and end hash h2 the
            // result is h1 * 31 + h2.
            n = Double.valueOf(this.end).hashCode() + n2 * 31;
        }
        return n;
    }

    @Override
    public String toString() {
        StringBuilder object = new StringBuilder();
        object.append(this.start);
        object.append("..");
        object.append(this.end);
        return object.toString();
    }
}
