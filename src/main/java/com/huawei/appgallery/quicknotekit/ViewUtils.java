package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.view.ViewGroup;

/**
 * Holds only static helpers and is final, so it cannot be subclassed.
 */
public final class ViewUtils
{
	public static void bindView(ViewTextBinder binder, View view, String content)
	{
	}

	/**
	 * Moves the view by adding the offsets, in pixels, to its margins; a view whose layout params
	 * have no margins stays where it is.
	 */
	public static void applyOffsets(View view, int left, int top, int right, int bottom)
	{
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
			margins.setMargins(margins.leftMargin + left, margins.topMargin + top,
				margins.rightMargin + right, margins.bottomMargin + bottom);
			view.setLayoutParams(margins);
		}
	}
}
