/*
 * Float rectangle whose left, top, right and bottom edges can be changed in place, clipped by
 * intersect, tested for emptiness and printed with one decimal per edge.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.Locale;

/**
 * 一个可变矩形
 */
public final class MutableRect {
    private float left;
    private float top;
    private float right;
    private float bottom;

    public MutableRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final float getBottom() {
        return bottom;
    }

    public final void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public final void intersect(float left, float top, float right, float bottom) {
        // With no overlap the edges cross. For example, (0,0,10,10) clipped by (20,0,30,10)
        // becomes (20,0,10,10), which isEmpty reports as empty.
        this.left = Math.max(left, this.left);
        this.top = Math.max(top, this.top);
        this.right = Math.min(right, this.right);
        this.bottom = Math.min(bottom, this.bottom);
    }

    public final float getLeft() {
        return left;
    }

    public final void setLeft(float left) {
        this.left = left;
    }

    public final float getRight() {
        return right;
    }

    public final void setRight(float right) {
        this.right = right;
    }

    public final float getTop() {
        return top;
    }

    public final void setTop(float top) {
        this.top = top;
    }

    public final boolean isEmpty() {
        // Zero width or height counts as empty, as does any crossed rectangle.
        return left >= right || top >= bottom;
    }

    @Override
    public String toString() {
        // For example, (0, 0.25, 10, 2) prints as MutableRect(0.0, 0.3, 10.0, 2.0).
        return "MutableRect(" + format(left, 1) + ", "
                + format(top, 1) + ", "
                + format(right, 1) + ", "
                + format(bottom, 1) + ')';
    }

    /**
     * The value with the given number of decimals, rounded half up: 1.25 with 1 gives "1.3".
     */
    private static String format(float value, int digits) {
        // Locale.ROOT keeps a dot as the decimal separator whatever the device language.
        return String.format(Locale.ROOT, "%." + digits + "f", value);
    }
}
