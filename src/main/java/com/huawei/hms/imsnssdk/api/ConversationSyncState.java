package com.huawei.hms.imsnssdk.api;

import com.huawei.hms.imsnssdk.api.message.CovSyncCallback;

/**
 * Where a module's conversation sync stands: whether the conversation list has been synced since
 * login, and the callback still waiting on the sync.
 */
public class ConversationSyncState {
    private volatile boolean conversationSynced;

    private volatile CovSyncCallback syncCallback;

    public void setConversationSynced(boolean conversationSynced) {
        this.conversationSynced = conversationSynced;
    }

    public void setSyncCallback(CovSyncCallback syncCallback) {
        this.syncCallback = syncCallback;
    }
}
