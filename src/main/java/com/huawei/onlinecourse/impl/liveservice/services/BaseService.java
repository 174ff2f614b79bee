/*
 * Provides the shared foreground-notification step for the live-course services. It reads the
 * current live session, builds an intent that carries that session for when the notification is
 * tapped, and hands the notification to a push helper that it looks up by name. If there is no
 * session, module or helper, nothing is posted; only the last two cases are logged.
 */
package com.huawei.onlinecourse.impl.liveservice.services;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.huawei.appgallery.quicknotekit.ComponentAgent;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.NotificationHelper;
import com.huawei.appgallery.quicknotekit.LiveCastManager;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.liveservice.bean.LiveInfo;
import com.huawei.onlinecourse.impl.liveservice.view.activity.LiveRoomActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

public class BaseService extends Service {
    /**
     * id 1 sends the tap to LiveRoomActivity; any other id leaves the intent without a target
     * class.
     */
    public void showLiveNotification(int id) {
        LiveInfo liveInfo = LiveCastManager.getInstance().getLiveInfo();
        if (liveInfo != null) {
            String contentTitle = ApplicationWrapper.getInstance().getContext().getResources()
                    .getString(CourseStringRes.course_home_page_title);
            SafeIntent intent = new SafeIntent(new Intent());
            if (id == 1) {
                intent.setClass(this, LiveRoomActivity.class);
            }

            // The name lookup can return null, and so can create; either case is logged and the
            // notification is skipped rather than failing.
            ComponentAgent module = ServiceManager.getManager().lookup("PushService");
            if (module == null) {
                CourseLog.LOG.error("BaseService", "module  is null");
            } else {
                NotificationHelper pushManager = module.create(NotificationHelper.class);
                if (pushManager != null) {
                    Bundle bundle = new Bundle();
                    // The session is wrapped in a Bundle, and that Bundle is stored under the same
                    // key on the intent, so the receiving activity has to read the Bundle extra
                    // first.
                    bundle.putSerializable("liveRoomInfo", liveInfo);
                    intent.putExtra("liveRoomInfo", bundle);
                    // NEW_TASK is needed because the activity is started from a service context.
                    // CLEAR_TOP with SINGLE_TOP reuses an existing LiveRoomActivity instead of
                    // stacking another one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    int requestCode = 1;
                    // The request code is fixed and FLAG_UPDATE_CURRENT is set, so each call
                    // replaces the extras of the same pending intent instead of creating a second
                    // one.
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                            "com.huawei.welinknow.voip");
                    builder.setContentTitle(contentTitle).setContentText((CharSequence)liveInfo.getName())
                            .setWhen(System.currentTimeMillis()).setSmallIcon(DrawableRes.course_icon_notifycation)
                            .setContentIntent(pendingIntent).setDefaults(2).setPriority(2);
                    pushManager.startForegroundNotification(this, "com.huawei.welinknow.voip",
                            pushManager.applyNotificationId(), builder.build());
                } else {
                    CourseLog.LOG.error("BaseService", "pushManager  is null");
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
