/*
 * A RecyclerView whose touch events all go to a GestureDetector. Single and double taps on list
 * rows are reported to a TapListener with the child view under the finger and its adapter
 * position. The detector's result is what onTouchEvent returns; RecyclerView's own onTouchEvent is
 * not called from it.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.QuickNoteAttrs;
import com.huawei.cloudservice.mediasdk.common.Logger;

/**
 * 人员管理列表的recyclerView
 *
 */

public class AttendeeRecyclerView extends RecyclerView {
    /**
     * 触摸手势判定类
     */
    private GestureDetector gestureDetector;
    /**
     * 触摸手势回调
     */
    private TapListener tapListener;

    public AttendeeRecyclerView(Context context) {
        this(context, null);
    }

    public AttendeeRecyclerView(Context context, AttributeSet attrs) {
        // The shorter constructors end here with recyclerViewStyle as the default style attribute.
        this(context, attrs, QuickNoteAttrs.recyclerViewStyle);
    }

    public AttendeeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 屏幕上的一个点触摸事件识别
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down makes the view consume the gesture, so the later events
                // that form a tap reach the detector.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap timeout passes without a second tap.
                Logger.d("AttendeeRecyclerView", "onSingleTapConfirmed " + e.getAction());
                // 返回坐标方向的屏幕上的第一个孩子的视图。
                View childView = findChildViewUnder(e.getX(), e.getY());
                if (tapListener != null) {
                    // The listener is called even on empty space, with a null view and position
                    // -1; its return value becomes the touch result.
                    return tapListener.onSingleTap(childView, childView != null ? getChildAdapterPosition(childView) : -1);
                }
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Logger.d("AttendeeRecyclerView", "onDoubleTap " + e.getAction());
                // 返回坐标方向的屏幕上的第一个孩子的视图。
                View childView = findChildViewUnder(e.getX(), e.getY());
                // Double taps on empty space, or with no listener, go to the default handler,
                // which returns false.
                if (childView != null && tapListener != null) {
                    return tapListener.onDoubleTap(childView, getChildAdapterPosition(childView));
                }
                return super.onDoubleTap(e);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // 将触摸事件交给手势识别处理
        return gestureDetector.onTouchEvent(e);
    }

    /**
     * Passing null stops callbacks; taps then fall back to the default handlers.
     */
    public void setTapListener(TapListener listener) {
        this.tapListener = listener;
    }

    /**
     * 触摸事件回调
     *
     */
    public interface TapListener {
        /**
         * 单击事件监听回调
         *
         * @param view     回调视图
         * @param position 回调位置
         * @return true表示进行了处理，要拦截
         */
        boolean onSingleTap(View view, int position);

        /**
         * 双击事件监听回调
         *
         * @param view      回调视图
         * @param position  回调位置
         * @return true表示进行了处理，要拦截
         */
        boolean onDoubleTap(View view, int position);
    }
}
