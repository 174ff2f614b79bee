/*
 * Base for a view placed on screen through a WindowManager during screen sharing. Subclasses build
 * the view in initView and handle button presses in dispatchCommand, which returns an int. The
 * window manager, layout params and view are shared fields. dismiss detaches the view and drops it
 * along with its layout params.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.huawei.cloudservice.mediasdk.common.Logger;

/**
 * Base class of the floating view shown during screen sharing.
 */

public abstract class AbstractFloatingView
{
	protected WindowManager.LayoutParams layoutParams;
	protected WindowManager windowManager;
	protected View view;

	/**
	 * Logs only whether each argument is non-null. Neither argument is stored.
	 */
	public final void setCallBack2(com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenShareHelper.FloatViewCallback clickCallBack,
		com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenShareHelper command)
	{
		Logger.i("AbstractFloatingView", "setCallBack(" + (clickCallBack != null) + "," + (command != null) + ")");
	}

	public void dismiss()
	{
		// Removal needs both a view and a window manager. The fields are cleared either way, so a
		// second call only clears them again.
		if ((this.view != null) && (this.windowManager != null)) {
			this.windowManager.removeView(this.view);
		}
		this.layoutParams = null;
		this.view = null;
	}

	public abstract void initView(Context context);

	public abstract int dispatchCommand(int btnId, int btnStatus, String content);
}
