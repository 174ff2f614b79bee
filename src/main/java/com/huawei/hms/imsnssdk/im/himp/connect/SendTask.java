/*
 * Pairs an outgoing packet with the id used to track it, plus retry counters and the Timer and
 * TimerTask that callers attach for resends. Instances come only from create, which takes the id
 * from the packet itself and refuses packets that yield none. Callers advance retryCount through
 * setRetryCount, test isRetriesExhausted, and call cancelTimers when the task is done.
 */
package com.huawei.hms.imsnssdk.im.himp.connect;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.MessageAdapter;
import com.huawei.appgallery.quicknotekit.ConversationQuery;
import com.huawei.appgallery.quicknotekit.IqAdapter;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.Timer;
import java.util.TimerTask;

public class SendTask {
    private String msgId;
    private ConversationQuery message;
    private Timer timer;
    private TimerTask timerTask;

    /**
     * The constructor always overwrites this initial value, so the one-argument create yields 0,
     * which isRetriesExhausted treats as no limit.
     */
    private int maxRetries = 3;
    private int retryCount = 0;
    private boolean cancelled = false;

    private SendTask(String msgId, ConversationQuery packet, int maxRetries) {
        this.msgId = msgId;
        this.message = packet;
        this.maxRetries = maxRetries;
    }

    public static SendTask create(ConversationQuery packet) {
        return create(packet, 0);
    }

    /**
     * After logging, returns null when the packet is neither adapter type or its name is null or
     * empty, so callers must check the result.
     */
    public static SendTask create(ConversationQuery packet, int maxRetries) {
        String msgId;
        if (packet instanceof MessageAdapter) {
            msgId = ((MessageAdapter) packet).getData2().getName();
        } else if (packet instanceof IqAdapter) {
            msgId = ((IqAdapter) packet).getPayload().getName();
        } else {
            msgId = null;
        }

        if (TextUtils.isEmpty(msgId)) {
            LogX.error("SendTask", "msgId is empty!");
            return null;
        }

        return new SendTask(msgId, packet, maxRetries);
    }

    /**
     * Either the Timer or the TimerTask may be unset, so each is cancelled only when present.
     */
    public void cancelTimers() {
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTimer(Timer timer) {
        this.timer = timer;
    }

    public void setTimerTask(TimerTask timerTask) {
        this.timerTask = timerTask;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public ConversationQuery getMessage() {
        return message;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * With maxRetries 3 this becomes true once retryCount reaches 2; with maxRetries 0 it is
     * always false.
     */
    public boolean isRetriesExhausted() {
        return retryCount >= maxRetries - 1 && maxRetries != 0;
    }
}
