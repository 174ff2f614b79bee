/*
 * On a system locale change, restarts the push helper with a config rebuilt from PushSettings and
 * the new default language, then rebuilds the notification channels.
 */
package com.huawei.appgallery.pushservice.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.appgallery.pushservice.notification.PushNotificationManager;
import com.huawei.appgallery.quicknotekit.NotificationHelper;
import com.huawei.appgallery.quicknotekit.PushConfig;
import com.huawei.appgallery.quicknotekit.PushServiceLogger;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

import java.util.Locale;

public class LocaleChangedReceiver extends SafeBroadcastReceiver {
    @Override
    public void onReceiveMsg(Context context, Intent intent) {
        // Ignores any intent that is not LOCALE_CHANGED.
        if (intent == null || TextUtils.isEmpty(intent.getAction())
                || !intent.getAction().equals("android.intent.action.LOCALE_CHANGED")) {
            return;
        }

        PushServiceLogger.INSTANCE.info("LocalChangeReceiver", "LOCALE_CHANGED");
        refreshPushConfig();
        if (context != null) {
            PushNotificationManager.initChannels(context);
        }
    }

    private void refreshPushConfig() {
        final NotificationHelper notificationHelper = PushManagerImpl.getService();

        // These values are read before stop, and the lambda uses these copies.
        String appId = PushSettings.getInstance().getAppId();
        String countryCode = PushSettings.getInstance().getCountryCode();
        String userId = PushSettings.getInstance().getUserId();
        boolean pushSwitch = PushSettings.getInstance().isPushSwitch();

        // start runs only in stop's completion listener, so the new config is applied after the
        // stop call completes.
        notificationHelper.stop().addOnCompleteListener(result -> {
            // The language comes from Locale.getDefault at restart time, not from the stored
            // language setting.
            PushConfig pushConfig = new PushConfig.Builder2(userId)
                    .appId(appId)
                    .countryCode(countryCode)
                    .appLanguage(Locale.getDefault().getLanguage())
                    .pushSwitch(pushSwitch)
                    .build();

            notificationHelper.start(pushConfig);
        });
    }
}
