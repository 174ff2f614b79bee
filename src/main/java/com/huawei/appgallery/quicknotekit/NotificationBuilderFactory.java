/*
 * Eager singleton whose only method creates NotificationCompat builders tied to one fixed channel
 * id, using the application context when the caller passes none.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import androidx.core.app.NotificationCompat;

public class NotificationBuilderFactory {

    private static NotificationBuilderFactory instance = new NotificationBuilderFactory();

    private NotificationBuilderFactory() {
    }

    public static NotificationBuilderFactory getInstance() {
        return instance;
    }

    /**
     * create builder
     *
     * @param context context
     * @return builder
     */
    public NotificationCompat.Builder createBuilder(Context context) {
        Context buildContext;
        if (context == null) {
            buildContext = AppContext.getAppContext();
        } else {
            buildContext = context;
        }
        // Every builder uses the same channel id, and on Android 8.0 and later a notification only
        // shows once that channel has been created.
        return new NotificationCompat.Builder(buildContext, "com.huawei.welinknow.others");
    }
}
