/*
 * Animates a mask strength between 0 and 1 and draws it as a translucent black circle. The press
 * and release methods both call animateTo, which cancels any running animator and starts a new one
 * from the current value. A release during a press therefore reverses from wherever the mask is.
 * Each animation frame stores the new value, redraws and notifies the listener. draw scales the
 * paint's alpha by that value.
 */
package com.huawei.appgallery.quicknotekit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A round mask that darkens while it is pressed: a press animates its strength from 0 to 1, a
 * release back to 0, and each step is reported to the animation listener.
 */
public class AnimatedPressDrawable extends Drawable {
    private static final long PRESS_DURATION = 100L;

    private static final long RELEASE_DURATION = 250L;

    /**
     * The colour is black with an alpha of 0x1A, which is 26 out of 255.
     */
    private static final int MASK_COLOR = 0x1A000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ValueAnimator animator;

    private float value;

    private AnimationUpdateListener animationUpdateListener;

    public AnimatedPressDrawable() {
        paint.setColor(MASK_COLOR);
    }

    public AnimationUpdateListener getAnimationUpdateListener() {
        return animationUpdateListener;
    }

    public void setAnimationUpdateListener(AnimationUpdateListener listener) {
        animationUpdateListener = listener;
    }

    /** Starts darkening the mask. */
    public void startPressAnimation() {
        animateTo(1f, PRESS_DURATION);
    }

    /** Starts clearing the mask. */
    public void startReleaseAnimation() {
        animateTo(0f, RELEASE_DURATION);
    }

    private void animateTo(float target, long duration) {
        if (animator != null) {
            animator.cancel();
        }
        // The animation starts from the current value, not from an end point. A release at 0.6
        // runs from 0.6 to 0 and still takes the full 250 ms.
        animator = ValueAnimator.ofFloat(value, target);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                value = (float) animation.getAnimatedValue();
                invalidateSelf();
                if (animationUpdateListener != null) {
                    animationUpdateListener.onAnimationUpdate(value);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Each animator gets its own flag. cancel() also triggers onAnimationEnd, and the flag
            // keeps a superseded animation from reporting an end to the listener.
            private boolean isCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                isCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isCanceled && animationUpdateListener != null) {
                    animationUpdateListener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn at zero strength, so the mask is invisible when at rest.
        if (value <= 0f) {
            return;
        }
        Rect bounds = getBounds();
        int alpha = paint.getAlpha();
        // The base alpha is scaled by the strength. For example, a base of 26 at a value of 0.5
        // draws at 13.
        paint.setAlpha((int) (alpha * value));
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(),
                Math.min(bounds.width(), bounds.height()) / 2f, paint);
        // The base alpha is restored so that the next frame scales the original value and not the
        // reduced one.
        paint.setAlpha(alpha);
    }

    @Override
    public void setAlpha(int alpha) {
        // This replaces the base alpha that draw later scales by the animated value.
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
