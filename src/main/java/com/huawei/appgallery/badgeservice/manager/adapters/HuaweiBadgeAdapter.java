/*
 * Sets the badge through a launcher content provider call. initialize must succeed first. It
 * stores the context, resolves the launch activity's class, puts the package and class into the
 * shared extras and fetches the ContentResolver. setBadgeCount adds the count to the same extras
 * and calls change_badge only when isTrustedProvider accepts the URI. Exceptions are logged rather
 * than propagated.
 */
package com.huawei.appgallery.badgeservice.manager.adapters;

import static com.huawei.appgallery.quicknotekit.BadgeService.INSTANCE;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.appgallery.quicknotekit.ProviderSecurityUtil;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;

public class HuaweiBadgeAdapter extends BadgeAdapter {
	private ContentResolver contentResolver;
	private Context context;
	/**
	 * Reused across calls, so each setBadgeCount overwrites badgenumber while the package and
	 * class from initialize remain.
	 */
	private SafeBundle extras = new SafeBundle();

	@Override
	public void setBadgeCount(int iconNumber) {
		extras.putInt("badgenumber", iconNumber);
		try {
			Uri uri = Uri.parse("content://com.huawei.android.launcher.settings/badge/");
			if(ProviderSecurityUtil.isTrustedProvider(context, uri)) {
				contentResolver.call(uri, "change_badge", null, extras.getBundle());
			} else {
				INSTANCE.error("HuaweiAdapter", "uri is not security");
			}
		} catch (IllegalArgumentException | NullPointerException e){
			INSTANCE.error("HuaweiAdapter", "uri is unknown");
		} catch (Exception e) {
			INSTANCE.error("HuaweiAdapter", "call huawei badge setting exception");
		}
	}

	@Override
	public boolean initialize(Context context) {
		if (context == null) {
			INSTANCE.error("HuaweiAdapter", "context is null.");
			return false;
		}
		this.context = context;
		String packageName = context.getPackageName();
		Intent launchIntent = getLaunchIntent(context);
		if (launchIntent == null) {
			INSTANCE.error("HuaweiAdapter", "init failed, Launch intent get failed.");
			return false;
		}
		// Fails initialization when the launch intent names no component, since the class name is
		// required in the extras.
		ComponentName componentName = new SafeIntent(launchIntent).getComponent();
		if (componentName == null) {
			INSTANCE.error("HuaweiAdapter", "init failed, get component failed.");
			return false;
		}
		String className = componentName.getClassName();
		extras.putString("package", packageName);
		extras.putString("class", className);
		contentResolver = context.getContentResolver();
		if (contentResolver != null) {
			return true;
		} else {
			INSTANCE.error("HuaweiAdapter", "init failed, get ContentResolver failed.");
			return false;
		}
	}
}
