/*
 * Guide overlay view that decides whether a touch is consumed: touches inside the tip bubble pass
 * through, touches inside the anchor are consumed, and all others pass through.
 */
package com.huawei.appgallery.applistfragment.ui.widget.view;

import com.huawei.welinklite.framework.startevents.startupflow.view.GuiView;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class GuiViewTips extends GuiView {
	public GuiViewTips(Context context) {
		super(context);
	}

	/**
	 * Bounds are inclusive on every edge: a view at screen (100, 200) measuring 50x40 contains the
	 * point (150, 240).
	 */
	private boolean isTouchInsideView(View view, int x, int y) {
		if (view == null) {
			return false;
		}
		int[] location = {0, 0};
		view.getLocationOnScreen(location);
		int viewX = location[0];
		int viewY = location[1];
		return y >= viewY && y <= viewY + view.getMeasuredHeight() && x >= viewX && x <= viewX + view.getMeasuredWidth();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 触发一下单击事件，辅助无障碍使用
		performClick();
		int x = (int) event.getX();
		int y = (int) event.getY();
		if (isTouchInsideView(tipView, x, y)) {
			return false;
		}
		return isTouchInsideView(anchorView, x, y);
	}
}
