/*
 * Single observer that attaches itself to ImageLoadObserverManager and detaches again. register
 * and unregister must use the same tag string, because unregister removes by tag alone.
 * getInstance creates the one instance lazily under a lock.
 */
package com.huawei.appmarket.support.imagecache.glide;

import java.util.HashMap;

public class ImageLoadBiReporter implements ImageLoadObserver {

    private static ImageLoadBiReporter instance;
    private final HashMap<String, String> mappingUri2Id = new HashMap<>();
    private static final Object lock = new Object();

    private ImageLoadBiReporter() {
    }

    public static ImageLoadBiReporter getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new ImageLoadBiReporter();
            }
        }
        return instance;
    }

    public void register() {

        /* Registers this reporter under its tag. */
        ImageLoadObserverManager.getInstance().registerListener("ImageLoadBiReporter", this);
    }

    public void unregister() {
        ImageLoadObserverManager.getInstance().unregisterListener("ImageLoadBiReporter");
    }

}
