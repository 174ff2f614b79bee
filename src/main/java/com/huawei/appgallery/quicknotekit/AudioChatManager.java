/*
 * A singleton that links the player set through setPlayer to AudioTaskManager's asynchronous fetch
 * of a conversation's next audio item. setPlayer must be called before playAudio, because with no
 * player the fetch is never started.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.api.internal.message.MessageItem;

/**
 * Holds one AudioReloadCallback and plays a conversation's audio items one at a time through
 * AudioTaskManager.
 */
public class AudioChatManager {
    private static volatile AudioChatManager instance;
    private AudioReloadCallback player;

    private AudioChatManager() {
        // Private constructor to prevent instantiation
    }

    public static AudioChatManager getInstance() {
        if (instance == null) {
            instance = new AudioChatManager();
        }
        return instance;
    }

    public void setPlayer(AudioReloadCallback player) {
        this.player = player;
    }

    public void playAudio(String conversationId) {
        if (player != null) {
            AudioTaskManager.getInstance().fetchNext(conversationId, new TaskCallback<MessageItem>() {
                @Override
                public void onResult(TaskFuture<MessageItem> future) {
                    MessageItem item = future.get();
                    // The player field is read again when the result arrives. A player cleared
                    // with setPlayer(null) while the fetch runs gets nothing, and a player swapped
                    // in meanwhile gets the item.
                    AudioReloadCallback current = player;
                    if (current == null) {
                        return;
                    }
                    if (item != null) {
                        HwsnsLogger.info("AudioChatManager", "play next audio");
                        current.reloadAudio(item);
                    } else {
                        HwsnsLogger.info("AudioChatManager", "audio list is over");
                    }
                }
            });
        }
    }
}
