package com.huawei.appgallery.quicknotekit;

/**
 * A value that changes with the progress of an animation.
 */
public interface Interpolator {
    /**
     * The value at the given progress, from 0 to 1.
     */
    float getValue(float progress);
}
