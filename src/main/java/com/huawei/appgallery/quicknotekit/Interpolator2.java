/*
 * Declares an interpolation mapping along with accessors for a factor and a reversed flag.
 */
package com.huawei.appgallery.quicknotekit;

public interface Interpolator2 {
    float getInterpolation(float input);

    float getFactor();

    boolean isReversed();
}
