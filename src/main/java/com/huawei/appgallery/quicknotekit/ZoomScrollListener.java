/*
 * Pans a view inside its container by translation on one-finger scroll, keeping it within bounds
 * that depend on the current zoom, and turns taps into clicks or callbacks. Sizes are captured on
 * the first onDown, so setScale only yields nonzero sizes after a gesture has begun; each setScale
 * then recomputes scaled size and bounds and pulls the view back if it sits past them. translateX
 * and translateY mirror the view's translation and are updated with every setTranslation call. A
 * double tap restores scale 1 and the original position, and single taps go to tapListener or
 * performClick.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.cloudservice.mediasdk.common.Logger;

/**
 * 两指缩放, 单指拖动的手势处理类
 */
public class ZoomScrollListener extends GestureDetector.SimpleOnGestureListener {
    public interface ZoomResetListener {
        /**
         * 重置动作
         */
        void onReset();
    }

    // 当前图片缩放比例
    private float scale = 1f;

    // 当前控件展示类
    private View view;

    // 当前控件容器
    private ViewGroup container;

    // 当前控件X轴平移量
    private float translateX = 0f;

    // 当前控件Y轴平移量
    private float translateY = 0f;

    // 左边界
    private float leftBound;
    // 顶部偏移
    private float topBound;
    // 右边界
    private float rightBound;
    // 底部偏移
    private float bottomBound;

    // 缩放偏移
    private float offset;

    private boolean gestureStarted = false;

    // 当前图片的宽度缩放
    private float scaledWidth = 0f;
    // 当前图片的高度缩放
    private float scaledHeight = 0f;

    // 初始宽度
    private int baseWidth = 0;
    // 初始高度
    private int baseHeight = 0;

    // 最后一次宽度
    private float lastWidth = 0f;
    // 最后一次高度
    private float lastHeight = 0f;

    // 容器宽度
    private int containerWidth = 0;
    // 容器高度
    private int containerHeight = 0;

    // 图片初始位置
    private final float originX;
    private final float originY;

    private ZoomResetListener resetListener;

    private boolean zoomEnabled = false;

    // 拖动状态：2 缩放后重置，1 到达左边界，0 到达右边界，-1 未到边界
    private int state = 2;

    /**
     * The view's position at construction, layout plus translation, which resetPosition later
     * restores.
     */
    ZoomScrollListener(ViewGroup containerView, View targetView) {
        this.view = targetView;
        this.container = containerView;
        originY = targetView.getY();
        originX = targetView.getX();
    }

    /**
     * 横向拖动
     *
     * @param offset 偏移量
     */
    private void translateHorizontal(float offset) {
        // Moves freely unless the move would reach a bound: leftward when the distance reaches
        // leftBound, rightward when it reaches rightBound. E.g. leftBound 40, translateX -30,
        // offset -20 gives 50, so it clamps to -40 with state 1; from -10 it simply moves to -30
        // with state -1.
        if ((offset >= 0 || Math.abs(translateX + offset) >= leftBound)
                && (offset <= 0 || translateX + offset >= rightBound)) {
            // 控件左移不能超过左边界，右移不能超过右边界
            if (offset < 0 && Math.abs(translateX + offset) > leftBound) {
                translateX = -leftBound;
                view.setTranslationX(-leftBound);
                state = 1;
            } else if (offset > 0 && translateX + offset > rightBound) {
                translateX = rightBound;
                view.setTranslationX(rightBound);
                state = 0;
            } else {
                // Landing exactly on a bound, or a zero offset, leaves the view where it is.
                state = -1;
                return;
            }
        } else {
            state = -1;
            translateX += offset;
            view.setTranslationX(translateX);
        }
    }

    /**
     * 垂直拖动
     *
     * @param offset y轴偏移量
     */
    private void translateVertical(float offset) {
        // 控件上移不能超过顶部边界，下移不能超过底部边界
        if ((offset < 0 && Math.abs(translateY + offset) < topBound)
                || (offset > 0 && translateY + offset < bottomBound)) {
            translateY += offset;
            view.setTranslationY(translateY);
        } else if (offset < 0 && Math.abs(translateY + offset) > topBound) {
            translateY = -topBound;
            view.setTranslationY(-topBound);
            return;
        } else {
            // Exactly reaching a bound, or a zero offset, changes nothing.
            if (!(offset > 0) || !(translateY + offset > bottomBound)) {
                return;
            }
            translateY = bottomBound;
            view.setTranslationY(bottomBound);
        }
    }

    /**
     * 重置控件位置
     */
    private void resetPosition() {
        // setX and setY adjust translation so the view returns to its position from construction.
        view.setX(originX);
        view.setY(originY);
    }

    /**
     * 水平方向的边界处理
     */
    private void alignHorizontal() {
        if (scaledWidth < containerWidth) {
            // 缩放后的尺寸容器内，居中处理
            if (zoomEnabled) {
                translateX = 0f;
                view.setTranslationX(0f);
            }
            // Bounds are the gap between container edge and scaled edge, with half the growth
            // (scaledWidth − baseWidth)/2 taken off each side; e.g. left 100, base 200, scaled 300
            // gives leftBound 50.
            leftBound = view.getLeft() - (scaledWidth - baseWidth) / 2;

            rightBound = container.getWidth() - view.getRight();
            rightBound = rightBound - (scaledWidth - baseWidth) / 2;

            // On growth, a view already translated past a bound is pulled toward center by half
            // the width gained.
            if (scaledWidth > lastWidth && translateX < 0 && -translateX > leftBound) {
                offset = (scaledWidth - lastWidth) / 2;

                view.setTranslationX(view.getTranslationX() + offset);
                translateX += offset;
            } else if (scaledWidth > lastWidth && translateX > 0 && translateX > rightBound) {
                offset = (scaledWidth - lastWidth) / 2;

                view.setTranslationX(view.getTranslationX() - offset);
                translateX -= offset;
            }

        } else {
            // 缩放超过容器尺寸，移动处理
            leftBound = (scaledWidth - baseWidth) / 2 - (container.getWidth() - view.getRight());
            rightBound = (scaledWidth - baseWidth) / 2 - view.getLeft();

            // On shrinking, a translation past the bound is pulled back by half the width lost.
            if (scaledWidth < lastWidth && translateX < 0 && -translateX > leftBound) {
                offset = (lastWidth - scaledWidth) / 2;

                view.setTranslationX(view.getTranslationX() + offset);
                translateX += offset;
            } else if (scaledWidth < lastWidth && translateX > 0 && translateX > rightBound) {
                offset = (lastWidth - scaledWidth) / 2;

                view.setTranslationX(view.getTranslationX() - offset);
                translateX -= offset;
            }
        }
    }

    /**
     * 垂直方向的边界处理
     */
    private void alignVertical() {
        if (scaledHeight < containerHeight) {
            // 缩放后的尺寸容器内，居中处理
            topBound = view.getTop() - (scaledHeight - baseHeight) / 2;

            bottomBound = container.getHeight() - view.getBottom();
            bottomBound = bottomBound - (scaledHeight - baseHeight) / 2;
            if (zoomEnabled) {
                translateY = 0f;
                view.setTranslationY(0f);
            }

            if (scaledHeight > lastHeight && translateY < 0 && -translateY > topBound) {
                offset = (scaledHeight - lastHeight) / 2;

                view.setTranslationY(view.getTranslationY() + offset);
                translateY += offset;
            } else if (scaledHeight > lastHeight && translateY > 0 && translateY > bottomBound) {
                offset = (scaledHeight - lastHeight) / 2;

                view.setTranslationY(view.getTranslationY() - offset);
                translateY -= offset;
            }
        } else {
            // 缩放超过容器尺寸，移动处理
            topBound = (scaledHeight - baseHeight) / 2 - (container.getHeight() - view.getBottom());
            bottomBound = (scaledHeight - baseHeight) / 2 - view.getTop();

            if (scaledHeight < lastHeight && translateY < 0 && -translateY > topBound) {
                offset = (lastHeight - scaledHeight) / 2;

                view.setTranslationY(view.getTranslationY() + offset);
                translateY += offset;
            } else if (scaledHeight < lastHeight && translateY > 0 && translateY > bottomBound) {
                offset = (lastHeight - scaledHeight) / 2;

                view.setTranslationY(view.getTranslationY() - offset);
                translateY -= offset;
            }
        }
    }

    public int getState() {
        return state;
    }

    void setScale(float zoomScale) {
        // Without a prior onDown, baseWidth and baseHeight are 0, so both scaled sizes stay 0.
        scaledWidth = baseWidth * zoomScale;
        scaledHeight = baseHeight * zoomScale;

        // 根据当前缩放修正位置
        alignHorizontal();
        alignVertical();

        // Saved after aligning so the next setScale can tell growth from shrinking.
        lastWidth = scaledWidth;
        lastHeight = scaledHeight;

        scale = zoomScale;
        // State 2 marks that the last change was a scale, not a drag to an edge.
        state = 2;
    }

    void setResetListener(ZoomResetListener resetListener) {
        this.resetListener = resetListener;
    }

    private Refreshable2 tapListener;

    public void setTapListener(Refreshable2 runnable) {
        this.tapListener = runnable;
    }

    public void setZoomEnabled(boolean zoomEnable) {
        this.zoomEnabled = zoomEnable;
    }

    void resetZoom() {
        // Acts only when zoomed; the listener runs before sizes and position are restored.
        if (scale != 1f) {
            scale = 1f;
            ZoomResetListener listener = resetListener;
            if (listener != null) {
                listener.onReset();
            }
            setScale(1f);
            resetPosition();
            // Resynchronize the mirrors with what resetPosition wrote to the view.
            translateX = view.getTranslationX();
            translateY = view.getTranslationY();
        }
    }

    /**
     * 处理双击事件, 重置状态
     * @param event 双击事件
     * @return 触摸事件是否需要被消费
     */
    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        Logger.d("ScrollGestureListener", "on Double Tap Event");
        // Called for each event inside a double tap; only the final up resets, and every event is
        // consumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            resetZoom();
        }
        return true;
    }

    /**
     * 是否对触摸事件处理
     * @param event 按下事件
     * @return 触摸事件是否需要被消费
     */
    @Override
    public boolean onDown(MotionEvent event) {
        Logger.d("ScrollGestureListener", "gesture on Down ");
        if (!gestureStarted) {
            gestureStarted = true;

            // 获取当前图片边框位置
            leftBound = view.getLeft();
            topBound = view.getTop();

            rightBound = container.getWidth() - view.getRight();
            bottomBound = container.getHeight() - view.getBottom();

            baseWidth = view.getWidth();
            baseHeight = view.getHeight();

            lastHeight = baseHeight;
            lastWidth = baseWidth;

            // 宽高缩放
            scaledWidth = baseWidth;
            scaledHeight = baseHeight;

            containerWidth = container.getWidth();
            containerHeight = container.getHeight();
        }
        return true;
    }

    /**
     * 处理gesture滚动事件
     *
     * @param e1 按下事件
     * @param e2 当前移动事件
     * @param distanceX x轴滚动距离
     * @param distanceY y轴滚动距离
     * @return 触摸事件是否需要被消费
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Logger.d("ScrollGestureListener", "gesture on Scroll ");
        // GestureDetector reports previous minus current position, so negating gives the finger's
        // direction of movement.
        distanceX = -distanceX;
        distanceY = -distanceY;
        // When zoomed or zoom is enabled, an axis pans only if the scaled view overflows the
        // container on it; otherwise both axes pan within bounds.
        if (zoomEnabled || scale > 1f) {
            if (scaledWidth > containerWidth) {
                translateHorizontal(distanceX);
            }
            if (scaledHeight > containerHeight) {
                translateVertical(distanceY);
            }
        } else {
            translateHorizontal(distanceX);
            translateVertical(distanceY);
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    /**
     * 处理单击确认事件, 通知点击监听
     * @param e 单击事件
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        Refreshable2 listener = tapListener;
        if (listener != null) {
            // refresh is the only call made for a confirmed single tap; the return value comes
            // from the base class.
            listener.refresh();
        }
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Visible rectangle of the scaled view: an overflowing axis spans the whole container,
        // otherwise the edges widen by half the growth and shift by translation. E.g. view
        // 100..300, scaled 300, translationX 20 gives 70..370.
        float l = scaledWidth > containerWidth ? 0f : view.getLeft() + view.getTranslationX() - (scaledWidth - baseWidth) / 2;
        float top = scaledHeight > containerHeight ? 0f : view.getTop() + view.getTranslationY() - (scaledHeight - baseHeight) / 2;
        float right =
                scaledWidth > containerWidth ? containerWidth : container.getWidth() - (container.getWidth() - view.getRight() - (scaledWidth - baseWidth) / 2) + view.getTranslationX();
        float bottom = scaledHeight > containerHeight ? containerHeight : container.getHeight() - (container.getHeight() - view.getBottom() - (scaledHeight - baseHeight) / 2) + view.getTranslationY();

        RectF rectF = new RectF(l, top, right, bottom);
        boolean isInside = rectF.contains(e.getX(), e.getY());
        // Only taps inside that rectangle become a click on the view.
        if (isInside) {
            view.performClick();
        }
        return super.onSingleTapUp(e);
    }
}
