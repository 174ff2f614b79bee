/*
 * A floating test panel that the user can move by dragging. A long press sets the dragging flag.
 * After that, touches are taken from the children, and each move shifts the view by the finger's
 * delta. The same shift is written into its FrameLayout margins, so later layouts keep the new
 * spot. bind stores the content and callback, then calls the onContentBound hook. The parent must
 * be a FrameLayout, because the layout params are cast to FrameLayout.LayoutParams.
 */
package com.huawei.onlinecourse.impl.liveservice.view.liveview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import com.huawei.appgallery.quicknotekit.ToolletCallback;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.ToolletContent;

public class BaseTestChildLayout extends LinearLayout {

    /**
     * Test content and callback given by bind; both stay null until bind is first called.
     */
    protected ToolletContent content;
    protected ToolletCallback listener;
    /**
     * 是否在拖动
     */
    protected boolean dragging;
    /**
     * 移动组件时，除了有滑动事件传递过来，还有其它事件，用viewX,viewY记录上次事件的坐标，便于获取偏移量
     */
    private int viewX, viewY;

    public BaseTestChildLayout(Context context) {
        this(context, null);
    }

    public BaseTestChildLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTestChildLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Returning true consumes the long press. The drag then starts with the next move event of
        // the same gesture.
        this.setOnLongClickListener(view -> {
            dragging = true;
            return true;
        });
    }

    /**
     * In right-to-left layouts the end margin is on the left edge, so horizontal deltas must be
     * mirrored.
     */
    private boolean isRtl() {
        return ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Hook that subclasses override to render the bound content; it does nothing here.
     */
    public void onContentBound() {
    }

    /**
     * Both fields are set before the hook runs, so onContentBound can read them.
     */
    public void bind(ToolletContent content, ToolletCallback listener) {
        this.listener = listener;
        this.content = content;
        onContentBound();
    }

    protected void updateCountdown(String countDown) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once dragging, the gesture is taken from child views, so the moves reach onTouchEvent
        // below instead of buttons or lists inside.
        if (dragging) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Replaces the requested width and height with the pixel size just laid out. Throws
        // ClassCastException if the parent is not a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.height = getMeasuredHeight();
        layoutParams.width = getWidth();
        setLayoutParams(layoutParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves while dragging,
                // which would skew view-relative coordinates.
                viewX = (int) event.getRawX();
                viewY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                // Example: down at (100, 200), then move to (130, 190), gives dx = 30 and dy =
                // -10.
                int dx = rawX - viewX;
                int dy = rawY - viewY;
                // The baseline is updated even when not dragging. If a long press starts the drag
                // mid-gesture, the first delta then counts only from the last event.
                viewX = rawX;
                viewY = rawY;
                if (dragging) {
                    // 以当前的位置为基准，平移指定的距离
                    offsetLeftAndRight(dx);
                    offsetTopAndBottom(dy);

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
                    // With bottom gravity the margin is measured up from the bottom edge. Moving
                    // up by 10 (dy = -10) grows bottomMargin by 10.
                    if ((layoutParams.gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                        layoutParams.bottomMargin -= dy;
                    } else {
                        layoutParams.topMargin += dy;
                    }

                    if (isRtl()) {
                        dx = -dx;
                    }
                    // Only the end margin is adjusted horizontally. In left-to-right layouts,
                    // moving right by 30 shrinks it by 30.
                    layoutParams.setMarginEnd(layoutParams.getMarginEnd() - dx);
                    setLayoutParams(layoutParams);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger ends the drag and consumes the event, so the long press does
                // not also act as a click.
                if (dragging) {
                    dragging = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
