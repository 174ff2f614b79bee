/*
 * Image view that paints a state-dependent selector drawable on top of its own content. Two
 * integers, roundKind and cornerType, are read from XML attributes at construction or set through
 * setters. onAttachedToWindow turns them into a drawable. dispatchDraw paints that drawable over
 * the whole view, and drawableStateChanged keeps its state in step with the view. The setters only
 * store values, so a change made after attaching takes effect at the next attach.
 */
package com.huawei.onlinecourse.impl.support.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStyleable;
import com.huawei.appgallery.quicknotekit.DrawableRes;

public class CourseMaskImageView extends AppCompatImageView {
    /**
     * Overlay painted over the image. It stays null until the view is attached outside edit mode,
     * and dispatchDraw paints nothing while it is null.
     */
    protected Drawable drawable;
    /**
     * Only the value 1 makes cornerType matter; any other value selects the normal mask.
     */
    protected int roundKind = 0;
    private int cornerType = 0;
    private Context context;

    public CourseMaskImageView(Context context) {
        super(context);
        this.context = context;
        readAttributes(null);
    }

    public CourseMaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
    }

    public CourseMaskImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        readAttributes(attrs);
    }

    void readAttributes(AttributeSet attrs) {
        // Clickable views receive pressed state, and that state reaches the selector overlay
        // through drawableStateChanged.
        setClickable(true);

        if (attrs != null) {
            // Missing attributes fall back to 0 for both values. The array is recycled in finally
            // even when reading fails.
            TypedArray a = context.obtainStyledAttributes(attrs, CourseStyleable.mask_view);
            try {
                roundKind = a.getInt(CourseStyleable.mask_view_round_type, 0);
                cornerType = a.getInt(CourseStyleable.mask_view_corner_type, 0);
            } catch (Exception e) {
                CourseLog.LOG.error("MaskImageView","Exception");
            } finally {
                a.recycle();
            }
        }
    }

    /**
     * For example, roundKind 1 with cornerType 3 gives the smaller all-round mask. roundKind 1
     * with cornerType 7, or any roundKind other than 1, gives the normal mask.
     */
    protected void updateDrawable() {
        if (1 == roundKind) {
            if (cornerType ==  0) {
                drawable = getResources().getDrawable(
                    DrawableRes.mask_image_allround_selector);
            } else if (cornerType == 1) {
                drawable = getResources().getDrawable(
                    DrawableRes.mask_image_allround_medium_selector);
            } else if (cornerType == 2) {
                drawable = getResources().getDrawable(
                    DrawableRes.mask_image_appicon_allround_selector);
            } else if (cornerType == 3) {
                drawable = getResources().getDrawable(
                    DrawableRes.mask_image_allround_smaller_selector);
            } else if (cornerType == 4) {
                drawable = getResources().getDrawable(
                    DrawableRes.mask_image_appicon_bigger_selector);
            } else {
                drawable = getResources().getDrawable(DrawableRes.mask_image_normal_selector);
            }
        } else {
            drawable = getResources().getDrawable(DrawableRes.mask_image_normal_selector);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (drawable == null) {
            return;
        }
        if (isInEditMode()) {
            return;
        }

        // Bounds are reset on each draw, so the overlay follows size changes and always covers the
        // full view.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        if (drawable != null) {
            // Pushes the current view state into the selector and invalidates, so the image for
            // the new state is painted.
            drawable.setState(getDrawableState());
            invalidate();
        }
        super.drawableStateChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()) {
            return;
        }
        // Resolving the drawable here rather than in a constructor lets setter calls made before
        // attaching take effect.
        updateDrawable();
    }

    public void setCornerType(int cornerType) {
        this.cornerType = cornerType;
    }

    public void setmRoundKind(int mRoundKind) {
        this.roundKind = mRoundKind;
    }
}
