/*
 * Implements the NotificationHelper service as a thin front over static helpers. Notification ids,
 * silencing, sending and foreground notices go to PushNotificationManager, and action checks go to
 * MessageFilter. Start and stop go to one PushTaskChain, held in a static field and shared by
 * every instance. init must run before sendNotification, because sending uses the static
 * application context that only init sets. That lock-guarded init also registers response beans,
 * creates notification channels and listens for locale changes.
 */
package com.huawei.appgallery.pushservice.impl;

import com.huawei.appgallery.quicknotekit.ActivityUtil;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.app.NotificationCompat;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.pushservice.message.MessageFilter;
import com.huawei.appgallery.pushservice.notification.PushNotificationManager;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.NotificationHelper;
import com.huawei.appgallery.quicknotekit.PushConfig;
import com.huawei.appgallery.quicknotekit.PushServiceLogger;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;
import com.huawei.appgallery.quicknotekit.RuntimeTypeMarker;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.TaskCompletion;
import com.huawei.appgallery.quicknotekit.ApiBinding;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

@RuntimeTypeMarker
@ApiBinding(uri = NotificationHelper.class)
public class PushManagerImpl implements NotificationHelper {

    private static final Object lock = new Object();
    /**
     * Static, so calls from any instance reach the same start and stop chains and see the same
     * running state.
     */
    private static final PushTaskChain taskChain = new PushTaskChain();

    /**
     * Set once by init and null until then; later init calls leave it unchanged.
     */
    private static Context appContext;

    public static Context getContext() {
        return appContext;
    }

    public static void init(Context context) {
        // The null check and the whole setup run under one lock, so concurrent first calls
        // register beans, channels and the receiver only once; later calls just log and return.
        synchronized (lock) {
            if (appContext != null) {
                PushServiceLogger.INSTANCE.info("PushManagerImpl", "context != null, return");
                return;
            }
            // Keeps the application context of whatever component is passed in, such as the push
            // service in MessageReceiver.
            appContext = context.getApplicationContext();

            ResponseBeanRegistry.registerResponseBean("client.bindDevice", ResponseBean.class);
            ResponseBeanRegistry.registerResponseBean("client.unBindDevice", ResponseBean.class);

            PushNotificationManager.initChannels(context);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
            LocaleChangedReceiver localeChangedReceiver = new LocaleChangedReceiver();
            ActivityUtil.registerReceiver(appContext, intentFilter, localeChangedReceiver);
        }
    }

    public static NotificationHelper getService() {
        return ServiceManager.getManager().lookup("PushService").create(NotificationHelper.class);
    }

    @Override
    public int applyNotificationId() {
        return PushNotificationManager.generateId();
    }

    @Override
    public Notification changeNotificationSilent(NotificationCompat.Builder builder) {
        return PushNotificationManager.makeSilent(builder);
    }

    @Override
    public boolean isAllowNotificationAction(String action) {
        return MessageFilter.getInstance().isNotificationAction(action);
    }

    @Override
    public void sendNotification(String tag, int id, String channelId, Notification notification) {
        PushNotificationManager.notify(appContext, tag, id, channelId, notification);
    }

    @Override
    public void start(PushConfig config) {
        taskChain.start(config);
    }

    @Override
    public void startForegroundNotification(Service service, String notificationId, int id, Notification notification) {
        PushNotificationManager.startForegroundNotification(service, notificationId, id, notification);
    }

    @Override
    public Task<Boolean> stop() {
        // Written before taskChain.stop, so the session id is already in PushSettings when any
        // stop task runs.
        PushSettings.getInstance().setSessionId(UserSession.getInstance().obtainAuthorization(true));
        TaskCompletion<Boolean> completion = new TaskCompletion<>();
        // The returned task completes true only when the stop tree's UnbindEventItem node ends
        // with state 0. It completes false at once if a stop tree is already running.
        taskChain.stop(completion);
        return completion.getTask();
    }
}
