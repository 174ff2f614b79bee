/*
 * Tracks one audio message being played and exposes a state for each list item through
 * getItemState. Playback events arrive through the MessageListener callbacks. onMessageReceived
 * makes a message current and marks it read. onProgress and onStatusChanged write the playback
 * position into the message's duration field and forward it to the registered callback handler.
 * reset and onCancelled move the state back. onMessageReceived, onError, onCancelled and reset
 * also post message 9 with value 2023 through HandlerRegistry.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;

public class AudioPlayController implements MessageListener {

    /**
     * Lazily created in getInstance and volatile, so every thread sees the same reference once it
     * is set.
     */
    private static volatile AudioPlayController instance;
    private volatile MessageItem currentMessage;
    /**
     * Holds the read status the current message had when it arrived; onSyncStarted replays the
     * message only when this is not 1.
     */
    private volatile int playState = 1;

    /**
     * Handler message type used for progress updates; 0 means no progress message is sent.
     */
    private int callbackType;
    /**
     * Read by getItemState, and only for the current message; the callbacks set it to 10, 11 or
     * 12.
     */
    private int currentState;

    private void setState(int state) {
        this.currentState = state;
    }

    private AudioPlayController() {
    }

    public static AudioPlayController getInstance() {
        if (instance == null) {
            instance = new AudioPlayController();
        }
        return instance;
    }

    @Override
    public void onSyncStarted() {
        // reset clears the duration and sets state 12 before any replay starts.
        reset();
        if (currentMessage != null && playState != 1) {
            AudioChatManager.getInstance().playAudio(currentMessage.getMessageId());
        }
    }

    @Override
    public void onProgress(int seconds) {
        if (currentMessage == null) {
            return;
        }
        currentMessage.setDuration(seconds);
        setState(11);
        if (callbackType != 0) {
            HandlerRegistry.sendMessage(callbackType, 10000, currentMessage);
        }
    }

    @Override
    public void onMessageReceived(MessageItem message) {
        this.currentMessage = message;
        // Read before the status is changed below, so playState keeps the status from arrival.
        playState = currentMessage.getReadStatus();
        currentMessage.setDuration(0);
        setState(10);
        int readstate = currentMessage.getReadStatus();
        if (readstate != 1) {
            // 如果未读，置为已读
            currentMessage.setReadStatus(1);
            ChatManager.getInstance().updateMessageCount(currentMessage.getMessageId(), 1);
        }
        HandlerRegistry.sendEmptyMessage(9, 2023);
    }

    public int getItemState(MessageItem message) {
        if (currentMessage == null) {
            return 12;
        }
        // Matching uses MessageItem.equals; every other item reports 12, and so does any item when
        // nothing is current.
        return message.equals(currentMessage) ? currentState : 12;
    }

    @Override
    public void onSyncFinished() {
    }

    @Override
    public void onError(int errCode) {
        HandlerRegistry.sendEmptyMessage(9, 2023);
    }

    @Override
    public void onCancelled() {
        setState(11);
        ToastUtils2.showToastRes(AppContext2.getAppContext(), SnsResource.sns_quick_operation);
        HandlerRegistry.sendEmptyMessage(9, 2023);
    }

    @Override
    public void onStatusChanged(int currentPosition) {
        if (currentMessage == null) {
            return;
        }
        // Throttles updates by position. For example, with a stored duration of 1000, position
        // 1150 is skipped and position 1250 is written and forwarded.
        if (currentPosition - currentMessage.getDuration() > 200) {
            HwsnsLogger.info("AudioPlayListener", "onUpdateUI " + currentPosition);
            currentMessage.setDuration(currentPosition);
            if (callbackType != 0) {
                HandlerRegistry.sendMessage(callbackType, 10001, currentMessage);
            }
        }
    }

    public MessageItem getCurrentMessage() {
        return currentMessage;
    }

    public void setCallbackType(int type) {
        this.callbackType = type;
    }

    public void reset() {
        if (currentMessage != null) {
            currentMessage.setDuration(0);
        }
        setState(12);
        HandlerRegistry.sendEmptyMessage(9, 2023);
    }
}
