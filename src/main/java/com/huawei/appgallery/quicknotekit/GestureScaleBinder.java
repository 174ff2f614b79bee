/*
 * Binds pinch-zoom and drag handling to a container view and one child view inside it. A touch
 * listener on the container routes each event. Single-finger events go to a GestureDetector driven
 * by ZoomScrollListener, and two-finger events go to a ScaleGestureDetector driven by
 * ScaleGestureHandler. Every event then passes through handleTouchAction, which tracks the active
 * pointer and decides when movement becomes a drag. During a drag, handleDrag decides whether the
 * view's parent may take the touch stream back, using the scroll listener's state and the
 * interceptParent flag left by the previous event. Instances come from create, and setScaleEnabled
 * also resizes the child to the container on the next draw.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.huawei.cloudservice.mediasdk.common.Logger;

public class GestureScaleBinder {
    /**
     * Display-scaled distance in pixels that a finger must move from touch-down before moves count
     * as a drag.
     */
    private final int touchSlop;
    private ScaleGestureHandler scaleListener;
    private ZoomScrollListener gestureListener;
    private ViewGroup container;
    private View targetView;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private float lastX;
    private float lastY;
    /**
     * Set once movement passes touchSlop; cleared on each ACTION_DOWN.
     */
    private boolean isDragging;
    /**
     * True in single-finger mode. Any event with two pointers turns it off, and it returns only on
     * a raw ACTION_UP while the pinch handler is idle. setScaleEnabled does not touch it.
     */
    private boolean scaleEnabled = true;
    /**
     * Id of the pointer used for position tracking, or -1 while no pointer is down.
     */
    private int activePointerId = -1;
    /**
     * Index of the active pointer as found at the end of the previous event; getPointerX and
     * getPointerY read it.
     */
    private int pointer_index = 0;
    /**
     * True when the previous event had no scaling or dragging before or after it. handleDrag reads
     * it on the next event.
     */
    private boolean interceptParent = false;

    private GestureScaleBinder(Context context, final ViewGroup container, View targetView) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.container = container;
        this.targetView = targetView;
        scaleListener = new ScaleGestureHandler(targetView);
        gestureListener = new ZoomScrollListener(container, targetView);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
        gestureDetector = new GestureDetector(context, gestureListener);
        targetView.setClickable(false);
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger.d("GestureScaleViewBind", "on Touch " + event.getAction() + " is scale " +
                        scaleEnabled + " pointer count " + event.getPointerCount());
                // Keeps the container's parent from intercepting from the first touch; handleDrag
                // may release it later.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (v.getParent() != null) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (event.getPointerCount() == 1 && scaleEnabled) {
                    gestureDetector.onTouchEvent(event);
                } else if (event.getPointerCount() == 2 || !scaleEnabled) {
                    // getAction() is the raw value here, so it equals ACTION_UP only when the last
                    // finger lifts and stays false while two pointers are down. Example: pinch,
                    // lift one finger (still routed here), then lift the other with the handler
                    // idle, and single-finger mode resumes.
                    scaleEnabled = event.getAction() == MotionEvent.ACTION_UP && scaleListener.isIdle();
                    if (scaleEnabled) {
                        // Lets the pinch handler undo its scale, if it judges that needed, as
                        // single-finger mode resumes.
                        scaleListener.resetScaleIfNeeded();
                    }
                    // Keeps the scroll listener's scale in step with the pinch handler before the
                    // detector sees this event.
                    gestureListener.setScale(scaleListener.getScale());
                    scaleDetector.onTouchEvent(event);
                }
                // Read before handleTouchAction so the intercept flag below can use the scaling
                // state from both before and after this event.
                boolean isScaling = scaleDetector.isInProgress();
                boolean intentDrag = isDragging;
                boolean processed = handleTouchAction(event);
                // the parent may take over only when neither scaling nor dragging before or after this event
                interceptParent = !isScaling && !scaleDetector.isInProgress() && !intentDrag && !isDragging;
                // handleTouchAction always returns true, so the container consumes every event it
                // receives.
                return processed;
            }
        });
        // Connects the scroll listener to the pinch handler so its zoom reset can reach the scale
        // state.
        gestureListener.setResetListener(scaleListener);
    }

    /**
     * 获取当前ACTION下的X值
     *
     * @param event
     * @return 返回当前ACTION下的X值
     */
    private float getPointerX(MotionEvent event) {
        try {
            // pointer_index comes from the previous event and may be -1 or out of range now. getX
            // then throws, and the code falls back to the first pointer.
            return event.getX(pointer_index);
        } catch (Exception e) {
            return event.getX();
        }

    }

    /**
     * get pointer index
     *
     * @param action int param
     * @return int param
     */
    private int extractPointerIndex(int action) {
        // Same as masking with ACTION_POINTER_INDEX_MASK and shifting by 8. For action 0x0106
        // (pointer up on index 1) it gives 1.
        return (action & 0xff00) >> 8;
    }

    /**
     * create gesture scale bind
     *
     * @param context       context
     * @param container     多点触控View
     * @param zoomChildView 比较容器内部的childView
     */
    public static GestureScaleBinder create(Context context, ViewGroup container, View zoomChildView) {
        return new GestureScaleBinder(context, container, zoomChildView);
    }

    /**
     * 处理滑动
     *
     * @param dx
     */
    private void handleDrag(float dx) {
        // While more than one finger is in play, drags leave parent interception as it is.
        if (!scaleEnabled) {
            Logger.d("GestureScaleViewBind", "on scale ");
            return;
        }
        Logger.d("GestureScaleViewBind", "on Drag ");
        ViewParent childView = targetView.getParent();
        // Blocks parent interception first; the checks below may lift it again within this call.
        if (childView != null) {
            childView.requestDisallowInterceptTouchEvent(true);
        }
        // interceptParent still holds the previous event's value, because the touch listener
        // updates it only after handleTouchAction returns.
        if (!scaleDetector.isInProgress() && !interceptParent) {
            int state = gestureListener.getState();
            // Lets the parent intercept when the scroll listener reports state 2, state 1 with a
            // move of at least one pixel toward smaller x, or state 0 with at least one pixel
            // toward larger x. For example, state 0 with dx = 3 releases the parent, but dx = -3
            // does not.
            if (state == 2 || (state == 1 && dx <= -1)
                    || (state == 0 && dx >= 1)) {
                Logger.d("GestureScaleViewBind", "parent view intercept touch event");
                if (childView != null) {
                    childView.requestDisallowInterceptTouchEvent(false);
                }
            }

        } else {
            if (childView != null) {
                childView.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    /**
     * 获取当前ACTION下的Y值
     *
     * @param event
     * @return 返回当前ACTION下的Y值
     */
    private float getPointerY(MotionEvent event) {
        try {
            return event.getY(pointer_index);
        } catch (Exception e) {
            return event.getY();
        }
    }

    /**
     * Stretches the target view to the container's width or height, keeping its aspect ratio.
     */
    private void fitViewToContainer() {
        // Waits for the next pre-draw, when sizes are known, and removes itself at once so the fit
        // runs a single time.
        targetView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                targetView.getViewTreeObserver().removeOnPreDrawListener(this);
                float childWidth = targetView.getWidth();
                float childHeight = targetView.getHeight();
                float containerWidth = container.getWidth();
                float containerHeight = container.getHeight();
                ViewGroup.LayoutParams params = targetView.getLayoutParams();
                float heightRatio = containerHeight / childHeight;
                float scaledHeight;
                // Fits the width first when the scaled height still fits. Example: a 100x50 child
                // in a 400x300 container gives scaledHeight 400 / 100 * 50 = 200, which is at most
                // 300, so the child becomes 400x200.
                if (childWidth < containerWidth
                        && (scaledHeight = containerWidth / childWidth * childHeight) <= containerHeight) {
                    params.width = (int) containerWidth;
                    params.height = (int) scaledHeight;
                } else if (childHeight < containerHeight) {
                    float scaledWidth = heightRatio * childWidth;
                    if (scaledWidth <= containerWidth) {
                        params.height = (int) containerHeight;
                        params.width = (int) scaledWidth;
                    }
                }
                targetView.setLayoutParams(params);
                // Returning true lets the pending draw go ahead.
                return true;
            }
        });
    }

    /**
     * handle Touch Action
     *
     * @param event MotionEvent
     */
    private boolean handleTouchAction(MotionEvent event) {
        // Masking strips the pointer-index bits so multi-touch actions match the cases below.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The first finger down becomes the active pointer, and its position is the origin
                // for the touch-slop check.
                activePointerId = event.getPointerId(0);
                lastX = getPointerX(event);
                lastY = getPointerY(event);
                isDragging = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int pointerIndex = extractPointerIndex(event.getAction());
                int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // The other of the first two pointers takes over, and its current position
                    // becomes the origin so the next move does not jump.
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                if (isDragging) {
                    lastX = getPointerX(event);
                    lastY = getPointerY(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float currX = getPointerX(event);
                float currY = getPointerY(event);
                float dx = currX - lastX;
                float dy = currY - lastY;
                // Until a drag starts, lastX and lastY stay at the touch-down point, so distance
                // is measured from there. With touchSlop 8, dx 6 and dy 6 give about 8.49, and a
                // drag starts.
                if (!isDragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }
                // Once dragging, the origin follows every move, so handleDrag gets the change
                // since the previous move.
                if (isDragging) {
                    lastX = currX;
                    lastY = currY;
                    handleDrag(dx);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;
            default:
                break;
        }
        // Saves the active pointer's index, or the index of pointer id 0 when none is active, for
        // the next event's reads. findPointerIndex gives -1 if that id is absent.
        pointer_index = event.findPointerIndex(activePointerId == -1 ? 0 : activePointerId);
        return true;
    }

    public void reset() {
        gestureListener.resetZoom();
    }

    /**
     * set scale Listener
     *
     * @param listener listener, ignored when null
     */
    public void setListener(Refreshable2 listener) {
        if (listener != null) {
            gestureListener.setTapListener(listener);
        }
    }

    /**
     * set scale Enabled
     *
     * @param enabled whether zooming is enabled
     */
    public void setScaleEnabled(boolean enabled) {
        // Applies the flag to both listeners and schedules the fit to the container for either
        // value.
        gestureListener.setZoomEnabled(enabled);
        scaleListener.setPinchEnabled(enabled);
        fitViewToContainer();
    }

}
