/*
 * Background service that turns a badge_count intent extra into a notification that carries a
 * message count. Each request cancels the previous notification under the same id and builds an
 * empty-titled notification with the home activity's icon resource. On Android O and later it
 * attaches a channel, and when Build.MANUFACTURER matches it sets the count by reflection before
 * posting. As an IntentService, it handles requests one at a time on a worker thread.
 */
package com.huawei.appgallery.badgeservice.manager.adapters;

import static com.huawei.appgallery.quicknotekit.BadgeService.INSTANCE;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class XiaoMiBadgeService extends IntentService {
	private NotificationManager notificationManager;
	/**
	 * Never reassigned, so each notify replaces the notification posted by the previous request.
	 */
	private int notificationId = 0;

	public XiaoMiBadgeService() {
		super("BadgeIntentService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		SafeIntent safeIntent = new SafeIntent(intent);
		// A missing extra yields a count of 0.
		int badgeCount = safeIntent.getIntExtra("badge_count", 0);
		notificationManager.cancel(notificationId);

		Context context = getApplicationContext();
		Intent mLaunchIntent = new Intent(Intent.ACTION_MAIN);
		// Resolves the default home activity, whose icon resource becomes the small icon. The
		// request is dropped if the lookup throws or finds nothing.
		mLaunchIntent.addCategory(Intent.CATEGORY_HOME);
		final ResolveInfo resolveInfo;
		try {
			resolveInfo = context.getPackageManager().resolveActivity(mLaunchIntent, PackageManager.MATCH_DEFAULT_ONLY);
		} catch (RuntimeException e) {
			INSTANCE.error("BadgeIntentService", "RuntimeException e");
			return;
		}
		if (resolveInfo == null) {
			return;
		}
		String title = "";
		String description = "";
		int icon = resolveInfo.getIconResource();
		final Notification.Builder builder = new Notification.Builder(context)
				.setContentTitle(title)
				.setContentText(description)
				.setSmallIcon(icon);

		// The channel is created on every request before use. Its id must match the one passed to
		// setChannelId.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			setupNotificationChannel();
			builder.setChannelId("com.huawei.welinknow");
		}
		Notification notification = builder.build();
		applyXiaomiBadge(notification, badgeCount);
		notificationManager.notify(notificationId, notification);
	}

	private void setupNotificationChannel() {
		try {
			String channelId = "com.huawei.welinknow";
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			NotificationChannel channel = new NotificationChannel(channelId, " ", importance);
			notificationManager.createNotificationChannel(channel);
		} catch (Exception e) {
			INSTANCE.error("BadgeIntentService", "setupNotificationChannel exception ");
		}
	}

	private void applyXiaomiBadge(Notification notification, int badgeCount) {
		if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
			try {
				// Reads the extraNotification field and invokes its setMessageCount(int). Any
				// reflection failure is logged, and the notification is still posted without the
				// count.
				Field field = notification.getClass().getDeclaredField("extraNotification");
				Object extraNotification = field.get(notification);
				Method method = extraNotification.getClass()
						.getDeclaredMethod("setMessageCount", int.class);
				method.invoke(extraNotification, badgeCount);
			} catch (Exception e) {
				INSTANCE.error("BadgeIntentService", "xiaomi applyNotification exception ");
			}
		}
	}
}
