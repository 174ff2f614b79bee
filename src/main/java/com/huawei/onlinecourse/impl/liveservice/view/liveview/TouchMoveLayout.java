/*
 * Lets the user drag this layout's first child with a finger. On release it slides the child
 * horizontally back within the layout and places it vertically within the layout at once. onLayout
 * records the layout's bounds and the child. ACTION_DOWN starts a drag only when the press lands
 * on the child, and ACTION_MOVE re-lays the child at the finger position minus the grab offset.
 * ACTION_UP clamps and animates the child, and a release within 24 pixels of the press counts as a
 * click on the child.
 */
package com.huawei.onlinecourse.impl.liveservice.view.liveview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

/**
 * Lets the first child be dragged around and snaps it back inside the layout's bounds on release.
 */
public class TouchMoveLayout extends RelativeLayout {

    /**
     * Child bounds taken at the press and again at the release; their width and height size every
     * move and every animation frame.
     */
    Rect childRect;
    boolean dragging = false;
    /**
     * Distance from the press point to the child's top-left corner, which keeps the child from
     * jumping to the finger.
     */
    int offsetX = 0;
    int offsetY = 0;
    int downX = 0;
    int downY = 0;
    boolean moved = false;
    private Rect parentRect;
    private View childView;
    private OnClickListener childClickListener;

    public TouchMoveLayout(final Context context) {
        this(context, null);
    }

    public TouchMoveLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchMoveLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }


    public TouchMoveLayout(final Context context, final AttributeSet attrs, final int defStyleAttr,
                           final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Keeps the left edge between 0 and the layout width minus the child width. With a layout 1080
     * wide and a child 300 wide, -40 becomes 0, 900 becomes 780 and 400.7 becomes 400. parentRect
     * is set in onLayout, so a layout pass must have run first.
     */
    private int clampLeft(final float left) {
        int limit = parentRect.width() - childRect.width();
        if (left < 0) {
            return 0;
        } else if (left > limit) {
            return limit;
        } else {
            return (int) left;
        }
    }

    /**
     * Same rule on the vertical axis, bounded by the layout height minus the child height.
     */
    private int clampTop(final float top) {
        int limit = parentRect.height() - childRect.height();
        if (top < 0) {
            return 0;
        } else if (top > limit) {
            return limit;
        } else {
            return (int) top;
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        // Skip relayout after a drag so the child keeps its dragged position
        if (moved) {
            return;
        }
        super.onLayout(changed, l, t, r, b);
        // Only the width and height of these bounds are used, as the limits for the clamps.
        parentRect = new Rect(l, t, r, b);
        if (getChildCount() > 0) {
            childView = getChildAt(0);
        }
    }

    private Rect getNewChildRect() {
        if (childView != null) {
            return new Rect(childView.getLeft(), childView.getTop(), childView.getRight(), childView.getBottom());
        }
        return new Rect(0, 0, 0, 0);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Coordinates are relative to this layout, the same space as the child's left and
                // top.
                downX = (int) event.getX();
                downY = (int) event.getY();

                childRect = getNewChildRect();
                // A press outside the child starts no drag and leaves the event to the superclass.
                // Returning true on a hit claims the rest of the gesture.
                dragging = this.isInside(downX, downY, childRect);
                if (dragging) {
                    // Example: a child left of 200 and a press at x 250 give -50, so a move to x
                    // 400 places the child's left at 350.
                    offsetX = childRect.left - downX;
                    offsetY = childRect.top - downY;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX() + offsetX;
                int y = (int) event.getY() + offsetY;
                if (dragging) {
                    // No clamping happens during the drag, so the child may leave the layout until
                    // it is released.
                    moveChildTo(x, y);
                    // Once any move goes beyond the slop, moved stays true.
                    moved |= hasMovedBeyondSlop(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Reads the child's position as the drag left it.
                childRect = getNewChildRect();
                final int startX = childRect.left;
                // Only x is animated, from the current left to its clamped value over 150 ms. The
                // clamped top is used on every frame, so a vertical correction shows at once on
                // the first frame.
                animateTo(startX, clampLeft(startX), clampTop(childRect.top));
                // Measured from the press point to the release point only. A release 30 pixels
                // below the press is not a click, while one within 24 pixels on both axes is, even
                // if the finger wandered farther during the move.
                boolean moveOutside = hasMovedBeyondSlop(event);
                if (!moveOutside) {
                    if (childClickListener != null) {
                        childClickListener.onClick(childView);
                    }
                }
                // reset leaves moved and childRect as they are; the animation keeps reading
                // childRect for the child's size.
                reset();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void reset() {
        dragging = false;
        offsetX = 0;
        offsetY = 0;
        downX = 0;
        downY = 0;
    }

    private void moveChildTo(final int x, final int y) {
        if (childView != null) {
            // Calling layout directly places the child without a layout request; onLayout returns
            // early once moved is set so that this position is not undone.
            childView.layout(x, y, x + childRect.width(), y + childRect.height());
        }
    }

    private void animateTo(final int startX, final int endX, final int y) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startX, endX);
        valueAnimator.setDuration(150);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                int currentX = (int) animation.getAnimatedValue();
                moveChildTo(currentX, y);
            }
        });
        valueAnimator.start();
    }

    private boolean isInside(final int x, final int y, final Rect rect) {
        return rect.contains(x, y);
    }

    private boolean hasMovedBeyondSlop(final MotionEvent event) {
        float deltaX = Math.abs(event.getX() - downX);
        float deltaY = Math.abs(event.getY() - downY);
        // The 24-pixel threshold applies to each axis separately, not to the diagonal distance.
        int touchSlop = 24;
        return deltaX > touchSlop || deltaY > touchSlop;
    }

    /**
     * The listener receives the child view when a release stays within the threshold.
     */
    public void setOnChildViewClickListener(final OnClickListener listener) {
        childClickListener = listener;
    }
}
