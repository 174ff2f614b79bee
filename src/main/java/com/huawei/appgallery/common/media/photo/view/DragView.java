/*
 * Shows one photo in a PhotoView, with load-error overlays, and lets a downward drag shrink, move
 * and fade it. Releasing far enough dismisses it. dispatchTouchEvent handles touches only while
 * the photo is unzoomed, dragging is allowed and no error mode is set. The first real move decides
 * between a horizontal gesture, which is passed through, and a vertical drag, which updates the
 * offsets, scale and alpha that onDraw applies. On release, animateDragEnd runs four 200 ms
 * animators either back to rest or out, and the outward case ends in
 * OnDragChangeListener.onFinish; clicks are dropped while dragging is true.
 */
package com.huawei.appgallery.common.media.photo.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.huawei.appgallery.quicknotekit.ColorResources5;
import com.huawei.appgallery.quicknotekit.LayoutResources;
import com.huawei.appgallery.quicknotekit.ResourceIds12;

/**
 * 内置透明区域,可监听下滑手势的View
 */
public class DragView extends RelativeLayout {
    /**
     * These are the scrim alpha bounds. A full SLIDE_RANGE drag fades from 255 toward 51, which is
     * the floor enforced in handleDragMove.
     */
    private static final int ALPHA_MIN = 51;
    private static final int ALPHA_MAX = 255;
    private static final int ANIM_DURATION = 200;
    private static final int SLIDE_RANGE = 600;
    /**
     * With more than one pointer down, moves are consumed once scale is below 0.95, so the
     * children do not react while the photo is shrunk.
     */
    private static final double SCALE_LIMIT = 0.95;
    /**
     * SLIDE_FINISH is 100 px. A release whose downward offset exceeds it dismisses the photo;
     * anything less springs back.
     */
    private static final int SLIDE_FINISH = SLIDE_RANGE / 6;

    /**
     * Error modes are passed to setErrorMode. Any value other than ERROR_MODE_NONE turns off drag
     * handling in dispatchTouchEvent.
     */
    private static final int ERROR_MODE_NONE = 0;
    private static final int ERROR_MODE_LOAD_ERROR = 1;
    private static final int ERROR_MODE_PROVIEW_ONSHELF = 2;
    private static final int ERROR_MODE_LOAD_ERROR_WITH_CLICK = 3;

    private PhotoView photoView;
    private LinearLayout failedLayout, noProviewLayout;

    private Paint bgPaint;
    private boolean canDrag = true;
    /**
     * Set on the first drag move and cleared only when a return-to-rest scale animation ends.
     * Clicks are therefore ignored during a drag and for its 200 ms recovery.
     */
    private boolean dragging = false;

    /**
     * alpha, scale and the offsets form the current drag transform read by onDraw. They are
     * written by handleDragMove, resetDragState and the end animators.
     */
    private int alpha = ALPHA_MAX;
    private float scale = 1f;
    private int initialX, initialY;
    private float offsetX, offsetY;
    /**
     * These float down coordinates are the base for the drag offsets. downX and downY are an
     * integer copy used only for the 20 px slop test.
     */
    private float touchDownX, touchDownY;
    private float viewWidth, viewHeight;
    private int imageSize;
    /**
     * fitScale, initialX and initialY stay 0 unless onSizeChanged's pending path sets them. At 0,
     * an exit shrinks the photo in place to scale 0 rather than moving it to a target point.
     */
    private float fitScale;
    private float minScale = 0.3f;
    private boolean pendingInit = false;

    private OnDragChangeListener dragChangeListener;
    private OnDragClickListener dragClickListener;

    private int errorMode = ERROR_MODE_NONE;
    private float boxWidth;
    private float boxHeight;
    private float boxRatio;

    private int downX;
    private int downY;
    private boolean isHorizontal = false;
    /**
     * True from touch-down until the first move with a non-zero offset, which fixes isHorizontal
     * for the rest of the gesture.
     */
    private boolean gestureUndecided = true;
    private Runnable longPressTask;

    /**
     * 点击事件
     */
    public interface OnDragClickListener {
        void onClick(View v);
    }

    /**
     * DragView的变化事件监听
     */
    public interface OnDragChangeListener {
        void onFinish();
    }

    /**
     * Shared by the photo and the failure layout. It forwards to dragClickListener only when one
     * is set and no drag is in progress.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dragClickListener != null) {
                if (!dragging) {
                    dragClickListener.onClick(v);
                }
            }
        }
    };

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View layout = inflate(context, LayoutResources.media_pager_photo_view, this);
        // 调用此句触发onDraw()回调
        setWillNotDraw(false);
        photoView = (PhotoView) layout.findViewById(ResourceIds12.photoView);
        photoView.setOnClickListener(clickListener);
        failedLayout = (LinearLayout) layout.findViewById(ResourceIds12.layout_failed);
        failedLayout.setOnClickListener(clickListener);
        noProviewLayout = (LinearLayout) layout.findViewById(ResourceIds12.layout_no_proview);

        bgPaint = new Paint();
        // TRANSPARENT has black RGB channels, so the setAlpha call in onDraw turns this paint into
        // a black scrim at the current alpha.
        bgPaint.setColor(Color.TRANSPARENT);

        // Posted on ACTION_DOWN; cancelled on ACTION_UP, ACTION_CANCEL, while zoomed, or by
        // handleDragMove.
        longPressTask = new Runnable() {
            @Override
            public void run() {
                performLongClick();
            }
        };
    }

    /**
     * Animates alpha from its current value to 255 on return or to 0 on exit. It does not
     * invalidate; it relies on the redraws from the scale animator, which runs over the same 200
     * ms.
     */
    private ValueAnimator createAlphaAnimator(boolean isTranslated) {
        ValueAnimator alphaAnimator;
        if (!isTranslated) {
            alphaAnimator = ValueAnimator.ofInt(alpha, ALPHA_MAX);
        } else {
            alphaAnimator = ValueAnimator.ofInt(alpha, 0);
        }
        alphaAnimator.setDuration(ANIM_DURATION);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alpha = (Integer) animation.getAnimatedValue();
            }
        });
        return alphaAnimator;
    }

    /**
     * Snaps back to the untransformed state without animation. It is used when a gesture turns out
     * to be horizontal.
     */
    private void resetDragState() {
        scale = 1f;
        offsetX = 0f;
        offsetY = 0f;
        alpha = ALPHA_MAX;
        invalidate();
    }

    /**
     * Sizes both overlays as a box min(boxWidth, boxHeight) wide and boxRatio times that tall; for
     * example, 300 by 400 with a ratio of 0.5 gives 300 by 150. Only noProviewLayout gets
     * setLayoutParams and the background.
     */
    private void setFailedBackground(int backgroundId) {
        ViewGroup.LayoutParams noProParams = noProviewLayout.getLayoutParams();
        ViewGroup.LayoutParams failParams = failedLayout.getLayoutParams();
        float wordSize = Math.min(boxWidth, boxHeight);
        noProParams.width = failParams.width = (int) wordSize;
        noProParams.height = failParams.height = (int) (wordSize * boxRatio);
        noProviewLayout.setLayoutParams(noProParams);
        noProviewLayout.setBackgroundResource(backgroundId);
    }

    private void recordTouchDown(MotionEvent event) {
        touchDownX = event.getX();
        touchDownY = event.getY();
    }

    private boolean isNearDownPoint(int touchX, int touchY) {
        // Touch slop of 20 px on each axis around the integer down point; moves inside it are not
        // treated as drags.
        return Math.abs(downX - touchX) <= 20 && Math.abs(downY - touchY) <= 20;
    }

    /**
     * A return animates to scale 1; an exit animates to fitScale, or to 0 when fitScale is 0. The
     * update listener here is the only one that invalidates. The end callback either reports
     * onFinish on exit or clears dragging on return.
     */
    private ValueAnimator createScaleAnimator(final boolean isTranslated) {
        ValueAnimator scaleAnimator;
        if (fitScale == 0 || !isTranslated) {
            if (isTranslated) {
                scaleAnimator = ValueAnimator.ofFloat(scale, 0);
            } else {
                scaleAnimator = ValueAnimator.ofFloat(scale, 1);
            }
        } else {
            scaleAnimator = ValueAnimator.ofFloat(scale, fitScale);
        }
        scaleAnimator.setDuration(ANIM_DURATION);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        scaleAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeAllListeners();
                if (isTranslated) {
                    // isTranslated is true only when the animation was started from
                    // handleDragRelease, which has already returned early if dragChangeListener is
                    // null.
                    dragChangeListener.onFinish();
                } else {
                    dragging = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return scaleAnimator;
    }

    private boolean handleDragMove(MotionEvent event) {
        // Any real move cancels a pending long press. The offsets are measured from the float down
        // point, not the integer slop point.
        removeCallbacks(longPressTask);
        dragging = true;
        float y = event.getY();
        offsetX = event.getX() - touchDownX;
        offsetY = y - touchDownY;

        if (gestureUndecided) {
            if (offsetX != 0 || offsetY != 0) {
                gestureUndecided = false;
                // Ties count as horizontal, so a first move of (30, 30) is passed through rather
                // than dragged.
                isHorizontal = !(Math.abs(offsetY) > Math.abs(offsetX));
            }
            if (isHorizontal) {
                resetDragState();
                return super.dispatchTouchEvent(event);
            }
        }

        // Only downward offsets up to SLIDE_RANGE change scale and alpha. Dragging upward, or
        // beyond 600 px, still moves the photo but keeps the last scale and alpha.
        if (offsetY >= 0 && offsetY <= SLIDE_RANGE) {
            float y2 = offsetY;
            // With minScale 0.3 and offsetY 300, scale = 1 - 0.7 * 0.5 = 0.65 and alpha = 255 -
            // (int) 102.5 = 153. At 600 px alpha would be 50, which is raised to ALPHA_MIN.
            scale = 1 - (1 - minScale) * (y2 / SLIDE_RANGE);
            // 计算Alpha前先计算Scale
            alpha = ALPHA_MAX - (int) (205.0F * (y2 / SLIDE_RANGE));
            if (alpha <= ALPHA_MAX) {
                if (alpha < ALPHA_MIN) {
                    alpha = ALPHA_MIN;
                }
            } else {
                alpha = ALPHA_MAX;
            }
        }
        // Keeps scale within minScale to 1 whichever branch above ran.
        if (scale < minScale) {
            scale = minScale;
        } else if (scale > 1) {
            scale = 1;
        }
        invalidate();
        // Returning true without calling super means the children never receive vertical drag
        // moves.
        return true;
    }

    /**
     * A return animates offsetX to 0. An exit animates it to initialX - viewWidth / 2, the shift
     * that puts the view centre on initialX, or to 0 when initialX is 0.
     */
    private ValueAnimator createOffsetXAnimator(boolean isTranslated) {
        ValueAnimator animatorX;
        if (initialX == 0 || !isTranslated) {
            animatorX = ValueAnimator.ofFloat(offsetX, 0f);
        } else {
            animatorX = ValueAnimator.ofFloat(offsetX, initialX - viewWidth / 2);
        }
        animatorX.setDuration(ANIM_DURATION);
        animatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offsetX = (Float) animation.getAnimatedValue();
            }
        });
        return animatorX;
    }

    private void handleDragRelease(MotionEvent event) {
        // With a listener set, an offsetY above 100 px exits and anything less returns to rest.
        // Above 100 px with no listener, the method returns early and leaves the photo at its
        // dragged transform.
        boolean isEnd = false;
        if (offsetY > SLIDE_FINISH) {
            if (dragChangeListener == null) {
                return;
            }
            isEnd = true;
        }
        animateDragEnd(isEnd);
    }

    /**
     * Same as createOffsetXAnimator, using initialY and viewHeight.
     */
    private ValueAnimator createOffsetYAnimator(boolean isTranslated) {
        ValueAnimator animatorY;
        if (initialY == 0 || !isTranslated) {
            animatorY = ValueAnimator.ofFloat(offsetY, 0f);
        } else {
            animatorY = ValueAnimator.ofFloat(offsetY, initialY - viewHeight / 2);
        }
        animatorY.setDuration(ANIM_DURATION);
        animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offsetY = (Float) animation.getAnimatedValue();
            }
        });
        return animatorY;
    }

    /**
     * Starts all four animators together with the same ANIM_DURATION. The scale animator's end
     * callback then completes the gesture.
     */
    private void animateDragEnd(boolean isTranslated) {
        if (isTranslated && errorMode == ERROR_MODE_PROVIEW_ONSHELF) {
            failedLayout.setVisibility(View.GONE);
        }
        createOffsetXAnimator(isTranslated).start();
        createOffsetYAnimator(isTranslated).start();
        createAlphaAnimator(isTranslated).start();
        createScaleAnimator(isTranslated).start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With dragging disabled, events go straight to the children, so this view produces no
        // drag, no scrim change and no long press.
        if (!canDrag) {
            return super.dispatchTouchEvent(event);
        }

        // 加载失败时屏蔽
        if (errorMode != ERROR_MODE_NONE) {
            return super.dispatchTouchEvent(event);
        }

        int touchX = (int) event.getX();
        int touchY = (int) event.getY();

        // 缩放时屏蔽滑动手势并分发事件
        if (photoView.getScale() != 1f) {
            // A long press posted before the photo was zoomed is cancelled, since gestures on a
            // zoomed photo belong to PhotoView.
            removeCallbacks(longPressTask);
            return super.dispatchTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
                downX = touchX;
                downY = touchY;
                // Gesture direction is reset only when a single pointer is down; the down point is
                // recorded either way.
                if (event.getPointerCount() == 1) {
                    gestureUndecided = true;
                    isHorizontal = false;
                }
                recordTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // 离按下点过近时不处理,防止误触
                if (isNearDownPoint(touchX, touchY)) {
                    break;
                }

                // Once a gesture is horizontal, every later move is passed through with the
                // transform kept reset.
                if (isHorizontal) {
                    resetDragState();
                    return super.dispatchTouchEvent(event);
                }

                if (event.getPointerCount() == 1) {
                    return handleDragMove(event);
                }

                // With more than one pointer, a move passes through while the photo is dragged
                // upward. It is consumed while scale is below SCALE_LIMIT.
                if (offsetY < 0) {
                    break;
                }

                // 拖动缩小过程中消费事件
                if (scale < SCALE_LIMIT) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressTask);
                if (event.getPointerCount() == 1) {
                    handleDragRelease(event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressTask);
                // A cancelled drag always springs back and never dismisses, even past
                // SLIDE_FINISH.
                if (dragging) {
                    animateDragEnd(false);
                }
                break;
            default:
                break;
        }
        // Downs, slop moves and releases are passed on as well, so the children see the full tap
        // sequence and clicks still fire.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 返回滑动最小缩放比例
     *
     * @return 滑动最小缩放比例
     */
    public float getMinScale() {
        return minScale;
    }

    /**
     * 获取PhotoView实体
     *
     * @return PhotoView
     */
    public ImageView getPhotoView() {
        return photoView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The scrim covers the whole view first. The translate and scale around the centre are not
        // restored, so the children drawn after onDraw get the same transform.
        bgPaint.setAlpha(alpha);
        canvas.drawRect(0, 0, viewWidth, viewHeight, bgPaint);
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale, viewWidth / 2, viewHeight / 2);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stored size is the scrim bounds and the scale pivot. When pendingInit is set, the
        // photo starts at initialX and initialY, scaled to imageSize / viewWidth, and animates to
        // rest; imageSize 270 in a 1080 px view starts at scale 0.25.
        viewWidth = w;
        viewHeight = h;
        if (pendingInit) {
            pendingInit = false;
            offsetX = initialX - viewWidth / 2;
            offsetY = initialY - viewHeight / 2;
            fitScale = (float) imageSize / viewWidth;
            scale = fitScale;
            animateDragEnd(false);
        }
    }

    /**
     * 设置DragView是否可以被下滑手势拖动
     *
     * @param canDrag 是否可拖动
     */
    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    /**
     * 设置不同的错误类型界面
     *
     * @param errorType 错误码
     */
    public void setErrorMode(int errorType) {
        // The mode is stored before any layout change, so any value other than ERROR_MODE_NONE
        // disables drags, including values that match no case below.
        errorMode = errorType;
        switch (errorType) {
            case ERROR_MODE_NONE:
                failedLayout.setVisibility(View.GONE);
                break;
            case ERROR_MODE_LOAD_ERROR:
                failedLayout.setVisibility(View.VISIBLE);
                failedLayout.setBackgroundColor(
                        getResources().getColor(ColorResources5.media_img_fail_black));
                setFailedBackground(ColorResources5.media_white_10_percent);
                break;
            case ERROR_MODE_PROVIEW_ONSHELF:
                failedLayout.setVisibility(View.VISIBLE);
                failedLayout.setBackgroundColor(
                        getResources().getColor(ColorResources5.media_img_proview_overdue));
                setFailedBackground(ColorResources5.transparent);
                break;
            case ERROR_MODE_LOAD_ERROR_WITH_CLICK:
                // This mode shows and sizes the overlay but keeps failedLayout's previous
                // background colour, then falls through to default, which does nothing.
                failedLayout.setVisibility(View.VISIBLE);
                setFailedBackground(ColorResources5.media_white_10_percent);
            default:
                break;
        }
    }

    /**
     * 设置滑动过程最小缩放比例
     *
     * @param scale 滑动最小缩放比例
     */
    public void setMinScale(float scale) {
        // minScale is the scale reached at a full SLIDE_RANGE drag and the lower clamp in
        // handleDragMove; it defaults to 0.3 and takes effect on the next drag move.
        minScale = scale;
    }

    /**
     * 设置DragView的变化事件监听
     *
     * @param dragChangeListener 变化事件回调接口
     */
    public void setOnDragChangeListener(OnDragChangeListener dragChangeListener) {
        this.dragChangeListener = dragChangeListener;
    }

    /**
     * 设置点击事件
     *
     * @param dragClickListener 点击响应回调接口
     */
    public void setOnDragClickListener(OnDragClickListener dragClickListener) {
        this.dragClickListener = dragClickListener;
    }
}
