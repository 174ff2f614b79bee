/*
 * Draggable floating card. Each move rewrites its FrameLayout margins, clamped to the screen with
 * an edge margin, and a touch that barely moves counts as a click. Screen size and margin are read
 * once, when the view is constructed.
 */
package com.huawei.appgallery.liveservice.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.huawei.appgallery.quicknotekit.DimenIds;

public class FloatCardView extends FrameLayout {
    private int screenWidth = getResources().getDisplayMetrics().widthPixels;
    private int screenHeight = getResources().getDisplayMetrics().heightPixels;
    private int left;
    private int top;
    private int bottom;
    private float touchOffsetX;
    private float touchOffsetY;
    private float downRawX;
    private float downRawY;
    private int edgeMargin = (int) getResources().getDimension(DimenIds.margin_m);

    public FloatCardView(Context context) {
        this(context, null);
    }

    public FloatCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isLayoutRtl() {
        return ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // The offset between the finger and the view's left and top edges is kept so the
                // card moves with the finger and its corner does not jump to the touch point.
                touchOffsetX = event.getRawX() - getLeft();
                touchOffsetY = event.getRawY() - getTop();
                break;
            case MotionEvent.ACTION_MOVE:
                left = (int) (event.getRawX() - touchOffsetX);
                top = (int) (event.getRawY() - touchOffsetY);
                bottom = top + getHeight();
                // Horizontal clamp: with screen 1080, width 300 and margin 24, left stays between
                // 24 and 756.
                if (left < edgeMargin) {
                    left = edgeMargin;
                }
                if (left > screenWidth - getWidth() - edgeMargin) {
                    left = screenWidth - getWidth() - edgeMargin;
                }
                if (top < edgeMargin) {
                    top = edgeMargin;
                    bottom = top + getHeight();
                }
                // The bottom is clamped to the screen height itself with no edge margin, while the
                // top keeps the margin.
                if (bottom > screenHeight) {
                    bottom = screenHeight;
                    top = bottom - getHeight();
                }
                FrameLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
                layoutParams.topMargin = top;
                // In RTL the left margin is set directly; otherwise the position becomes a right
                // margin, so left 100 with width 300 on a 1080 screen gives 680.
                if (isLayoutRtl()) {
                    layoutParams.leftMargin = left;
                } else {
                    layoutParams.rightMargin = screenWidth - left - getWidth();
                }
                setLayoutParams(layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                // Counts as a tap only when the finger moved less than 10 pixels on both axes
                // since ACTION_DOWN.
                if (Math.abs(event.getRawX() - downRawX) < 10 && Math.abs(event.getRawY() - downRawY) < 10) {
                    performClick();
                }
                break;
        }
        // Every event is consumed, including ACTION_CANCEL and any other action not handled above.
        return true;
    }
}
