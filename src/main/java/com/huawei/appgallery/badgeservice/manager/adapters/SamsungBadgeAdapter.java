/*
 * Sends badge counts as a broadcast. initialize resolves the launch activity and prepares a
 * BADGE_COUNT_UPDATE intent carrying the package and class names. setBadgeCount depends on that
 * intent: it adds the count and broadcasts the intent wrapped.
 */
package com.huawei.appgallery.badgeservice.manager.adapters;

import static com.huawei.appgallery.quicknotekit.BadgeService.INSTANCE;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.huawei.secure.android.common.intent.SafeIntent;

public class SamsungBadgeAdapter extends BadgeAdapter {
	private Context context;
	private SafeIntent safeIntent;
	/**
	 * Built once in initialize and reused, so each call overwrites badge_count on the same intent.
	 */
	private Intent badgeIntent;

	@Override
	public void setBadgeCount(int iconNumber) {
		badgeIntent.putExtra("badge_count", iconNumber);
		safeIntent = new SafeIntent(badgeIntent);
		context.sendBroadcast(safeIntent);
	}

	@Override
	public boolean initialize(Context context) {
		if (context == null) {
			INSTANCE.error("SamsungAdapter", "context is null.");
			return false;
		}
		this.context = context;
		String packageName = context.getPackageName();
		Intent launchIntent = getLaunchIntent(context);
		if (launchIntent == null) {
			INSTANCE.error("SamsungAdapter", "init failed, Launch intent get failed.");
			return false;
		}
		// This field briefly holds the launch intent and is replaced on every setBadgeCount.
		safeIntent = new SafeIntent(launchIntent);
		ComponentName componentName = safeIntent.getComponent();
		if (componentName == null) {
			INSTANCE.error("SamsungAdapter", "init failed, get component failed.");
			return false;
		}
		String className = componentName.getClassName();
		badgeIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		badgeIntent.putExtra("badge_count_package_name", packageName);
		badgeIntent.putExtra("badge_count_class_name", className);
		return true;
	}
}
