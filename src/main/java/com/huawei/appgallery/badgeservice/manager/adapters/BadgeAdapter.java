/*
 * Base for launcher badge adapters: initialize prepares an adapter and reports success, after
 * which setBadgeCount pushes the number.
 */
package com.huawei.appgallery.badgeservice.manager.adapters;

import static com.huawei.appgallery.quicknotekit.BadgeService.INSTANCE;

import android.content.Context;
import android.content.Intent;

public abstract class BadgeAdapter {
	public abstract boolean initialize(Context context);

	public abstract void setBadgeCount(int iconNumber);

	/**
	 * Returns null when the package manager throws a RuntimeException or the app has no launch
	 * intent.
	 */
	public Intent getLaunchIntent(Context context) {
		final Intent mIntent;
		try {
			mIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		} catch (RuntimeException e) {
			INSTANCE.error("AbsAdapter","RuntimeException e");
			return null;
		}
		return mIntent;
	}
}
