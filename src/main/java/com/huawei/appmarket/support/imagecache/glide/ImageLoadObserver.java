/*
 * Marker type for objects that ImageLoadObserverManager can hold.
 */
package com.huawei.appmarket.support.imagecache.glide;

public interface ImageLoadObserver {
}
