/*
 * Starts a service in the foreground with a silent notification on channel
 * "com.huawei.welinknow.voip" under id 1003, whose tap opens the activity named in NotifyInfo with
 * FROM_SERVICE set to true. A null service or info, or a NullPointerException while building, is
 * logged and no notification is shown.
 */
package com.huawei.appgallery.quicknotekit;

public class ForegroundNotifier implements com.huawei.cloudservice.mediasdk.common.api.ServiceNotifier {
    private static final String TAG = "ew0";

    @Override
    public void showNotification(android.app.Service service, com.huawei.cloudservice.mediasdk.common.bean.NotifyInfo notifyInfo) {
        if (service == null || notifyInfo == null) {
            com.huawei.cloudservice.mediasdk.common.Logger.e(TAG, "startForeground NullPointerException");
            return;
        }
        android.content.Intent intent = new android.content.Intent();
        try {
            // Package and class come from NotifyInfo, so the tap target is chosen by the caller.
            intent.setClassName(notifyInfo.getTargetPackage(), notifyInfo.getTargetClassName());
            intent.putExtra("FROM_SERVICE", true);
            // Request code 2 with PendingIntent.FLAG_CANCEL_CURRENT, so any earlier
            // pending intent with that code is cancelled and replaced.
            android.app.PendingIntent activity = android.app.PendingIntent.getActivity(service, 2, intent, android.app.PendingIntent.FLAG_CANCEL_CURRENT);
            // getLinkNowIcon().intValue() throws NullPointerException when no icon is set, which
            // the catch below turns into a log entry.
            androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(service, "com.huawei.welinknow.voip").setContentTitle(notifyInfo.getChannelName()).setSmallIcon(notifyInfo.getLinkNowIcon().intValue()).setContentText((java.lang.CharSequence) notifyInfo.getServiceTipContent()).setContentIntent(activity).setWhen(java.lang.System.currentTimeMillis());
            // The channel is already given to the builder constructor; setChannelId is applied
            // only on API 26 and above, where notification channels exist.
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                builder.setChannelId("com.huawei.welinknow.voip");
            }
            // The helper turns the builder into the final silent Notification, which is then
            // posted as the service's foreground notification with id 1003.
            android.app.Notification buildNotification = com.huawei.appgallery.quicknotekit.NotificationHelper.getInstance().changeNotificationSilent(builder);
            com.huawei.appgallery.quicknotekit.NotificationHelper.getInstance().startForegroundNotification(service, "com.huawei.welinknow.voip", 1003, buildNotification);
        } catch (java.lang.NullPointerException unused) {
            com.huawei.cloudservice.mediasdk.common.Logger.e(TAG, "startForeground NullPointerException");
        }
    }
}
