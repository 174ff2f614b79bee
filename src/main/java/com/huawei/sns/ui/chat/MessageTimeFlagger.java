package com.huawei.sns.ui.chat;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.ui.util.TimeFormatUtils;

import java.util.ArrayList;

/**
 * Decides which messages of a chat list show their time.
 */
public class MessageTimeFlagger {

    /**
     * One minute in milliseconds, compared against differences of n0() values.
     */
    private static final int TIME_FREQUENCY_THRESHOLD = 60000;

    /**
     * The search includes startIndex itself and returns -1 when no message from there on shows its time.
     */
    private long findNextTimestamp(ArrayList<MessageItem> messages, int startIndex) {
        for (int index = startIndex; index < messages.size(); index++) {
            MessageItem message = messages.get(index);
            if (MessageDisplayState.isTimeShown(message)) {
                return message.getExpireTime();
            }
        }
        return -1L;
    }

    /**
     * @param messages messages
     */
    public void updateTimeVisibility(ArrayList<MessageItem> messages) {
        // Stays -1 until a message is shown or one already showing its time is passed.
        long lastFlaggedTimestamp = -1L;
        for (int index = 0; index < messages.size(); index++) {
            MessageItem message = messages.get(index);
            if (MessageDisplayState.isTimeShown(message)) {
                lastFlaggedTimestamp = message.getExpireTime();
                continue;
            }
            if (0 == index) {
                if (20 == message.getContentType()) {
                    MessageDisplayState.setTimeShown(message, false);
                    message.setExpireTime(-1L);
                } else {
                    MessageDisplayState.setTimeShown(message, true);
                    lastFlaggedTimestamp = message.getExpireTime();
                }
                continue;
            }
            MessageItem prevMessage = messages.get(index - 1);
            // The previous message's l0() is copied before the 9/18 skip, so skipped messages
            // still receive it.
            MessageDisplayState.setPreviousContentType(message, prevMessage.getContentType());
            if (9 == message.getContentType() || 18 == message.getContentType()) {
                continue;
            }
            boolean shouldSkip = TimeFormatUtils.isOutOfWindow(prevMessage.getExpireTime(), message.getExpireTime(), lastFlaggedTimestamp);
            if (shouldSkip) {
                long nextTimestamp = findNextTimestamp(messages, index);
                // The message stays hidden when the next message showing its time is under a minute later,
                // e.g. 30000 ms; lastFlaggedTimestamp is then not advanced.
                if (-1 != nextTimestamp && nextTimestamp - message.getExpireTime() < TIME_FREQUENCY_THRESHOLD) {
                    MessageDisplayState.setTimeShown(message, false);
                    continue;
                }
                lastFlaggedTimestamp = message.getExpireTime();
                MessageDisplayState.setTimeShown(message, true);
            } else {
                MessageDisplayState.setTimeShown(message, false);
            }
        }
    }
}
