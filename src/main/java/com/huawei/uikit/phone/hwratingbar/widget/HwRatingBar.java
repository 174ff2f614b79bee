package com.huawei.uikit.phone.hwratingbar.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.huawei.uikit.animations.animator.HwHoverAnimationUtils;
import com.huawei.uikit.phone.hwratingbar.R;

/**
 * the HwRatingBar view that can be touched to change rating value, with hover
 * highlighting and keyboard focus drawing for each star.
 */
public class HwRatingBar extends com.huawei.uikit.hwratingbar.widget.HwRatingBar {
    private static final String TAG = "HwRatingBar";

    private static final int NO_HOVER_INDEX = -1;
    private static final int HOVER_SHOW = 1;
    private static final int HOVER_HIDE = 2;

    private int hoveredIndex = NO_HOVER_INDEX;
    private int hoverRadius = 0;
    private int hoverAlpha = 0;
    private int normalAlpha = 0;
    private Paint hoverPaint = new Paint();
    int[] hoverAlphas;
    private ValueAnimator[] alphaAnimators;

    /**
     * create HwRatingBar object with Context.
     *
     * @param context application environment by HwRatingBar attach to
     */
    public HwRatingBar(Context context) {
        this(context, null);
    }

    /**
     * create HwRatingBar object with Context and AttributeSet.
     *
     * @param context application environment by HwRatingBar attach to
     * @param attrs The attributes of the XML tag that is inflating the view.
     */
    public HwRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwRatingBarStyle);
    }

    /**
     * create HwRatingBar object with Context, AttributeSet and attribute defStyle.
     *
     * @param context application environment by HwRatingBar attach to
     * @param attrs The attributes of the XML tag that is inflating the view.
     * @param defStyle An attribute in the current theme that contains a reference to
     *                 a style resource that supplies default values for the view. Can be 0 to not look for defaults.
     */
    public HwRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handleRatingBarWithVectorDrawable();
        initHoverState();
    }

    /**
     * Each star is a square of mSampleWidth pixels laid out left to right. With a width of 48,
     * index 2 gives left 96, right 144 and height 48.
     */
    private Rect getStarRect(int index) {
        return new Rect(index * mSampleWidth, 0, (index + 1) * mSampleWidth, mSampleWidth);
    }

    /**
     * Runs from the constructor and again from setNumStars. The arrays are rebuilt to the new star
     * count, so any earlier per-star alpha and animator references are dropped.
     */
    private void initHoverState() {
        if (alphaAnimators != null) {
            for (ValueAnimator oldAnimator : alphaAnimators) {
                if (oldAnimator != null) {
                    oldAnimator.cancel();
                }
            }
        }
        int numStars = getNumStars();
        hoverAlphas = new int[numStars];
        alphaAnimators = new ValueAnimator[numStars];
        for (int i = 0; i < numStars; i++) {
            hoverAlphas[i] = 0;
        }

        // A missing radius resource leaves hoverRadius unchanged, which is 0 on first init, so
        // highlights get square corners.
        try {
            Resources resources = getResources();
            hoverRadius = resources.getDimensionPixelSize(R.dimen.hwratingbar_radius);
        } catch (Resources.NotFoundException notFoundException) {
            Log.d(TAG, "initHoverStatus: resource radius not found");
        }
        // The peak hover alpha is taken from the color's own alpha, so the highlight never gets
        // more opaque than the configured color.
        int color = getHoveredDrawableColor();
        hoverAlpha = Color.alpha(color);
        hoverPaint.setColor(color);
    }

    /**
     * Index -1 (no hover) and out-of-range indexes are ignored here. This lets callers pass the
     * previous index without checking it.
     */
    private void startHoverAnimation(int index, int targetAlpha) {
        if (index < 0 || index >= getNumStars()) {
            return;
        }
        // A running animator for this star is cancelled so two animators never write the same
        // slot. The new one starts from the current alpha, so a fade that reverses mid-way stays
        // smooth.
        ValueAnimator animator = alphaAnimators[index];
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        animator = HwHoverAnimationUtils.getAlphaAnimator(hoverAlphas[index], targetAlpha);
        animator.addUpdateListener(new HoverAnimatorListener(this, index));
        alphaAnimators[index] = animator;
        animator.start();
    }

    /**
     * Draws the hover highlights and the focused drawable on the canvas.
     *
     * @param canvas canvas for drawing
     */
    private void drawHoverAndFocus(Canvas canvas) {
        Drawable focused = getFocusedDrawable();

        // With zero stars there is nothing to highlight or focus.
        if (getNumStars() == 0) {
            return;
        }

        // draw hover
        if (hasWindowFocus() && !isIndicator() && getHoveredDrawableColor() != 0) {
            // The length check guards against hoverAlphas being shorter than the star count.
            for (int i = 0; i < getNumStars() && hoverAlphas != null && i < hoverAlphas.length; i++) {
                if (hoverAlphas[i] == 0) {
                    continue;
                }
                hoverPaint.setAlpha(hoverAlphas[i]);
                RectF rectF = getStarRectF(i);
                canvas.drawRoundRect(rectF, hoverRadius, hoverRadius, hoverPaint);
            }
        }

        // draw focus
        if (!isInTouchMode() && focused != null && isFocused() && hasWindowFocus()) {
            // Focus sits on the last fully filled star. With rating 3.5 and 5 stars, LTR gives
            // index 2 and RTL gives 5 - 3 = 2.
            int focusIndex = (int) getRating();
            if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                focusIndex = getNumStars() - focusIndex;
            } else {
                focusIndex = focusIndex - 1;
            }
            // draw focus only when touchable.
            if (!isIndicator() && focusIndex >= 0) {
                focused.setBounds(getStarRect(focusIndex));
                focused.draw(canvas);
            }
        }
    }

    private void handleHoverMotion(MotionEvent event) {
        mMotionX = event.getX();
        int index = getMouseIndex();
        setHoverIndex(index);
    }

    private RectF getStarRectF(int index) {
        return new RectF(index * mSampleWidth, 0, (index + 1) * mSampleWidth, mSampleWidth);
    }

    /**
     * Fades the new star in and the old one out. hoveredIndex is updated only afterwards, so the
     * old index is still available for the fade-out.
     */
    private void setHoverIndex(int index) {
        if (index != hoveredIndex) {
            startHoverAnimation(index, hoverAlpha);
            startHoverAnimation(hoveredIndex, normalAlpha);
            hoveredIndex = index;
        }
    }

    private String getRatingBarContentDescription() {
        int rating = (int) getRating();
        String description = "";
        try {
            // Quantity 2 is used only for ratings above 1; ratings 0 and 1 both use the singular
            // form. If the resource is missing, an empty description is returned.
            description = getContext().getResources().getQuantityString(R.plurals.star_progress,
                    rating > 1 ? 2 : 1, Integer.valueOf(rating));
        } catch (Resources.NotFoundException exception) {
            Log.e(TAG, "Resource not found when get description.");
        }
        return description;
    }

    /**
     * Handles draw event.
     *
     * @param canvas canvas for drawing
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Hover highlights are drawn before the stars so they appear behind them.
        drawHoverAndFocus(canvas);
        super.onDraw(canvas);
    }

    /**
     * Handles hover event.
     *
     * @param event event of motion movement
     * @return the result of the super implementation, or false if the event is null.
     */
    @Override
    public boolean onHoverEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        // When the view is disabled or no hover color is set, hover tracking is skipped entirely.
        if (!isEnabled() || getHoveredDrawableColor() == 0) {
            return super.onHoverEvent(event);
        }

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_HOVER_ENTER:
            case MotionEvent.ACTION_HOVER_MOVE:
                setHovered(true);
                handleHoverMotion(event);
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                setHovered(false);
                // Clearing the index fades out whichever star was highlighted.
                setHoverIndex(NO_HOVER_INDEX);
                break;
            default:
                break;
        }
        return super.onHoverEvent(event);
    }

    /**
     * Handles initialize accessibility event.
     *
     * @param event accessibility event to respond
     */
    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        if (event == null) {
            return;
        }
        super.onInitializeAccessibilityEvent(event);
        event.setContentDescription(getRatingBarContentDescription());
        event.setItemCount(getNumStars());
        event.setCurrentItemIndex((int) getRating());
    }

    /**
     * Handles initialize accessibility node info.
     *
     * @param info information of accessibility node
     */
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        if (info == null) {
            return;
        }
        super.onInitializeAccessibilityNodeInfo(info);
        // This is set after the super call so it overrides the class name the base class filled
        // in.
        info.setClassName(null);
        info.setContentDescription(getRatingBarContentDescription());
    }

    /**
     * Handles key-down event.
     *
     * @param keyCode the key code of the keyboard
     * @param event event of key-down
     * @return true if the rating was changed by a left/right key; false if the event is null or the view is disabled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event == null || !isEnabled()) {
            return false;
        }
        // One key press moves the rating by one step. In RTL the left and right keys are swapped
        // so that left still points toward the lower visual side.
        float diff = getStepSize();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                float value = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? getRating() + diff : getRating() - diff;
                setRating(value);
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                float rating = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? getRating() - diff : getRating() + diff;
                setRating(rating);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Measures the view so that its width fits the number of stars.
     *
     * @param widthMeasureSpec A specification of horizontal space requirements as imposed by the parent.
     *                         The requirements are encoded with {@link  android.view.View.MeasureSpec}.
     * @param heightMeasureSpec A specification of vertical space requirements as imposed by the parent.
     *                          The requirements are encoded with {@link  android.view.View.MeasureSpec}
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super method must be called first
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int measuredHeight = getMeasuredHeight();
        // From LOLLIPOP onward the width is recomputed as height × numStars, e.g. 48 × 5 = 240,
        // subject to the parent's spec. Below that, only the star width is matched to the height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setMeasuredDimension(
                    View.resolveSizeAndState(Math.round(measuredHeight * getNumStars()),
                            widthMeasureSpec, 0),
                    measuredHeight);
        } else {
            mSampleWidth = measuredHeight;
        }
    }

    @Override
    public void setNumStars(int numStars) {
        super.setNumStars(numStars);
        // The hover arrays must match the new star count, or indexes from the new layout could
        // fall outside them.
        initHoverState();
    }
}
