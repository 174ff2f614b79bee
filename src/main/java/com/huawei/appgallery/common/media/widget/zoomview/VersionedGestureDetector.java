/*
 * Turns raw touch events into drag, fling and pinch-scale callbacks on one OnGestureListener.
 * create always builds FroyoDetector, which sits on top of two others. FroyoDetector feeds each
 * event to a ScaleGestureDetector, EclairDetector tracks which pointer is active, and
 * CupcakeDetector turns that pointer's movement into drags past the touch slop and flings from a
 * VelocityTracker. The listener is set after construction, so callbacks can arrive only once
 * create has returned.
 */
package com.huawei.appgallery.common.media.widget.zoomview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 手势检测，处理拖动、惯性滚动与缩放
 */
public abstract class VersionedGestureDetector {

    public static VersionedGestureDetector create(Context context, OnGestureListener listener) {
        VersionedGestureDetector detector = new FroyoDetector(context);

        detector.listener = listener;

        return detector;
    }

    /**
     * Package-private, so the subclasses and the scale listener all call the same listener.
     */
    OnGestureListener listener = null;

    public abstract boolean isInProgress();

    public abstract boolean onTouchEvent(MotionEvent ev);

    /**
     * 手势监听接口
     */
    public interface OnGestureListener {

        /**
         * 拖动，不根据角度进行过滤
         */
        void onDrag(float dx, float dy);

        /**
         * 拖动结束，惯性滚动
         */
        void onFling(float startX, float startY, float velocityX, float velocityY);

        /**
         * 缩放
         */
        void onScale(float scaleFactor, float focusX, float focusY);
    }

    /**
     * 基础的单点拖动与惯性滚动检测
     */
    private static class CupcakeDetector extends VersionedGestureDetector {

        /**
         * The minimum fling speed in pixels per second, scaled for screen density; slower releases
         * end without a fling.
         */
        final float minimumFlingVelocity;

        final float touchSlop;

        private VelocityTracker velocityTracker;

        /**
         * False at each ACTION_DOWN and true once the movement passes the touch slop; it stays
         * true until the next down.
         */
        private boolean isDragging;

        /**
         * The last reported point of the active pointer. It changes only when a drag is reported,
         * so before the slop is passed the delta keeps adding up from the down point.
         */
        float lastTouchX;

        float lastTouchY;

        public CupcakeDetector(Context context) {
            final ViewConfiguration configuration = ViewConfiguration.get(context);
            minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            touchSlop = configuration.getScaledTouchSlop();
        }

        private void recycleVelocityTracker() {
            if(velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }

        private void startDrag(MotionEvent ev) {
            // A new tracker is obtained on each down, and the down event is its first sample.
            velocityTracker = VelocityTracker.obtain();
            if(velocityTracker != null) {
                velocityTracker.addMovement(ev);
            }

            lastTouchX = getEventX(ev);
            lastTouchY = getEventY(ev);

            isDragging = false;
        }

        private void drag(MotionEvent ev) {
            final float x = getEventX(ev);
            final float y = getEventY(ev);
            final float dx = x - lastTouchX;
            final float dy = y - lastTouchY;

            if(!isDragging) {
                // Example: with a slop of 24, a move of (10, 15) is about 18, so nothing is
                // reported. A later move of (20, 20) from the down point is about 28.3, so
                // dragging starts and the whole (20, 20) is reported.
                isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
            }

            if(isDragging) {
                listener.onDrag(dx, dy);
                lastTouchX = x;
                lastTouchY = y;

                // Only moves taken as drags feed the tracker, along with the down and the up.
                if(velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                }
            }
        }

        private void endDrag(MotionEvent ev) {
            if(isDragging) {
                if(velocityTracker != null) {
                    lastTouchX = getEventX(ev);
                    lastTouchY = getEventY(ev);

                    velocityTracker.addMovement(ev);
                    // 参数是速度单位，1000表示1秒
                    velocityTracker.computeCurrentVelocity(1000);

                    final float vX = velocityTracker.getXVelocity();
                    final float vY = velocityTracker.getYVelocity();

                    // Example: with a minimum of 150, vX -900 and vY 40 pass because 900 is at
                    // least 150, and onFling gets velocities 900 and -40, since both are passed
                    // negated.
                    if(Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity) {
                        listener.onFling(lastTouchX, lastTouchY, -vX, -vY);
                    }
                }
            }

            // Recycled on every up, with or without a fling, so the next down starts fresh.
            recycleVelocityTracker();
        }

        @Override
        public boolean isInProgress() {
            // The base detector has no scale gesture.
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Compared without masking: in this class only plain DOWN, MOVE, CANCEL and UP match,
            // and pointer actions carry index bits, so they fall to default.
            switch(ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startDrag(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    drag(ev);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    recycleVelocityTracker();
                    break;
                case MotionEvent.ACTION_UP:
                    endDrag(ev);
                    break;
                default:
                    break;
            }

            // Always reports the event as handled.
            return true;
        }

        float getEventX(MotionEvent event) {
            return event.getX();
        }

        float getEventY(MotionEvent event) {
            return event.getY();
        }
    }

    /**
     * 支持多点触控的拖动检测，跟踪当前活动的触点
     */
    private static class EclairDetector extends CupcakeDetector {

        /**
         * -1 means no active pointer, as after an up or a cancel.
         */
        private int activePointerId = -1;

        /**
         * Recomputed on every event and read by getEventX and getEventY.
         */
        private int activePointerIndex = 0;

        public EclairDetector(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch(ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    activePointerId = ev.getPointerId(0);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    activePointerId = -1;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Pulls out the index of the pointer that is lifting from the action bits.
                    final int pointerIndex =
                            (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                            >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

                    final int pointerId = ev.getPointerId(pointerIndex);
                    if(pointerId == activePointerId) {
                        // This was our active pointer going up.
                        // Choose a new active pointer and adjust accordingly.
                        final int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
                        activePointerId = ev.getPointerId(newPointerIndex);
                        lastTouchX = ev.getX(newPointerIndex);
                        lastTouchY = ev.getY(newPointerIndex);
                    }
                    break;
                default:
                    break;
            }

            // With no active pointer, id 0 is looked up instead.
            activePointerIndex = ev.findPointerIndex(activePointerId != -1 ? activePointerId : 0);

            return super.onTouchEvent(ev);
        }

        @Override
        float getEventX(MotionEvent event) {
            try {
                // If reading the active index throws, the event's first pointer is used instead.
                return event.getX(activePointerIndex);
            } catch(Exception e) {
                return event.getX();
            }
        }

        @Override
        float getEventY(MotionEvent event) {
            try {
                return event.getY(activePointerIndex);
            } catch(Exception e) {
                return event.getY();
            }
        }
    }

    /**
     * 在多点拖动检测基础上增加缩放手势检测
     */
    private static class FroyoDetector extends EclairDetector {

        private final ScaleGestureDetector scaleDetector;

        private final ScaleGestureDetector.OnScaleGestureListener scaleListener =
                new ScaleGestureDetector.OnScaleGestureListener() {

                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // The factor is relative to the previous scale event, such as 1.05 for
                        // five percent growth since the last step, and the focus is the pinch
                        // centre.
                        listener.onScale(detector.getScaleFactor(), detector.getFocusX(),
                                detector.getFocusY());
                        return true;
                    }

                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        // Returning true accepts every pinch; ending one needs no action.
                        return true;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {
                    }
                };

        public FroyoDetector(Context context) {
            super(context);
            scaleDetector = new ScaleGestureDetector(context, scaleListener);
        }

        @Override
        public boolean isInProgress() {
            // True only while the ScaleGestureDetector is tracking a pinch.
            return scaleDetector.isInProgress();
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Each event goes to the scale detector and then down the drag chain, so
            // single-pointer drags are still reported during a pinch; callers can check
            // isInProgress to tell them apart.
            scaleDetector.onTouchEvent(ev);
            return super.onTouchEvent(ev);
        }
    }
}
