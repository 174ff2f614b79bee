/*
 * Shows one photo full size and lets it be dragged down to dismiss. While dragging is enabled, no
 * error mode is set and the photo is unzoomed, dispatchTouchEvent turns a mostly vertical move
 * into a drag. The drag updates offsets, scale and backdrop alpha, which onDraw applies by
 * painting a black backdrop and then translating and scaling the canvas about its center. On
 * release, handleDragEnd either springs the content back or animates it onto the source image
 * placed by setImageBounds, ending in OnDragChangeListener.onFinish. startEnterAnimation plays the
 * reverse, and setErrorMode swaps in placeholder layouts.
 */
package com.huawei.sns.ui.chat.photo.view;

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
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;

/**
 * 移动的图片View控件
 */
public class DragView extends RelativeLayout {

    /**
     * Values for errorMode. Any value other than DRAG_NORMAL, known or not, turns dragging off in
     * dispatchTouchEvent.
     */
    private static final int DRAG_NORMAL = 0;

    private static final int DRAG_NO_PREVIEW = 1;

    private static final int DRAG_FAILED = 2;

    private static final int DRAG_FAILED_GO_TRASH = 3;

    /**
     * Pixel slop around the touch-down point, checked per axis; moves inside it are not treated as
     * drags.
     */
    private static final int SIMILAR_TOLERANCE = 20;

    // 下拉到该距离时缩放和透明度达到最小值
    private static final float MAX_DRAG_DISTANCE = 600.0f;

    // 松手时下拉超过该距离则关闭
    private static final float DISMISS_DISTANCE = 100.0f;

    // alpha的范围
    private static final int ALPHA_OFFSET = 205;

    /**
     * Length in milliseconds shared by all four restore animators, so they move in step and finish
     * together.
     */
    private static final int ANIMATION_DURATION = 200;

    /**
     * Draw scale of the content, where 1 is full size; while dragging it stays between minScale
     * and 1.
     */
    private float scale = 1.0f;

    private float minScale = 0.3f;

    /**
     * Alpha of the black backdrop painted behind the content, from 0 transparent to 255 opaque.
     */
    private int backgroundAlpha = 255;

    /**
     * Used only to size the error placeholders.
     */
    private float boundsWidth;

    private float boundsHeight;

    /**
     * Center of the source image, from setImageBounds. A value of 0 makes the translate animators
     * return to 0 on dismissal instead.
     */
    private int centerX;

    private int centerY;

    /**
     * Translation applied in onDraw. It follows the finger while dragging and is driven by the
     * translate animators otherwise.
     */
    private float dragOffsetX;

    private float dragOffsetY;

    // 进入动画起始图片的宽度
    private int imageWidth;

    // 控件的宽高
    private float viewWidth;

    private float viewHeight;

    /**
     * Scale at which the content is as wide as the source image (imageWidth / viewWidth). It stays
     * 0 until an enter animation sets it, and while 0, dismissal shrinks the content to nothing.
     */
    private float targetScale;

    /**
     * Integer touch-down point for the slop test; touchDownX and touchDownY keep the float point
     * used for drag offsets.
     */
    private int touchStartX;

    private int touchStartY;

    private float touchDownX;

    private float touchDownY;

    /**
     * Time of the previous ACTION_DOWN, used to skip the long press on a quick second tap.
     */
    private long lastTapTime;

    /**
     * Set when startEnterAnimation runs before the view has a size, so that onSizeChanged can
     * start the animation.
     */
    private boolean pendingEnterAnimation = false;

    private boolean tapCandidate = true;

    /**
     * Decided by the first nonzero move of a gesture. A horizontal gesture is reset and handed to
     * the children instead of being dragged.
     */
    private boolean horizontalDrag = false;

    private boolean firstMove = true;

    private int errorMode = DRAG_NORMAL;

    private boolean canDrag = true;

    /**
     * Set by handleDrag and cleared only when a spring-back scale animation ends; while it is set,
     * clicks are ignored.
     */
    private boolean dragging = false;

    /**
     * imageHeight / imageWidth of the source image, used for the placeholder height.
     */
    private float imageScaleRatio;

    private LinearLayout noPreviewLayout;

    private LinearLayout failedLayout;

    private Paint backgroundPaint;

    private PhotoView photoView;

    private Runnable longPressRunnable;

    private OnDragChangeListener dragChangeListener;

    private OnDragClickListener dragClickListener;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as root attaches the layout as this view's children.
        View viewGroup = inflate(context, SnsLayoutRes.sns_pager_photo_view, this);
        // ViewGroups skip onDraw by default, and the backdrop and canvas transform are done there.
        setWillNotDraw(false);

        this.photoView = (PhotoView) viewGroup.findViewById(ResourceIds27.photoView);
        // clickListener is a field initializer, which runs before this constructor body, so it is
        // already set here.
        this.photoView.setOnClickListener(this.clickListener);

        this.failedLayout = (LinearLayout) viewGroup.findViewById(ResourceIds27.layout_failed);
        this.failedLayout.setOnClickListener(this.clickListener);

        this.noPreviewLayout = (LinearLayout) viewGroup.findViewById(ResourceIds27.layout_no_proview);

        this.backgroundPaint = new Paint();
        // Color.TRANSPARENT has zero RGB, so the setAlpha in onDraw yields black at
        // backgroundAlpha.
        this.backgroundPaint.setColor(Color.TRANSPARENT);

        this.longPressRunnable = new Runnable() {
            @Override
            public void run() {
                // Posted on ACTION_DOWN and removed on release, cancel or a real drag, so it fires
                // only for a still finger held past the long-press timeout.
                performLongClick();
            }
        };
    }

    private ValueAnimator animateBackgroundAlpha(boolean isToScreen) {
        ValueAnimator alphaAnimator;
        // When isToScreen is true the backdrop fades out for dismissal; when false it returns to
        // opaque.
        if (!isToScreen) {
            alphaAnimator = ValueAnimator.ofInt(this.backgroundAlpha, 255);
        } else {
            alphaAnimator = ValueAnimator.ofInt(this.backgroundAlpha, 0);
        }

        alphaAnimator.setDuration((long) ANIMATION_DURATION);
        // This listener does not invalidate. The scale animator runs for the same duration, and
        // its updates trigger each redraw.
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                backgroundAlpha = ((Integer) animation.getAnimatedValue()).intValue();
            }
        });
        return alphaAnimator;
    }

    private ValueAnimator animateTranslateX(boolean isToScreen) {
        ValueAnimator translateXAnimator;
        // Dismissal puts the view center on the source center: centerX 200 in a 1080-wide view
        // gives an end offset of 200 - 540 = -340.
        if (this.centerX == 0 || !isToScreen) {
            translateXAnimator = ValueAnimator.ofFloat(this.dragOffsetX, 0.0f);
        } else {
            translateXAnimator = ValueAnimator.ofFloat(this.dragOffsetX, ((float) this.centerX) - (this.viewWidth / 2.0f));
        }
        translateXAnimator.setDuration((long) ANIMATION_DURATION);
        translateXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dragOffsetX = ((Float) animation.getAnimatedValue()).floatValue();
            }
        });
        return translateXAnimator;
    }

    private void applyErrorBackground(int bgResId) {
        ViewGroup.LayoutParams layoutParamsNoPreview = this.noPreviewLayout.getLayoutParams();
        ViewGroup.LayoutParams layoutParamsFailed = this.failedLayout.getLayoutParams();
        // Placeholders take the width of the shorter bound and keep the source aspect ratio. For
        // example, bounds of 1080 x 1920 with a 400 x 300 image give 1080 x 810.
        float smallEdge = Math.min(this.boundsWidth, this.boundsHeight);

        layoutParamsNoPreview.width = (int) smallEdge;
        layoutParamsFailed.width = (int) smallEdge;
        layoutParamsNoPreview.height = (int) (this.imageScaleRatio * smallEdge);
        layoutParamsFailed.height = (int) (smallEdge * this.imageScaleRatio);

        this.noPreviewLayout.setLayoutParams(layoutParamsNoPreview);

        this.noPreviewLayout.setBackgroundResource(bgResId);
    }

    private void recordTouchDown(MotionEvent ev) {
        this.touchDownX = ev.getX();
        this.touchDownY = ev.getY();
    }

    private boolean isWithinTapSlop(int x, int y) {
        boolean result;
        // Both axes must stay within 20 px of the start; a move of 15 px by 25 px already counts
        // as leaving.
        if (Math.abs(this.touchStartX - x) <= SIMILAR_TOLERANCE
                && Math.abs(this.touchStartY - y) <= SIMILAR_TOLERANCE) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private ValueAnimator animateScale(boolean isToScreen) {
        final boolean isAnimationStop = isToScreen;
        ValueAnimator animator;
        // Dismissal with a known targetScale shrinks to the source width, dismissal without one
        // shrinks to 0, and a restore always returns to 1.
        if (this.targetScale == 0.0f || !isToScreen) {
            float[] fArr = new float[2];
            if (isToScreen) {
                fArr[0] = this.scale;
                fArr[1] = 0.0f;
                animator = ValueAnimator.ofFloat(fArr);
            } else {
                fArr[0] = this.scale;
                fArr[1] = 1.0f;
                animator = ValueAnimator.ofFloat(fArr);
            }
        } else {
            animator = ValueAnimator.ofFloat(this.scale, this.targetScale);
        }

        animator.setDuration((long) ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = ((Float) animation.getAnimatedValue()).floatValue();
                invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeAllListeners();
                // A dismissal ends by calling onFinish on dragChangeListener, so that listener has
                // to be set. A restore instead clears dragging so clicks work again.
                if (isAnimationStop) {
                    dragChangeListener.onFinish();
                } else {
                    dragging = false;
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        return animator;
    }

    private void handleDragEnd(MotionEvent ev) {
        boolean toBoundsReal = false;
        // A release more than 100 px below the touch-down point dismisses. Anything less springs
        // back, including upward drags and taps with zero offset.
        if (this.dragOffsetY > DISMISS_DISTANCE) {
            // With no listener, nothing animates: the method returns and the content stays where
            // the drag left it.
            if (this.dragChangeListener == null) {
                return;
            }

            toBoundsReal = true;
        }

        animateRestore(toBoundsReal);
    }

    private ValueAnimator animateTranslateY(boolean isToScreen) {
        ValueAnimator translateYAnimator;
        if (this.centerY == 0 || !isToScreen) {
            translateYAnimator = ValueAnimator.ofFloat(this.dragOffsetY, 0.0f);
        } else {
            translateYAnimator = ValueAnimator.ofFloat(this.dragOffsetY, ((float) this.centerY) - (this.viewHeight / 2.0f));
        }

        translateYAnimator.setDuration((long) ANIMATION_DURATION);
        translateYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dragOffsetY = ((Float) animation.getAnimatedValue()).floatValue();
            }
        });
        return translateYAnimator;
    }

    private void animateRestore(boolean isToScreen) {
        // In DRAG_FAILED the failure layout is hidden before shrinking. Touch drags never run in
        // that mode, so only dismiss() reaches this.
        if (isToScreen && this.errorMode == DRAG_FAILED) {
            this.failedLayout.setVisibility(View.GONE);
        }

        animateTranslateX(isToScreen).start();
        animateTranslateY(isToScreen).start();
        animateBackgroundAlpha(isToScreen).start();
        animateScale(isToScreen).start();
    }

    private boolean handleDrag(MotionEvent ev) {
        this.dragging = true;

        float currentOffsetY = ev.getY();

        // Offsets are measured from the ACTION_DOWN point, not from the previous move.
        this.dragOffsetX = ev.getX() - this.touchDownX;
        this.dragOffsetY = currentOffsetY - this.touchDownY;
        if (!(this.dragOffsetX == 0.0f && this.dragOffsetY == 0.0f)) {
            this.tapCandidate = false;
        }

        if (this.firstMove) {
            if (!(this.dragOffsetX == 0.0f && this.dragOffsetY == 0.0f)) {
                this.firstMove = false;
                // Ties count as horizontal: a first move of 10 px right and 10 px down is handed
                // to the children.
                this.horizontalDrag = !(Math.abs(this.dragOffsetY) > Math.abs(this.dragOffsetX));
            }
            // 横向滑动不拖动，交给子控件处理
            if (this.horizontalDrag) {
                resetDragState();
                return super.dispatchTouchEvent(ev);
            }
        }

        // Only a downward drag within 600 px changes scale and alpha. For example, 300 px gives
        // progress 0.5, scale 1 - 0.7 × 0.5 = 0.65 and alpha 255 - 102 = 153. Upward or longer
        // drags keep the last values but still move the content.
        if (this.dragOffsetY >= 0.0f && this.dragOffsetY <= MAX_DRAG_DISTANCE) {
            float progress = this.dragOffsetY / MAX_DRAG_DISTANCE;
            this.scale = 1.0f - ((1.0f - this.minScale) * progress);
            this.backgroundAlpha = 255 - ((int) (progress * ALPHA_OFFSET));
            if (this.backgroundAlpha > 255) {
                this.backgroundAlpha = 255;
            } else if (this.backgroundAlpha < 51) {
                this.backgroundAlpha = 51;
            }
        }

        if (this.scale < this.minScale) {
            this.scale = this.minScale;
        } else if (this.scale > 1.0f) {
            this.scale = 1.0f;
        }

        invalidate();
        // Returning true consumes the move, so the children never receive it.
        return true;
    }

    private void resetDragState() {
        // Snaps to full size, zero offset and an opaque backdrop with no animation, for gestures
        // that turn out horizontal.
        this.scale = 1.0f;
        this.dragOffsetX = 0.0f;
        this.dragOffsetY = 0.0f;
        this.backgroundAlpha = 255;
        invalidate();
    }

    public float getMinScale() {
        return this.minScale;
    }

    public ImageView getPhotoView() {
        return this.photoView;
    }

    /**
     * True while the latest gesture has not moved since ACTION_DOWN.
     */
    public boolean isTapCandidate() {
        return this.tapCandidate;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!this.canDrag) {
            return super.dispatchTouchEvent(ev);
        } else if (this.errorMode != 0) {
            return super.dispatchTouchEvent(ev);
        } else {
            int eventX = (int) ev.getX();
            int eventY = (int) ev.getY();
            // A zoomed photo is left alone, so PhotoView keeps its pinch and pan handling.
            if (this.photoView.getScale() == 1.0f) {
                switch (ev.getAction()) {
                    // 0, 1, 2 and 3 are ACTION_DOWN, ACTION_UP, ACTION_MOVE and ACTION_CANCEL.
                    case 0:
                        removeCallbacks(this.longPressRunnable);
                        this.touchStartX = eventX;
                        this.touchStartY = eventY;
                        // A press that comes within the long-press timeout of the previous one, as
                        // in a double tap, schedules no long press.
                        if (Math.abs(System.currentTimeMillis() - this.lastTapTime) > ((long) ViewConfiguration.getLongPressTimeout())) {
                            postDelayed(this.longPressRunnable, (long) ViewConfiguration.getLongPressTimeout());
                        }
                        this.lastTapTime = System.currentTimeMillis();
                        if (ev.getPointerCount() == 1) {
                            this.tapCandidate = true;
                            this.firstMove = true;
                            this.horizontalDrag = false;
                        }
                        recordTouchDown(ev);
                        break;
                    case 1:
                        removeCallbacks(this.longPressRunnable);
                        if (ev.getPointerCount() == 1) {
                            // Runs on every single-pointer release, so a plain tap also plays a
                            // spring-back from the current values.
                            handleDragEnd(ev);
                            break;
                        }
                        break;
                    case 2:
                        // Moves inside the slop fall through to the children unchanged.
                        if (!isWithinTapSlop(eventX, eventY)) {
                            if (!this.horizontalDrag) {
                                removeCallbacks(this.longPressRunnable);
                                if (ev.getPointerCount() == 1) {
                                    return handleDrag(ev);
                                } else if (this.dragOffsetY < 0.0f || this.scale >= 0.95d) {
                                    break;
                                } else {
                                    return true;
                                }
                            } else {
                                resetDragState();
                                return super.dispatchTouchEvent(ev);
                            }
                        }
                        break;
                    case 3:
                        removeCallbacks(this.longPressRunnable);
                        // A cancelled drag springs back; a cancelled tap changes nothing.
                        if (this.dragging) {
                            animateRestore(false);
                        }
                        break;
                    default:
                        removeCallbacks(this.longPressRunnable);
                        break;
                }
            }

            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.backgroundPaint.setAlpha(this.backgroundAlpha);
        // The backdrop is drawn before the transform, so it always fills the whole view.
        canvas.drawRect(0.0f, 0.0f, this.viewWidth, this.viewHeight, this.backgroundPaint);
        // The translate and scale stay on the canvas, so children drawn after onDraw appear moved
        // and shrunk about the view center.
        canvas.translate(this.dragOffsetX, this.dragOffsetY);
        canvas.scale(this.scale, this.scale, this.viewWidth / 2.0f, this.viewHeight / 2.0f);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = (float) w;
        this.viewHeight = (float) h;

        // Starts an enter animation that was deferred because the size was unknown, using the same
        // setup as startEnterAnimation.
        if (this.pendingEnterAnimation) {
            this.pendingEnterAnimation = false;
            this.dragOffsetX = ((float) this.centerX) - (this.viewWidth / 2.0f);
            this.dragOffsetY = ((float) this.centerY) - (this.viewHeight / 2.0f);
            if (this.viewWidth != 0.0f) {
                this.targetScale = ((float) this.imageWidth) / this.viewWidth;
                this.scale = ((float) this.imageWidth) / this.viewWidth;
            }

            animateRestore(false);
        }
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public void setErrorMode(int mode) {
        this.errorMode = mode;
        int bgRes = 0;
        // DRAG_NORMAL hides the failure layout and returns without resizing the placeholders. An
        // unknown mode changes nothing visible, yet it is stored and disables dragging.
        switch (mode) {
            case DRAG_NORMAL:
                this.failedLayout.setVisibility(View.GONE);
                return;
            case DRAG_NO_PREVIEW:
                this.failedLayout.setVisibility(View.VISIBLE);
                this.failedLayout.setBackgroundColor(getResources().getColor(ColorRes3.sns_img_fail_black));
                bgRes = ColorRes3.sns_white_10_percent;
                break;
            case DRAG_FAILED:
                this.failedLayout.setVisibility(View.VISIBLE);
                this.failedLayout
                        .setBackgroundColor(getResources().getColor(ColorRes3.sns_img_proview_overdue));
                bgRes = ColorRes3.transparent;
                break;
            case DRAG_FAILED_GO_TRASH:
                this.failedLayout.setVisibility(View.VISIBLE);
                bgRes = ColorRes3.sns_white_10_percent;
                break;
            default:
                return;
        }

        applyErrorBackground(bgRes);
    }

    public void setImageBounds(int x, int y, int imageWidth, int imageHeight,
                               float boundsWidth, float boundsHeight) {
        this.imageWidth = imageWidth;
        this.boundsWidth = boundsWidth;
        this.boundsHeight = boundsHeight;
        // A 200 x 300 image at x 100, y 400 gives a ratio of 1.5 and a center of (200, 550).
        this.imageScaleRatio = ((float) imageHeight) / ((float) imageWidth);
        this.centerX = (imageWidth / 2) + x;
        this.centerY = (imageHeight / 2) + y;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setOnDragChangeListener(OnDragChangeListener dragChangeListener) {
        this.dragChangeListener = dragChangeListener;
    }

    public void setOnDragClickListener(OnDragClickListener dragClickListener) {
        this.dragClickListener = dragClickListener;
    }

    public void startEnterAnimation() {
        // Needs setImageBounds first. The backdrop starts transparent, and the content starts
        // centered on the source image at imageWidth / viewWidth, e.g. 270 / 1080 = 0.25. It then
        // animates to full size.
        this.backgroundAlpha = 0;
        if (this.viewWidth != 0.0f) {
            this.dragOffsetX = ((float) this.centerX) - (this.viewWidth / 2.0f);
            this.dragOffsetY = ((float) this.centerY) - (this.viewHeight / 2.0f);
            if (this.viewWidth != 0.0f) {
                this.targetScale = ((float) this.imageWidth) / this.viewWidth;
                this.scale = ((float) this.imageWidth) / this.viewWidth;
            }

            this.pendingEnterAnimation = false;
            animateRestore(false);
            return;
        }

        // With no size yet, onSizeChanged runs the same setup once the view is measured.
        this.pendingEnterAnimation = true;
    }

    public void dismiss() {
        // Shrinks the content onto the source image and fades the backdrop, then calls onFinish
        // when the scale animation ends.
        animateRestore(true);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are ignored from the start of a drag until its spring-back finishes.
            if (dragClickListener != null && !dragging) {
                dragClickListener.onClick(v);
            }
        }
    };

    /**
     * Receives the clicked view, which is either the PhotoView or the failure layout.
     */
    public interface OnDragClickListener {
        void onClick(View view);
    }

    public interface OnDragChangeListener {
        void onFinish();
    }

}
