/*
 * Maps a rectangle to a single float value computed by the implementer.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.RectF;

public interface RectMeasurer {
    float measure(RectF rect);
}
