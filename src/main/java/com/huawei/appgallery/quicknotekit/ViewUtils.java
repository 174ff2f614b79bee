package com.huawei.appgallery.quicknotekit;

import android.view.View;

/**
 * Holds only static helpers and is final, so it cannot be subclassed.
 */
public final class ViewUtils
{
	public static void bindView(ViewTextBinder binder, View view, String content)
	{
	}
}
