/*
 * Shared registry of ImageLoadObserver instances; its storage and the registerListener and
 * unregisterListener calls are inherited from BaseCache.
 */
package com.huawei.appmarket.support.imagecache.glide;

import com.huawei.appgallery.quicknotekit.BaseCache;

public class ImageLoadObserverManager extends BaseCache<ImageLoadObserver> {

    private static ImageLoadObserverManager instance = null;

    private static final Object lock = new Object();

    private ImageLoadObserverManager() {
    }

    private static void createInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new ImageLoadObserverManager();
            }
        }
    }

    public static ImageLoadObserverManager getInstance() {
        // The unlocked check skips the lock once the instance exists. createInstance checks again
        // under the lock, so two first callers still end up with one instance.
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

}
