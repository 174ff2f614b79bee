/*
 * Provides a start-only service base that can post an ongoing, max-priority foreground
 * notification for the live cast held by LiveCastSessionManager. showLiveNotification reads the
 * current live cast info and builds a tap intent carrying its id. It then gets a
 * NotificationHelper through the PushService component and hands it the built notification to
 * start the service in the foreground. If there is no live cast, no component or no helper, the
 * call returns early and posts nothing.
 */
package com.huawei.appgallery.liveservice.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.huawei.appgallery.liveservice.bean.LiveCastInfoService;
import com.huawei.appgallery.liveservice.util.LiveCastUIHelper;
import com.huawei.appgallery.quicknotekit.AppLogger;
import com.huawei.appgallery.quicknotekit.ComponentAgent;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.DrawableIds;
import com.huawei.appgallery.quicknotekit.LiveCastSessionManager;
import com.huawei.appgallery.quicknotekit.NotificationHelper;
import com.huawei.appgallery.quicknotekit.ResString;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.activity.SafeService;
import com.huawei.secure.android.common.intent.SafeIntent;

public class BaseService extends SafeService {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is only ever started.
        return null;
    }

    /**
     * activityType 1 points the intent at the live activity class from LiveCastUIHelper; any other
     * value leaves the intent with no component set. The service itself is passed as context, so
     * this must run on a created service.
     */
    public void showLiveNotification(int activityType) {
        LiveCastInfoService liveCastInfo = LiveCastSessionManager.getInstance().getLiveCastInfoService();
        // With no live cast there is nothing to show, so the service keeps running without a
        // foreground notification.
        if (liveCastInfo == null) {
            return;
        }
        String title = ApplicationWrapper.getInstance().getContext().getResources().getString(
                ResString.liveservice_group_linktitle);
        SafeIntent targetIntent = new SafeIntent(new Intent());
        if (activityType == 1) {
            targetIntent.setClass(this, LiveCastUIHelper.getLiveActivityClass());
        }
        ComponentAgent pushComponent = ServiceManager.getManager().lookup("PushService");
        if (pushComponent == null) {
            AppLogger.error("liveService_BaseService", "module  is null");
            return;
        }
        NotificationHelper notificationHelper = pushComponent.create(NotificationHelper.class);
        if (notificationHelper == null) {
            AppLogger.error("liveService_BaseService", "pushManager  is null");
            return;
        }
        // The livecastId extra lets the opened activity tell whether it is reopening the current
        // live cast.
        targetIntent.putExtra("livecastId", liveCastInfo.getLivecastId());
        // NEW_TASK is needed because the activity is started from a service context. CLEAR_TOP
        // with SINGLE_TOP reuses an instance already on top instead of stacking a new one.
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_CANCEL_CURRENT with request code 1 replaces any earlier pending intent, so the
        // latest livecastId extra is delivered. setOngoing keeps the user from swiping the
        // notification away.
        NotificationCompat.Builder notiBuilder =
                new NotificationCompat.Builder(this, "com.huawei.welinknow.voip")
                        .setContentTitle(title)
                        .setGroup(liveCastInfo.getTopic())
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(DrawableIds.crossuikit_ic_launcher)
                        .setContentIntent(PendingIntent.getActivity(this, 1, targetIntent,
                                PendingIntent.FLAG_CANCEL_CURRENT))
                        .setOngoing(true)
                        .setPriority(NotificationCompat.PRIORITY_MAX);
        // The channel id here must match the one given to the builder above.
        notificationHelper.startForegroundNotification(this, "com.huawei.welinknow.voip",
                notificationHelper.applyNotificationId(), notiBuilder.build());
    }
}
