/*
 * An image view that draws a state-aware mask drawable over its normal content. Round kind and
 * corner type come from mask_view XML attributes or from the setters. When the view is attached to
 * a window, updateMaskDrawable turns them into one drawable resource. dispatchDraw then stretches
 * that drawable over the whole view after the content is drawn, and drawableStateChanged passes
 * the view's states to it, so a selector can react to presses. The constructors make the view
 * clickable, so it receives pressed state.
 */
package com.huawei.appgallery.aguikit.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.appgallery.aguikit.AgUikitLogger;
import com.huawei.appgallery.quicknotekit.AgUiKitDrawableResources;
import com.huawei.appgallery.quicknotekit.StyleableResources;

/**
 * Image view with a mask drawable drawn over its content.
 */
public class MaskImageView extends ImageView {

    /**
     * Stays null until the view is attached; while it is null, nothing is drawn over the content.
     */
    protected Drawable maskDrawable;

    /**
     * A value of 1 selects the rounded mask family keyed by cornerType; any other value gives the
     * normal mask.
     */
    protected int roundKind = 0;

    /**
     * Only consulted when roundKind is 1. Values 0 to 5 each pick their own rounded selector, and
     * anything else falls back to the normal one.
     */
    private int cornerType = 0;

    private Context context;

    public MaskImageView(Context context) {
        super(context);
        this.context = context;
        readAttributes(null);
    }

    public MaskImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        readAttributes(attributeSet);
    }

    public MaskImageView(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
        this.context = context;
        readAttributes(attributeSet);
    }

    /**
     * Picks the mask drawable for the current round kind and corner type.
     */
    protected void updateMaskDrawable() {
        // Example: roundKind 1 with cornerType 2 gives the big all-round selector, while roundKind
        // 1 with cornerType 7, or roundKind 0 with any corner type, gives the normal selector.
        if (1 == roundKind) {
            if (cornerType == 0) {
                maskDrawable = getResources().getDrawable(AgUiKitDrawableResources.aguikit_mask_image_allround_small_selector);
            } else if (cornerType == 1) {
                maskDrawable = getResources().getDrawable(AgUiKitDrawableResources.aguikit_mask_image_allround_medium_selector);
            } else if (cornerType == 2) {
                maskDrawable = getResources().getDrawable(AgUiKitDrawableResources.aguikit_mask_image_allround_big_selector);
            } else if (cornerType == 3) {
                maskDrawable = getResources().getDrawable(AgUiKitDrawableResources.aguikit_mask_image_allround_smaller_selector);
            } else if (cornerType == 4) {
                maskDrawable = getResources().getDrawable(AgUiKitDrawableResources.aguikit_mask_image_allround_bigger_selector);
            } else if (cornerType == 5) {
                maskDrawable = getResources().getDrawable(AgUiKitDrawableResources.aguikit_mask_image_allround_appicon_selector);
            } else {
                maskDrawable = getResources().getDrawable(AgUiKitDrawableResources.aguikit_mask_image_normal_selector);
            }
        } else {
            maskDrawable = getResources().getDrawable(AgUiKitDrawableResources.aguikit_mask_image_normal_selector);
        }

    }

    /**
     * Called from every constructor. With a null set, both values keep their default of 0. If
     * reading fails, the error is logged and any value not yet read keeps its default; the typed
     * array is recycled either way.
     */
    void readAttributes(AttributeSet attributeSet) {
        setClickable(true);
        if (attributeSet != null) {
            TypedArray attributes = context.obtainStyledAttributes(attributeSet, StyleableResources.mask_view);

            try {
                this.roundKind = attributes.getInt(StyleableResources.mask_view_round_type, 0);
                this.cornerType = attributes.getInt(StyleableResources.mask_view_corner_type, 0);
            } catch (Exception e) {
                AgUikitLogger.instance.error("MaskImageView", e.toString());
            } finally {
                attributes.recycle();
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (maskDrawable == null) {
            return;
        }

        // In edit mode the mask is never resolved, because onAttachedToWindow returns early, so
        // the second check is a further guard for the layout preview.
        if (isInEditMode()) {
            return;
        }

        // Bounds are reset on every draw so the mask follows size changes without needing a size
        // callback.
        maskDrawable.setBounds(0, 0, getWidth(), getHeight());
        maskDrawable.draw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        if (maskDrawable != null) {
            // Copies the view's current state, such as pressed, into the selector and redraws it
            // so the mask shows the matching state at once.
            maskDrawable.setState(getDrawableState());
            this.invalidate();
        }
        super.drawableStateChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (isInEditMode()) {
            return;
        }
        // The mask is chosen only at attach time, so changes made by setCornerType or
        // setmRoundKind show up only after the next attach.
        updateMaskDrawable();
    }

    /**
     * Does not redraw or re-pick the mask; the value is used at the next onAttachedToWindow.
     */
    public void setCornerType(int type) {
        this.cornerType = type;
    }

    public void setmRoundKind(int type) {
        this.roundKind = type;
    }
}
