/*
 * Delays the posting of notifications by 200 ms on a handler bound to the notify thread's looper,
 * so that a notification still waiting can be withdrawn with cancelMessage before it is shown.
 * sendMessage queues a message whose what is the notification id and whose obj is the
 * Notification, and the handler later passes both to the NotificationHelper supplied when the
 * singleton was first built. If the looper is null at construction, handler stays null, and both
 * sendMessage and cancelMessage then only log a warning.
 */
package com.huawei.sns.logic.notification;

import android.app.Notification;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.NotificationHelper;
import com.huawei.appgallery.quicknotekit.SnsHandlerThreads;

/**
 * NotificationHandlerManager class
 *
 */
public class NotificationHandlerManager {
    private static final String TAG = "NotificationHandlerManager";

    /**
     * Milliseconds between queueing and posting; a cancelMessage with the same what inside this
     * window stops the notification from being posted.
     */
    private static final int DELAY_SHOW_NOTICE = 200;

    /**
     * Created by the first getInstance call under the class lock and never rebuilt, so a null
     * handler stays null for the life of the process.
     */
    private static NotificationHandlerManager instance;

    /**
     * Receives every delayed notification; it is set once in the constructor.
     */
    private NotificationHelper sender;

    private Handler handler;

    private NotificationHandlerManager(NotificationHelper sender) {
        this.sender = sender;
        Looper loop = SnsHandlerThreads.getNotifyThread().getLooper();
        if (loop == null) {
            HwsnsLogger.warn(TAG, "NotificationManager : looper is null. ");
            return;
        }
        handler = new Handler(loop) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages with a null obj, or an obj that is not a Notification, are dropped
                // without any report.
                if (msg.obj == null) {
                    return;
                }
                if (msg.obj instanceof Notification) {
                    Notification notification = null;
                    notification = (Notification) msg.obj;
                    // msg.what doubles as the notification id and is posted under the fixed
                    // channel string given here.
                    NotificationHandlerManager.this.sender.sendNotification("com.huawei.welinknow.new_message",
                                                                            msg.what,
                                                                            null,
                                                                            notification);
                }
            }
        };
    }

    /**
     * get Instance of NotificationHandlerManager
     * 
     * @param sender
     *            sender
     * @return NotificationHandlerManager instance
     */
    public static synchronized NotificationHandlerManager getInstance(NotificationHelper sender) {
        // Only the sender passed on the first call is kept; later calls ignore their argument.
        if (null == instance) {
            instance = new NotificationHandlerManager(sender);
        }
        return instance;
    }

    /**
     * cancel Message after timer
     * 
     * @param what
     *            the message's type
     */
    public void cancelMessage(int what) {
        if (null == handler) {
            HwsnsLogger.warn(TAG, "cancelNotificationMessage handler is null. ");
            return;

        }
        // Removes every queued message with this what that has not yet been handled; notifications
        // already posted are not affected.
        handler.removeMessages(what);
    }

    /**
     * sendSnsMessage after timer
     * 
     * @param what
     *            message type
     * @param notification
     *            Notification info
     */
    public void sendMessage(int what, Notification notification) {
        if (null == handler) {
            HwsnsLogger.warn(TAG, "sendNotificationMessage handler is null. ");
            return;
        }
        // Two sends with the same what within 200 ms both get queued, and a single cancelMessage
        // removes both.
        handler.sendMessageDelayed(handler.obtainMessage(what, notification), DELAY_SHOW_NOTICE);
    }

}
