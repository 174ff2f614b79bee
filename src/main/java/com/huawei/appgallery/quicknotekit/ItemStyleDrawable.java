/*
 * Draws the background or, while an item-style frame plays, that frame, scaled about the centre of
 * the bounds by a factor that a ValueAnimator moves between the style's normal and pressed scales.
 * The parent's press and release hooks pick the style's down or up key, look the frame up in the
 * style's icon map and start it if it is Animatable. With no style set, both hooks do only the
 * parent's work. The parent's own drawing runs after the scaled content and is not scaled.
 */
package com.huawei.appgallery.quicknotekit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

/**
 * A button icon that plays its item style on touch: a press scales the background to the pressed
 * scale and plays the down-animation drawable, a release scales it back and plays the up one.
 */
public class ItemStyleDrawable extends AnimatedPressDrawable {
    private final Drawable background;

    private ItemStyle itemStyle;

    private Drawable currentFrame;

    private ValueAnimator scaleAnimator;

    /**
     * Starts at 1 so nothing is scaled until a style supplies a positive normal scale.
     */
    private float scale = 1f;

    /** The context is the button's; the drawables are already resolved from it. */
    public ItemStyleDrawable(Context context, Drawable background) {
        this.background = background;
    }

    public void setItemStyle(ItemStyle itemStyle) {
        this.itemStyle = itemStyle;
        // A normal scale of zero or less keeps the current scale.
        if (itemStyle != null && itemStyle.getNormalScale() > 0f) {
            scale = itemStyle.getNormalScale();
        }
        invalidateSelf();
    }

    @Override
    public void startPressAnimation() {
        super.startPressAnimation();
        if (itemStyle != null) {
            playStyle(itemStyle.getDownAnimationKey(), itemStyle.getPressedScale());
        }
    }

    @Override
    public void startReleaseAnimation() {
        super.startReleaseAnimation();
        if (itemStyle != null) {
            playStyle(itemStyle.getUpAnimationKey(), itemStyle.getNormalScale());
        }
    }

    private void playStyle(String key, float targetScale) {
        HashMap<String, Drawable> frames = itemStyle.getIcons();
        // A missing key or icon map clears the frame, so draw falls back to the background.
        currentFrame = frames == null || key == null ? null : frames.get(key);
        if (currentFrame != null) {
            currentFrame.setBounds(getBounds());
            // Sharing this drawable's callback lets the frame's own animation invalidate the
            // hosting view.
            currentFrame.setCallback(getCallback());
            if (currentFrame instanceof Animatable) {
                ((Animatable) currentFrame).start();
            }
        }
        // Cancelling first lets a quick release start from the scale the press reached, since the
        // new animator begins at the current scale. For example, a press from 1.0 to 0.9 cut off
        // at 0.95 releases from 0.95 back to 1.0.
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        // A target of zero or less leaves the scale where it is and only redraws.
        if (targetScale <= 0f) {
            invalidateSelf();
            return;
        }
        scaleAnimator = ValueAnimator.ofFloat(scale, targetScale);
        scaleAnimator.setDuration(itemStyle.getDuration());
        if (itemStyle.getInterpolator() != null) {
            scaleAnimator.setInterpolator(itemStyle.getInterpolator());
        }
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        scaleAnimator.start();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (background != null) {
            background.setBounds(bounds);
        }
        if (currentFrame != null) {
            currentFrame.setBounds(bounds);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return background != null ? background.getIntrinsicWidth() : super.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return background != null ? background.getIntrinsicHeight() : super.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Saving and restoring confines the scale to the content, so super.draw runs on an
        // untransformed canvas.
        int saveCount = canvas.save();
        canvas.scale(scale, scale, bounds.exactCenterX(), bounds.exactCenterY());
        Drawable shown = currentFrame != null ? currentFrame : background;
        if (shown != null) {
            shown.draw(canvas);
        }
        canvas.restoreToCount(saveCount);
        super.draw(canvas);
    }
}
