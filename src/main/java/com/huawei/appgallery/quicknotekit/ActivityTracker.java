package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.ui.chat.ChatActivity;
import com.huawei.sns.ui.chat.ChatCommonActivity;

import java.util.ArrayList;

/**
 * Keeps the chat screens that are open, in the order they were created. A chat registers itself
 * when it is created and leaves when it is destroyed.
 */
public final class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private final ArrayList<ChatActivity> chatActivities = new ArrayList<>();

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void register(ChatActivity activity) {
        if (activity != null && !chatActivities.contains(activity)) {
            chatActivities.add(activity);
        }
    }

    public synchronized void unregister(ChatActivity activity) {
        chatActivities.remove(activity);
    }

    /**
     * The open conversation screens (single, group, assistant and merged chats).
     */
    public synchronized ArrayList<ChatCommonActivity> getChatActivities() {
        ArrayList<ChatCommonActivity> result = new ArrayList<>();
        for (ChatActivity activity : chatActivities) {
            if (activity instanceof ChatCommonActivity) {
                result.add((ChatCommonActivity) activity);
            }
        }
        return result;
    }
}
