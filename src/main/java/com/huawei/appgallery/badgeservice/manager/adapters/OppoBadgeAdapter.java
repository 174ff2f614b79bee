/*
 * Sets the badge either by calling a badge content provider or by broadcasting an event to every
 * receiver that resolves for it. The branch is chosen by comparing SDK_INT with HONEYCOMB.
 * initialize only stores the context, and both paths of setBadgeCount use that context.
 */
package com.huawei.appgallery.badgeservice.manager.adapters;

import static com.huawei.appgallery.quicknotekit.BadgeService.INSTANCE;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.huawei.appgallery.quicknotekit.ProviderSecurityUtil;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.Collections;
import java.util.List;

public class OppoBadgeAdapter extends BadgeAdapter {
	private Context context;

	/**
	 * 发送广播给Launcher，设置角标未读数
	 */
	private void sendBadgeBroadcast(Context context, ComponentName componentName,
									int badgeCount) {
		// A count of 0 is sent as -1 in both number extras. Other counts are sent unchanged.
		if (badgeCount == 0) {
			badgeCount = -1;
		}
		Intent intent = new Intent("com.oppo.unsettledevent");
		intent.putExtra("pakeageName", componentName.getPackageName());
		intent.putExtra("number", badgeCount);
		intent.putExtra("upgradeNumber", badgeCount);

		List<ResolveInfo> receivers = queryBroadcastReceivers(context, intent);
		if (receivers.size() == 0) {
			INSTANCE.error("OppoAdapter", "resolveInfos is empty");
			return;
		}
		// Each resolved receiver's package gets its own broadcast through a freshly wrapped
		// intent. Null entries are skipped.
		for (ResolveInfo resolveInfo : receivers) {
			SafeIntent safeIntent = new SafeIntent(intent);
			if (resolveInfo == null) {
				continue;
			}
			safeIntent.setPackage(resolveInfo.activityInfo.packageName);
			context.sendBroadcast(safeIntent);
		}
	}

	/**
	 * Never returns null: a RuntimeException from the package manager or a null result becomes an
	 * empty list, on which the sender logs and stops.
	 */
	public static List<ResolveInfo> queryBroadcastReceivers(Context context, Intent intent) {
		List<ResolveInfo> resolveInfos = null;
		try {
			resolveInfos = context.getPackageManager().queryBroadcastReceivers(intent, 0);
		} catch (RuntimeException e) {
			INSTANCE.error("OppoAdapter","RuntimeException e");
		}
		return resolveInfos == null ? Collections.<ResolveInfo>emptyList() : resolveInfos;
	}

	/**
	 * android api >= 11时，通过ContentProvider发送角标未读数
	 */
	private void sendBadgeByContentProvider(Context context, int badgeCount) {
		try {
			Bundle extras = new Bundle();
			extras.putInt("app_badge_count", badgeCount);
			// The provider is called only when isTrustedProvider accepts the URI. Any exception,
			// including one from the call itself, is logged by the catch below.
			if(ProviderSecurityUtil.isTrustedProvider(context, Uri.parse("content://com.android.badge/badge"))) {
				context.getContentResolver().call(Uri.parse("content://com.android.badge/badge"),
						"setAppBadgeCount", null, extras);
			} else {
				INSTANCE.error("OppoAdapter", "uri is not security");
			}

		} catch (Exception e) {
			INSTANCE.error("OppoAdapter","executeBadgeByContentProvider error.");
		}
	}

	@Override
	public void setBadgeCount(int iconNumber) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			sendBadgeByContentProvider(context, iconNumber);
		} else {
			Intent launchIntent = getLaunchIntent(context);
			if (launchIntent == null) {
				INSTANCE.error("OppoAdapter", "launchIntent is null.");
				return;
			}
			// The launch activity's component supplies the package name that is put into the
			// broadcast.
			ComponentName componentName = launchIntent.getComponent();
			sendBadgeBroadcast(context, componentName, iconNumber);
		}
	}

	/**
	 * Fails only on a null context. Nothing is resolved until setBadgeCount runs.
	 */
	@Override
	public boolean initialize(Context context) {
		if (context == null) {
			INSTANCE.error("OppoAdapter", "context is null.");
			return false;
		}
		this.context = context;
		return true;
	}
}
