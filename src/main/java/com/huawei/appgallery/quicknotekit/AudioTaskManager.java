package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;

/**
 * Finds the audio message to play after the one that just finished.
 */
public class AudioTaskManager {
    private static final AudioTaskManager INSTANCE = new AudioTaskManager();

    private AudioTaskManager() {
    }

    public static AudioTaskManager getInstance() {
        return INSTANCE;
    }

    /**
     * On a worker thread, looks through the audio messages stored after messageId in the same
     * chat, oldest first, and hands the callback the first one whose played column is not 1, or
     * null when every later audio message has been played.
     */
    public TaskFuture<MessageItem> fetchNext(final String messageId, TaskCallback<MessageItem> callback) {
        return TaskExecutor2.getInstance().submit(new Transformer<MessageItem>() {
            @Override
            public MessageItem transform(Cancellable cancellable) {
                for (MessageItem item : ChatManager.getInstance().getMessagesForTarget(messageId)) {
                    if (item.getExtraStateE() != 1) {
                        return item;
                    }
                }
                return null;
            }
        }, callback);
    }
}
