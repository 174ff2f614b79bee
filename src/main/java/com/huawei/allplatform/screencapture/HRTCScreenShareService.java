/*
 * Foreground service that creates the MediaProjection on Android 10 and later. On start it posts
 * an ongoing notification and enters the foreground. It then builds the projection from the result
 * code and intent extras sent by HRTCScreenShareAssistantActivity and hands it to
 * HRTCScreenShareManager; any failure passes null instead.
 */
package com.huawei.allplatform.screencapture;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

public class HRTCScreenShareService extends Service {

    private static final String TAG = "ScreenShareService";

    /**
     * Besides registering the channel, builds the notification and calls startForeground; the
     * channel exists only on Android 8 and later, where the builder needs its id.
     */
    private void createNotificationChannel() {
        Notification.Builder builder = new Notification.Builder(this.getApplicationContext());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String id = "hw_screen_capture_notification";
            NotificationChannel notificationChannel =
                    new NotificationChannel(id, "hw_screen_capture", NotificationManager.IMPORTANCE_NONE);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(id);
        }

        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.defaults = Notification.DEFAULT_SOUND;
        this.startForeground(72878367, notification);

        Log.i(TAG, "hrtc screen capture service start");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the notification along with the foreground state.
        stopForeground(true);
        Log.i(TAG, "hrtc screen capture service stop");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Foreground state is entered before getMediaProjection is called, as Android 10 and
            // later require.
            createNotificationChannel();
            // A missing code defaults to -1; a null intent throws here and is reported as a null
            // projection.
            int cod = intent.getIntExtra("code", -1);
            Intent data = intent.getParcelableExtra("data");
            Log.i(TAG, "setMediaProjection: getData 02");
            HRTCScreenShareManager.getInstance().setMediaProjection(
                    ((MediaProjectionManager) this.getApplicationContext().getSystemService(
                    Context.MEDIA_PROJECTION_SERVICE)).getMediaProjection(cod, data));
        } catch (Exception e) {
            Log.e(TAG, "onStartCommand: " + e.toString());
            Log.i(TAG, "setMediaProjection: null");
            HRTCScreenShareManager.getInstance().setMediaProjection(null);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
