package com.huawei.appgallery.quicknotekit;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Where a loaded image goes: a view that is told when loading starts, fails or is cleared, when
 * the resource is ready, and when its owner starts and stops. The load steps do nothing here.
 *
 * @param <V> the view that shows the image
 * @param <Z> the loaded resource
 */
public abstract class ImageTarget<V extends View, Z> {
    protected final V view;

    public ImageTarget(V view) {
        this.view = view;
    }

    public void onLoadStarted(Drawable placeholder) {
    }

    public void onLoadFailed(Drawable errorDrawable) {
    }

    public void onLoadCleared(Drawable placeholder) {
    }

    /**
     * The transition may show the resource itself; it is null when there is none.
     */
    public abstract void onResourceReady(Z resource, Matcher2<? super Z> transition);

    public void onStart() {
    }

    public void onStop() {
    }
}
