// Stand-in for the HMS push SDK's HmsMessageService: the service push events are delivered to; push itself is not rebuilt, so events come only from whoever starts it.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.huawei.hms.common.ApiException;

public class HmsMessageService extends Service {
    private static final String ACTION_MESSAGING_EVENT = "com.huawei.push.action.MESSAGING_EVENT";

    /**
     * A push event sent to this service ("message_type" new_token or token_error) goes to
     * onNewToken or onTokenError; the event's other extras are the bundle.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
            String type = bundle.getString("message_type");
            bundle.remove("message_type");
            if ("new_token".equals(type)) {
                onNewToken(intent.getStringExtra("device_token"), bundle);
            } else if ("token_error".equals(type)) {
                onTokenError(new ApiException(intent.getIntExtra("error", 0), intent.getStringExtra("error_message")),
                        bundle);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    public void onNewToken(String token, Bundle bundle) {
    }

    public void onTokenError(Exception exception, Bundle bundle) {
    }
}
