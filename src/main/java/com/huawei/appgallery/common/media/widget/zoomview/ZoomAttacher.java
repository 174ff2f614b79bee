/*
 * Keeps two matrices for an ImageView: a base matrix that update() fits to the view by the scale
 * type, and a supplementary matrix holding the user's zoom and pan on top of it. Touches reach the
 * attacher as the view's touch listener and go to a tap detector (tap, double tap, long press) and
 * a scale detector (drag, fling, pinch), which all edit the supplementary matrix. Every edit ends
 * in applyMatrix, which clamps the image to the view and hands base-then-supplementary to the
 * view. Call update() after the image or the view size changes; after cleanup() the null view
 * makes every entry point return at once.
 */
package com.huawei.appgallery.common.media.widget.zoomview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 缩放控制：fits the image of an ImageView to the view by its scale type, then lets the user drag,
 * fling, pinch and double-tap zoom it within the min and max scale, keeping the image inside the
 * view. A double tap steps through the origin, fill-big and fill-small scales.
 */
public class ZoomAttacher implements View.OnTouchListener, VersionedGestureDetector.OnGestureListener {
    /**
     * Told of every change of the displayed rectangle.
     */
    public interface OnMatrixChangeListener {
        /**
         * The rectangle is a fresh copy, so the listener may keep or change it.
         */
        void onMatrixChanged(RectF rect);
    }

    /**
     * Told of a tap inside the image, with the tap's position as a fraction of the image.
     */
    public interface OnScaleTapListener {
        /**
         * Both fractions lie from 0 up to but not including 1, since the tap must fall inside the
         * image's rectangle; a tap at the left edge gives x = 0.
         */
        void onScaleTap(View view, float x, float y);
    }

    /**
     * Told of every tap on the view, in view coordinates.
     */
    public interface OnViewTapListener {
        /**
         * Raw event coordinates, sent before the inside-the-image check, so taps on empty margins
         * arrive too.
         */
        void onViewTap(View view, float x, float y);
    }

    /**
     * Null after cleanup(); each method that touches the view checks it first.
     */
    private ImageView imageView;
    /**
     * The fit of the image to the view; only update() rebuilds it.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * The user's zoom and pan, relative to the fitted image; getScale() reads its scale.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Scratch for base then supplementary, reused on each applyMatrix.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Shared scratch rectangle filled by displayRectOf; it is overwritten on the next call, so
     * getDisplayRect returns a copy.
     */
    private final RectF displayRect = new RectF();
    private final float[] values = new float[9];
    private final VersionedGestureDetector scaleDetector;
    private final GestureDetector tapDetector;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    /**
     * All five scales are measured against the fitted image, where 1 means as update() laid it
     * out.
     */
    private float minScale = 1.0f;
    private float maxScale = 3.0f;
    private float originScale = 1.0f;
    private float fillBigScale = 1.0f;
    private float fillSmallScale = 1.0f;
    /**
     * When false, the scale detector gets no events, so drag, fling and pinch stop, and double
     * taps are ignored; single taps and long presses still work.
     */
    private boolean zoomable = true;
    private boolean hasDrawable = true;
    private boolean allowParentInterceptOnEdge = true;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;
    private OnMatrixChangeListener matrixChangeListener;
    private OnScaleTapListener scaleTapListener;
    private OnViewTapListener viewTapListener;
    /**
     * The fling now running; a FlingRunnable stops once this field no longer points at it.
     */
    private FlingRunnable flingRunnable;

    /**
     * Installs itself as the view's touch listener, so whatever listener the view had is replaced.
     */
    public ZoomAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        scaleDetector = VersionedGestureDetector.create(imageView.getContext(), this);
        tapDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onDoubleTapZoom(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The view may have been released by cleanup() before the long press fires.
                if (onLongClickListener != null && ZoomAttacher.this.imageView != null) {
                    onLongClickListener.onLongClick(ZoomAttacher.this.imageView);
                }
            }
        });
    }

    /**
     * Click listener first, then the view-tap listener, then the scale-tap listener only for a tap
     * inside the image; e.g. image rectangle left 100, width 400 and a tap at x 300 give a
     * fraction of 0.5.
     */
    private void onTap(MotionEvent e) {
        if (imageView == null) {
            return;
        }
        if (onClickListener != null) {
            onClickListener.onClick(imageView);
        }
        if (viewTapListener != null) {
            viewTapListener.onViewTap(imageView, e.getX(), e.getY());
        }
        RectF rect = getDisplayRect();
        if (scaleTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
            scaleTapListener.onScaleTap(imageView, (e.getX() - rect.left) / rect.width(),
                    (e.getY() - rect.top) / rect.height());
        }
    }

    /**
     * Cycles the zoom around the tap point; the 0.01 margin absorbs float drift. With fillBig 2,
     * max 3, origin 1 and fillSmall 1, a double tap at scale 1 goes to 2, at 2 goes to 3, and at 3
     * goes back to 1. The target is clamped to the min and max scale, and applyMatrix then
     * re-centres or clamps the result.
     */
    private void onDoubleTapZoom(float x, float y) {
        if (!zoomable) {
            return;
        }
        float scale = getScale();
        float target;
        if (scale < fillBigScale - 0.01f) {
            target = fillBigScale;
        } else if (scale < maxScale - 0.01f && fillBigScale < maxScale) {
            target = maxScale;
        } else {
            target = Math.max(originScale, fillSmallScale);
        }
        target = Math.max(minScale, Math.min(maxScale, target));
        suppMatrix.postScale(target / scale, target / scale, x, y);
        applyMatrix();
    }

    /**
     * Returns false at once without an image, leaving the touch to the view.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!hasDrawable || imageView == null || imageView.getDrawable() == null) {
            return false;
        }
        // On a fresh touch the parent is asked not to intercept, so a pager cannot take the
        // gesture; onDrag gives it back at an image edge. Any running fling is stopped.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            cancelFling();
        }
        boolean handled = tapDetector.onTouchEvent(event);
        if (zoomable) {
            handled |= scaleDetector.onTouchEvent(event);
            int action = event.getAction();
            // A pinch may leave the scale below the minimum (onScale lets it shrink to half); when
            // the finger lifts it springs back to minScale around the image's centre.
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getScale() < minScale) {
                float scale = getScale();
                RectF rect = getDisplayRect();
                if (rect != null) {
                    suppMatrix.postScale(minScale / scale, minScale / scale, rect.centerX(), rect.centerY());
                    applyMatrix();
                }
            }
        }
        return handled;
    }

    /**
     * Ignored while a pinch is running, so two-finger moves only scale.
     */
    @Override
    public void onDrag(float dx, float dy) {
        if (imageView == null || scaleDetector.isInProgress()) {
            return;
        }
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
        RectF rect = getDisplayRect();
        ViewParent parent = imageView.getParent();
        // The move is applied first, so keepInBounds may already have pulled it back. E.g. an
        // image 800 wide in a 400 view with left at 0 dragged by +5 is pulled back to left 0; then
        // left >= -0.5 and dx >= 1 hold, and the parent may take the swipe to the previous page.
        if (allowParentInterceptOnEdge && parent != null && rect != null
                && (rect.left >= -0.5f && dx >= 1f || rect.right <= imageView.getWidth() + 0.5f && dx <= -1f)) {
            // At the edge the parent (a pager) may take the rest of the gesture.
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * A new runnable replaces the field, so the next run of the old one sees it is no longer
     * current and stops.
     */
    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        if (imageView == null) {
            return;
        }
        flingRunnable = new FlingRunnable();
        flingRunnable.start((int) velocityX, (int) velocityY);
        PostAnimationHelper.postOnAnimation(imageView, flingRunnable);
    }

    /**
     * The scale may grow only while below maxScale and shrink only while above half of minScale; a
     * step is applied whole, so e.g. 2.9 × 1.2 reaches 3.48 before further growth is refused.
     */
    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        if ((scale < maxScale || scaleFactor < 1f) && (scale > minScale * 0.5f || scaleFactor > 1f)) {
            suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            applyMatrix();
        }
    }

    /**
     * Clearing the field also stops a run already posted, through its identity check.
     */
    private void cancelFling() {
        if (flingRunnable != null) {
            flingRunnable.scroller.forceFinished(true);
            flingRunnable = null;
        }
    }

    /**
     * Fits the image to the view again, by the scale type, and drops the user's zoom and pan.
     */
    public void update() {
        // Sizes exclude padding. Without a drawable, or with any zero size, the base matrix stays
        // identity.
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        baseMatrix.reset();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && viewWidth > 0 && viewHeight > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            if (scaleType == ImageView.ScaleType.CENTER) {
                baseMatrix.postTranslate((viewWidth - src.width()) / 2f, (viewHeight - src.height()) / 2f);
            } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                // Fills the view and crops; e.g. a 1000×500 image in a 400×400 view scales by
                // max(0.4, 0.8) = 0.8 to 800×400 and shifts x by (400 − 800) / 2 = −200.
                float scale = Math.max(viewWidth / src.width(), viewHeight / src.height());
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - src.width() * scale) / 2f, (viewHeight - src.height() * scale) / 2f);
            } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                // The min with 1 means CENTER_INSIDE only shrinks, never enlarges.
                float scale = Math.min(1f, Math.min(viewWidth / src.width(), viewHeight / src.height()));
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - src.width() * scale) / 2f, (viewHeight - src.height() * scale) / 2f);
            } else if (scaleType == ImageView.ScaleType.FIT_START) {
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
            } else if (scaleType == ImageView.ScaleType.FIT_END) {
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
            } else if (scaleType == ImageView.ScaleType.FIT_XY) {
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
            } else {
                // FIT_CENTER and every type not matched above land here.
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            }
        }
        // Any refit also drops the user's zoom and pan.
        reset();
    }

    /**
     * Drops the user's zoom and pan.
     */
    public void reset() {
        // applyMatrix re-centres the image after the clear.
        suppMatrix.reset();
        applyMatrix();
    }

    private void applyMatrix() {
        if (imageView == null) {
            return;
        }
        // Clamping must run before the product is built, since it changes the supplementary
        // matrix.
        keepInBounds();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
        RectF rect = getDisplayRect();
        if (matrixChangeListener != null && rect != null) {
            matrixChangeListener.onMatrixChanged(rect);
        }
    }

    /**
     * Per axis: an image no larger than the view is centred; a larger one has any gap at an edge
     * closed. E.g. view 400, image 800 with left 50 gives dx −50; image 300 wide with left 20
     * gives dx (400 − 300) / 2 − 20 = 30. Measures against the full view size, padding included.
     */
    private void keepInBounds() {
        RectF rect = displayRectOf(concat());
        if (rect == null) {
            return;
        }
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= width) {
            dx = (width - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < width) {
            dx = width - rect.right;
        }
        if (rect.height() <= height) {
            dy = (height - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        suppMatrix.postTranslate(dx, dy);
    }

    private Matrix concat() {
        // A new matrix, so neither stored matrix is touched.
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(suppMatrix);
        return matrix;
    }

    /**
     * Maps the image's intrinsic bounds through the matrix into the shared scratch rectangle.
     */
    private RectF displayRectOf(Matrix matrix) {
        Drawable drawable = imageView == null ? null : imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(displayRect);
        return displayRect;
    }

    /**
     * Where the image stands in the view now, or null without an image.
     */
    public RectF getDisplayRect() {
        RectF rect = displayRectOf(concat());
        return rect == null ? null : new RectF(rect);
    }

    /**
     * The user's zoom, 1 being the fitted image.
     */
    public float getScale() {
        // Length of the first column of the supplementary matrix, so the value holds even with
        // rotation; with plain scaling MSCALE_X 2 and MSKEW_Y 0 give 2.
        suppMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    public float getMaxScale() {
        return maxScale;
    }

    public float getMinScale() {
        return minScale;
    }

    /**
     * Neither limit is checked against the other or applied to the present zoom; it takes effect
     * on the next gesture.
     */
    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    /**
     * Null, MATRIX and the current type are ignored; any other change refits and drops the zoom.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        if (scaleType != null && scaleType != ImageView.ScaleType.MATRIX && scaleType != this.scaleType) {
            this.scaleType = scaleType;
            update();
        }
    }

    public float getFillBigScale() {
        return fillBigScale;
    }

    public void setFillBigScale(float fillBigScale) {
        this.fillBigScale = fillBigScale;
    }

    public float getFillSmallScale() {
        return fillSmallScale;
    }

    public void setFillSmallScale(float fillSmallScale) {
        this.fillSmallScale = fillSmallScale;
    }

    /**
     * Read only by the double-tap cycle.
     */
    public void setOriginScale(float originScale) {
        this.originScale = originScale;
    }

    /**
     * Refits even when the value is unchanged, so the zoom is always lost.
     */
    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        update();
    }

    /**
     * Only gates onTouch.
     */
    public void setHasDrawable(boolean hasDrawable) {
        this.hasDrawable = hasDrawable;
    }

    public void setAllowParentInterceptOnEdge(boolean allowParentInterceptOnEdge) {
        this.allowParentInterceptOnEdge = allowParentInterceptOnEdge;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        this.onLongClickListener = listener;
    }

    public void setOnMatrixChangeListener(OnMatrixChangeListener listener) {
        this.matrixChangeListener = listener;
    }

    public void setOnScaleTapListener(OnScaleTapListener listener) {
        this.scaleTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    /**
     * Lets go of the view: no more touches, listeners or flings.
     */
    public void cleanup() {
        // The fling is stopped before the view reference is cleared; afterwards update(), reset()
        // and every gesture do nothing.
        cancelFling();
        if (imageView != null) {
            imageView.setOnTouchListener(null);
        }
        onClickListener = null;
        onLongClickListener = null;
        matrixChangeListener = null;
        scaleTapListener = null;
        viewTapListener = null;
        imageView = null;
    }

    private class FlingRunnable implements Runnable {
        /**
         * Created from the view's context, so the runnable can only be built while the attacher
         * holds a view, as onFling ensures.
         */
        private final ScrollerProxy scroller = ScrollerProxy.create(imageView.getContext());
        private int currentX;
        private int currentY;

        void start(int velocityX, int velocityY) {
            RectF rect = getDisplayRect();
            if (rect == null) {
                return;
            }
            // Scroll position is the negated image origin, ranging up to how far the image
            // overflows the view; e.g. left −100, width 800 in a 400 view gives start 100, max
            // 400. Velocities are negated because a rightward finger scrolls toward smaller
            // positions.
            int startX = Math.round(-rect.left);
            int startY = Math.round(-rect.top);
            int maxX = Math.max(0, Math.round(rect.width() - imageView.getWidth()));
            int maxY = Math.max(0, Math.round(rect.height() - imageView.getHeight()));
            currentX = startX;
            currentY = startY;
            scroller.fling(startX, startY, -velocityX, -velocityY, 0, maxX, 0, maxY, 0, 0);
        }

        @Override
        public void run() {
            // Stops after cleanup, when replaced by a newer fling or when the scroller has
            // finished.
            if (imageView == null || flingRunnable != this || !scroller.computeScrollOffset()) {
                return;
            }
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            // A growing scroll position moves the image the other way, hence old minus new.
            suppMatrix.postTranslate(currentX - newX, currentY - newY);
            applyMatrix();
            currentX = newX;
            currentY = newY;
            // Reposts itself for the next animation frame until one of the stop checks above
            // holds.
            PostAnimationHelper.postOnAnimation(imageView, this);
        }
    }
}
