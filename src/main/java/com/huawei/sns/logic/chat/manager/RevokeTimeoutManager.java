/*
 * Schedules a delayed notification for when a revoke message's edit window ends, running on a
 * dedicated looper from SnsHandlerThreads. Queued messages use the chat type as their what code,
 * so cancelRevokeTimeout removes every pending timeout of that chat type at once. When a timeout
 * fires, TimeoutHandler forwards the revoke message through HandlerRegistry with code 2045 to the
 * target chosen by arg1. If no looper exists at construction, both public methods only log a
 * warning.
 */
package com.huawei.sns.logic.chat.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsHandlerThreads;
import com.huawei.sns.model.chat.RevokeMessage;

public class RevokeTimeoutManager {
    private static final String TAG = "RevokeEditTimeoutHandlerManger";
    private static RevokeTimeoutManager instance;
    private Handler timeoutHandler;

    private RevokeTimeoutManager() {
        Looper timeoutLooper = SnsHandlerThreads.getRevokeTimeoutThread().getLooper();
        // A null looper leaves timeoutHandler null for the whole life of the singleton, which is
        // why both public methods check it.
        if (timeoutLooper == null) {
            HwsnsLogger.warn(TAG, "RevokeTimeoutHandlerManger : looper is null. ");
        } else {
            timeoutHandler = new TimeoutHandler(timeoutLooper);
        }
    }

    /**
     * getInstance.
     *
     * @return instance.
     */
    public static synchronized RevokeTimeoutManager getInstance() {
        if (instance == null) {
            instance = new RevokeTimeoutManager();
        }
        return instance;
    }

    /**
     * Cancel revoke timeout.
     *
     * @param chatType int.
     */
    public void cancelRevokeTimeout(int chatType) {
        if (timeoutHandler != null) {
            // Removes every queued message whose what equals chatType, including several scheduled
            // for the same chat type.
            timeoutHandler.removeMessages(chatType);
        } else {
            HwsnsLogger.warn(TAG, "revokeTimeoutHandler is null. ");
        }
    }

    /**
     * Schedule revoke timeout.
     *
     * @param chatType     int.
     * @param revokeMessage RevokeMessage.
     */
    public void scheduleRevokeTimeout(int chatType, RevokeMessage revokeMessage) {
        if (timeoutHandler != null) {
            // The remaining time is the edit timeout minus the time elapsed since the message was
            // sent, as computed by RevokeTimeManager. Zero or less means the window has already
            // closed, so nothing is scheduled.
            long remainingTime = RevokeTimeManager.getInstance().getRemainingEditTime(revokeMessage);
            if (remainingTime <= 0) {
                return;
            }
            // what and both args carry the chat type and obj the revoke message. For
            // example, 200000 ms remaining fires about 200 s later.
            Message msg = timeoutHandler.obtainMessage(chatType, chatType, chatType, revokeMessage);
            timeoutHandler.sendMessageDelayed(msg, remainingTime);
        } else {
            HwsnsLogger.warn(TAG, "revokeTimeoutHandler is null. ");
        }
    }

    private static class TimeoutHandler extends Handler {
        private TimeoutHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages carrying a RevokeMessage are forwarded; anything else reaching this
            // handler is ignored.
            if (msg.obj instanceof RevokeMessage) {
                RevokeMessage revokeMessage = (RevokeMessage) msg.obj;
                // arg1 holds the chat type given at scheduling time and selects which registered
                // handler receives code 2045.
                HandlerRegistry.sendMessage(msg.arg1, 2045, revokeMessage);
            }
        }
    }
}
