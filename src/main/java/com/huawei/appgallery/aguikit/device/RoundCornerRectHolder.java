/*
 * Holds one rounded-corner Rect behind a lazily created singleton; DisplayRegionUtils stores its
 * computed rect here and clears it to null.
 */
package com.huawei.appgallery.aguikit.device;

import android.graphics.Rect;

public class RoundCornerRectHolder {
    private static final Object LOCK = new Object();

    /**
     * Static, so every instance shares it; getRect returns this same object, which is null until
     * it is set.
     */
    private static Rect rect = null;

    private static RoundCornerRectHolder instance;

    private static void storeRect(Rect innerRect) {
        rect = innerRect;
    }

    public static RoundCornerRectHolder getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new RoundCornerRectHolder();
            }
            return instance;
        }
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        storeRect(rect);
    }

    public void clearRect() {
        storeRect(null);
    }
}
