/*
 * A container that follows the finger once setMoveView(true) is called. It watches touches in
 * onInterceptTouchEvent without claiming them, then moves and shrinks itself with the drag. It
 * sends message 2 (content scale) and message 0 (background alpha) to an injected Handler and
 * tints the status bar to match. A release past a distance threshold animates it to the rectangle
 * from setTargetPosition and then sends message 1. A shorter release after a real move snaps it
 * back.
 */
package com.huawei.appgallery.videokit.impl.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * DragFrameLayout
 * 
 */
public class DragFrameLayout extends FrameLayout {

    private boolean moveEnabled = false;

    /**
     * Set true on ACTION_DOWN and cleared by each move past touch slop, so on release a false
     * value means the view was actually moved.
     */
    private volatile boolean dragging = false;

    private float startX;

    private float startY;

    /**
     * The translation at touch-down; drag distance and the dismiss test are measured from here,
     * not from zero.
     */
    private float startTranslationX;

    private float startTranslationY;

    private int viewWidth;

    private int viewHeight;

    /**
     * targetX and targetY hold the location passed to setTargetPosition; targetOffsetX and
     * targetOffsetY hold its width and height.
     */
    private int targetX;

    private int targetY;

    private int targetOffsetX;

    private int targetOffsetY;

    /**
     * The scale the exit animation ends at, recomputed on each touch-down as target height over
     * view width.
     */
    private float targetScale;

    private float contentScale;

    private float backgroundAlpha;

    private Handler handler;

    /**
     * touch scroll滑动距离临界值，达到此值认为是移动
     */
    private int touchSlop;

    /**
     * 退出大图的临界点，手指触点到原始中心的距离斜边距离，与ViewWidth的比值
     */
    private float dismissRatio;

    /**
     * 退出大图动画时间
     */
    private long animDuration;

    /**
     * 背景透明度渐变距离与View高度的比值
     */
    private float minScale;

    public DragFrameLayout(Context context) {
        super(context);
        initDefaults();
        // 手指滑动超过此距离，认为是滑动
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private void initDefaults() {
        dismissRatio = 0.2f;
        animDuration = 300L;
        minScale = 0.5f;
    }

    /**
     * 设置可以移动，默认关闭
     */
    public void setMoveView(boolean isCanMove) {
        moveEnabled = isCanMove;
    }

    /**
     * Replaces View's own handler lookup with the injected one, so this returns null until
     * setHandler is called.
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean isDragging() {
        return this.dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (moveEnabled) {
            int action = event.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    dragging = true;
                    startX = event.getRawX();
                    startY = event.getRawY();
                    startTranslationX = getTranslationX();
                    startTranslationY = getTranslationY();
                    viewWidth = getMeasuredWidth();
                    viewHeight = getMeasuredHeight();
                    // Example: a 300-pixel-high target on a 1080-pixel-wide view gives 300 / 1080
                    // ≈ 0.278.
                    targetScale = (float) targetOffsetY / getMeasuredWidth();
                    break;
                case MotionEvent.ACTION_MOVE:
                    handleDragMove(event);
                    break;
                case MotionEvent.ACTION_UP:
                    // Distance is measured from the touch-down translation; on a 1080-wide view
                    // the exit starts at 1080 × 0.2 = 216 pixels.
                    float moveDistance = distanceFromOrigin(getTranslationX(), getTranslationY());
                    if (moveDistance >= viewWidth * dismissRatio) {
                        dragging = false;
                        animateBack();
                    } else if (!dragging) {
                        resetDrag();
                    }
                    break;
                default:
                    break;
            }
        }
        // Always returns false, so children still receive every event and the layout only observes
        // the gesture.
        return false;
    }

    private void resetDrag() {
        dragging = true;
        notifyBackgroundChanged(1f);
        setTranslationX(0);
        setTranslationY(0);
        setScaleX(1f);
        setScaleY(1f);
    }

    /**
     * Shifts targetY up by half the height lost to scaling around the centre pivot, then by half
     * of the scaled height minus the target width. Example: height 2000, scale 0.25, targetY 500,
     * target width 400 gives h = 500, so 500 − 750 − 50 = −300.
     */
    private float computeTargetY(float viewHeight, float scale, float targetY) {
        float h = viewHeight * scale;
        return targetY - (viewHeight - h) / 2
                - (h - targetOffsetX) / 2;

    }

    /**
     * Shifts targetX by half the width lost to centre-pivot scaling, so the scaled left edge lands
     * targetX past the unscaled left. Example: width 1000, scale 0.3, targetX 100 gives 100 − 350
     * = −250.
     */
    private float computeTargetX(float viewWidth, float scale, float targetX) {
        float w = viewWidth * scale;
        return targetX - (viewWidth - w) / 2;
    }

    private void animateBack() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, SCALE_X, getScaleX(), targetScale);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, SCALE_Y, getScaleY(), targetScale);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(this, TRANSLATION_X, getTranslationX(),
                computeTargetX(viewWidth, targetScale, targetX));
        ObjectAnimator translationY = ObjectAnimator.ofFloat(this, TRANSLATION_Y, getTranslationY(),
                computeTargetY(viewHeight, targetScale, targetY));
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY, translationX, translationY);
        set.setDuration(animDuration);
        set.setInterpolator(new LinearInterpolator());
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    /**
     * Euclidean distance of a translation from the touch-down translation; for example, an offset
     * of (120, 160) gives 200.
     */
    private float distanceFromOrigin(float stopX, float stopY) {
        return (float) Math.sqrt(Math.pow(stopX - startTranslationX, 2)
                + Math.pow(stopY - startTranslationY, 2));
    }

    private void notifyScaleChanged(float scale) {
        if (this.handler != null) {
            Message message = this.handler.obtainMessage(2);
            message.obj = scale;
            this.handler.sendMessage(message);
        }
    }

    private void notifyBackgroundChanged(float alpha) {
        if (this.handler != null) {
            Message message = this.handler.obtainMessage(0);
            message.obj = alpha;
            this.handler.sendMessage(message);
        }
    }

    private void handleDragMove(MotionEvent event) {
        float moveRawX = event.getRawX();
        float moveRawY = event.getRawY();
        // Deltas are taken from the touch-down point, not the previous move, so once past slop the
        // view tracks the finger exactly. Moves within slop on both axes are ignored.
        float dy = moveRawY - startY;
        float dx = moveRawX - startX;
        // 忽略微小范围的移动
        if (Math.abs(dy) < touchSlop && Math.abs(dx) < touchSlop) {
            // 认定为非滑动事件
            return;
        }
        setTranslationY(startTranslationY + dy);
        setTranslationX(startTranslationX + dx);
        float currentTranslationX = getTranslationX();
        float currentTranslationY = getTranslationY();
        // The scale drops by one per view width of travel, clamped to [0.7, 1]. On a 1000-wide
        // view, 200 pixels gives 0.8, and 400 pixels gives 0.6, which is raised to 0.7.
        float scale = 1 - distanceFromOrigin(currentTranslationX, currentTranslationY) / viewWidth;
        if (scale > 1) {
            scale = 1;
        }
        if (scale < 0.7) {
            scale = 0.7f;
        }
        // The background fades over half the view height, clamped to [0.2, 1]; with height 2000,
        // 200 pixels gives 1 − 200/1000 = 0.8.
        float backgroundAlpha = 1 - distanceFromOrigin(currentTranslationX, currentTranslationY)
                / (viewHeight * minScale);
        if (backgroundAlpha < 0.2) {
            backgroundAlpha = 0.2f;
        }
        if (backgroundAlpha > 1) {
            backgroundAlpha = 1f;
        }
        // A message goes out only when a value changes by more than 1e-6, so moves that leave it
        // unchanged send nothing.
        if (Math.abs(this.contentScale - scale) > 0.000001) {
            this.contentScale = scale;
            this.notifyScaleChanged(this.contentScale);
        }
        if (Math.abs(this.backgroundAlpha - backgroundAlpha) > 0.000001) {
            this.backgroundAlpha = backgroundAlpha;
            notifyBackgroundChanged(this.backgroundAlpha);
            setStatusColor(backgroundAlpha);
        }
        setScaleX(scale);
        setScaleY(scale);
        dragging = false;
    }

    /**
     * 设置状态栏颜色
     * 
     * @param alpha
     */
    private void setStatusColor(float alpha) {
        // An Activity context is needed to reach the window, and API 21 or later for
        // setStatusBarColor; otherwise the status bar is left alone.
        if (!(getContext() instanceof Activity)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = ((Activity) getContext()).getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(withAlpha(alpha,0xFF000000));
        }
    }

    /**
     * withAlpha
     * 
     * @param backgroundAlpha
     *            backgroundAlpha
     * @param baseColor
     *            baseColor
     * @return int
     */
    public static int withAlpha(float backgroundAlpha, int baseColor) {
        // The alpha is scaled to 0–255, clamped, shifted into the top byte and added to the base
        // colour's RGB. The bits don't overlap, so the sum equals an OR. Example: 0.5 on black
        // gives 127 << 24 = 0x7F000000.
        int a = Math.min(255, Math.max(0, (int) (backgroundAlpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }

    /**
     * 设置退出大图动画目标位置
     * 
     * @param location
     * @param width
     * @param height
     */
    public void setTargetPosition(int[] location, int width, int height) {
        // location needs at least two elements; targetScale is only recomputed from the new height
        // at the next touch-down.
        this.targetX = location[0];
        this.targetY = location[1];
        this.targetOffsetX = width;
        this.targetOffsetY = height;
    }
}
