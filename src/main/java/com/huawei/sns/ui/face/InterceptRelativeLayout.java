/*
 * A RelativeLayout that takes every touch for itself: onInterceptTouchEvent always returns true,
 * so child views never get touch events and the layout's own click listener handles taps anywhere
 * inside it.
 */
package com.huawei.sns.ui.face;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

// 拦截所有子控件的触摸事件
public class InterceptRelativeLayout extends RelativeLayout {
   public InterceptRelativeLayout(Context context) {
      super(context);
   }

   public InterceptRelativeLayout(Context context,
         AttributeSet attrs) {
      super(context, attrs);
   }

   public InterceptRelativeLayout(Context context,
         AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent ev)
   {
      return true;
   }
}
