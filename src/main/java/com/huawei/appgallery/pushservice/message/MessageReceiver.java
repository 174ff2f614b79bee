/*
 * Push messaging service that hands incoming data messages to MessageDispatcher and forwards token
 * events to one static MessageCallback. Most callbacks call PushManagerImpl.init first, so the
 * static context and channels exist even when this service is the first component to run. Repeated
 * init calls return early.
 */
package com.huawei.appgallery.pushservice.message;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.appgallery.pushservice.impl.PushManagerImpl;
import com.huawei.appgallery.quicknotekit.PushServiceLogger;
import com.huawei.appgallery.quicknotekit.QuickNoteFacade;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.huawei.hms.push.SendException;

public class MessageReceiver extends HmsMessageService {

    /**
     * A single listener shared by all receivers. Volatile, so a callback set on one thread is
     * visible to the service callbacks; when null, token events are only logged.
     */
    private static volatile MessageCallback callback;

    public static void setCallback(MessageCallback callback) {
        MessageReceiver.callback = callback;
    }

    @Override
    public void onMessageReceived(RemoteMessage msg) {
        PushServiceLogger.INSTANCE.info("MessageReceiver", "[method:onMessageReceived]");
        PushManagerImpl.init(this);
        // When the facade is not ready, the message is dropped and push is stopped; the returned
        // stop task is not awaited.
        if (!QuickNoteFacade.getInstance().isReady()) {
            PushServiceLogger.INSTANCE.info("MessageReceiver", "msg discard because not agree protocol");
            //未同意协议直接解绑
            PushManagerImpl.getService().stop();
            return;
        }
        // Any exception from decoding, parsing or dispatch is caught and only logged, so a bad
        // payload does not escape this callback.
        try {
            MessageDispatcher.dispatchMessage(msg.getData());
        } catch (Exception exception) {
            PushServiceLogger.INSTANCE.error("MessageReceiver", "[method:onMessageReceived] Exception");
        }
    }

    @Override
    public void onTokenError(Exception e, Bundle bundle) {
        super.onTokenError(e, bundle);
        PushServiceLogger.INSTANCE.error("MessageReceiver", "onTokenError bundle");
        if (callback != null) {
            callback.onTokenError(e, bundle);
        }
    }

    @Override
    public void onMessageSent(String msgId) {
        PushManagerImpl.init(this);
        PushServiceLogger.INSTANCE.info("MessageReceiver", "onMessageSent called");
    }

    @Override
    public void onNewToken(String token, Bundle bundle) {
        super.onNewToken(token, bundle);
        PushManagerImpl.init(this);
        PushServiceLogger.INSTANCE.info("MessageReceiver", "onNewToken bundle");
        // An empty token is logged and never reaches the callback.
        if (TextUtils.isEmpty(token)) {
            PushServiceLogger.INSTANCE.info("MessageReceiver", "Token is empty");
            return;
        }
        if (callback != null) {
            callback.onNewToken(token, bundle);
        }
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        PushManagerImpl.init(this);
        PushServiceLogger.INSTANCE.info("MessageReceiver", "onSendError called, ErrCode:"
            + ((SendException) exception).getErrorCode());
    }

    public interface MessageCallback {
        void onTokenError(Exception e, Bundle bundle);

        void onNewToken(String token, Bundle bundle);
    }

}
