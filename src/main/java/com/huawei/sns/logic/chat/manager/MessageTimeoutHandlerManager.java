/*
 * Holds one lazily created handler on the shared timeout thread's looper and lets callers drop
 * queued messages by their what code. When that handler receives a message carrying an
 * SNSMessageBase, it sends a MessageReport for the message's subject through HandlerRegistry with
 * code 2017. It then passes the subject and 3 to ChatManager.updateMessageFieldInt. If the looper
 * is null at construction, the handler stays null for the life of the singleton and cancelTimeout
 * only logs.
 */
package com.huawei.sns.logic.chat.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsHandlerThreads;
import com.huawei.hms.imsnssdk.api.message.base.MessageReport;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;

public class MessageTimeoutHandlerManager {
    private static MessageTimeoutHandlerManager instance;
    private Handler handler;

    private MessageTimeoutHandlerManager() {
        Looper looper = SnsHandlerThreads.getTimeoutThread().getLooper();
        if (looper == null) {
            HwsnsLogger.warn("MessageTimeoutHandlerManager", "MessageTimeoutHandlerManager : looper is null. ");
        } else {
            handler = new TimeoutHandler(looper);
        }
    }

    /**
     * Synchronized, so first calls that race still create a single instance and a single handler.
     */
    public static synchronized MessageTimeoutHandlerManager getInstance() {
        if (instance == null) {
            instance = new MessageTimeoutHandlerManager();
        }
        return instance;
    }

    public void cancelTimeout(int type) {
        if (handler != null) {
            handler.removeMessages(type);
        } else {
            HwsnsLogger.warn("MessageTimeoutHandlerManager", "messageTimeoutHandler is null. ");
        }
    }

    private static class TimeoutHandler extends Handler {
        private TimeoutHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            Object obj = message.obj;
            if (obj instanceof SNSMessageBase) {
                SNSMessageBase base = (SNSMessageBase) obj;
                MessageReport report = new MessageReport(base.getSubject(), 0, "");
                // Type ordinal 1 selects target 1; every other ordinal, such as 0 or 2, selects
                // target 2.
                int type = base.getType().ordinal() != 1 ? 2 : 1;
                HandlerRegistry.sendMessage(type, 2017, report);
                ChatManager.getInstance().updateMessageFieldInt(base.getSubject(), 3);
            }
        }
    }
}
