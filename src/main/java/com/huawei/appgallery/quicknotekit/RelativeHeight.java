package com.huawei.appgallery.quicknotekit;

import android.graphics.RectF;

import java.util.Arrays;

/** A measure that uses a multiplier and the height of an area of the frame to calculate length. */
public final class RelativeHeight implements RectMeasurer {

    private final float ratio;

    public RelativeHeight(float ratio) {
        this.ratio = ratio;
    }

    /**
     * With a ratio of 0.5 and a frame height of 200, this gives 100.
     */
    @Override
    public float measure(RectF outerFrame) {
        return ratio * outerFrame.height();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof RelativeHeight)) {
            return false;
        }

        RelativeHeight other = (RelativeHeight) o;
        // Ratios are compared with ==, so they must match exactly, with no tolerance.
        return ratio == other.ratio;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{ratio});
    }
}
