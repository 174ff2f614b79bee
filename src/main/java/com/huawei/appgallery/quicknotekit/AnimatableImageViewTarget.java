/*
 * Shows image-load results in an ImageView and keeps any Animatable resource running in step with
 * the host lifecycle. Each load callback first clears the current resource through
 * updateResource(null), then shows the placeholder or error drawable. onResourceReady either sets
 * the resource directly or, when the transition's test accepts it, skips setResource and only
 * starts the animation. The animatable field holds whatever the latest resource was, if it is
 * Animatable, so onStart and onStop can resume or pause it.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class AnimatableImageViewTarget<Z> extends ImageTarget<ImageView, Z>
        implements Matcher2.Options {
    private Animatable animatable;

    public AnimatableImageViewTarget(ImageView view) {
        super(view);
    }

    protected abstract void setResource(Z resource);

    public void setDrawable(Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
        // The old animation is stopped before the field is cleared, because updateResource(null)
        // only drops the reference and would leave it running.
        if (null != animatable) {
            animatable.stop();
        }
        updateResource(null);
        setDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        updateResource(null);
        setDrawable(errorDrawable);
    }

    @Override
    public void onLoadStarted(Drawable placeHolderDrawable) {
        super.onLoadStarted(placeHolderDrawable);
        updateResource(null);
        setDrawable(placeHolderDrawable);
    }

    @Override
    public void onResourceReady(
            Z resource, Matcher2<? super Z> transition) {
        // A null transition, or a test returning false, takes the plain path of setting the
        // resource and starting any animation.
        if (transition == null || !transition.test(resource, this)) {
            updateResource(resource);
        } else {
            startAnimation(resource);
        }
    }

    @Override
    public void onStart() {
        if (null != animatable) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        if (null != animatable) {
            animatable.stop();
        }
    }

    /**
     * setResource runs before startAnimation so the view already shows the resource when it begins
     * animating.
     */
    private void updateResource(Z resource) {
        setResource(resource);
        startAnimation(resource);
    }

    private void startAnimation(Z resource) {
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            // Clearing the field keeps onStart and onStop from touching a previous resource's
            // animation.
            animatable = null;
        }
    }
}
