/*
 * Holds one AssistantMessage2 and its chat id for the whole process, with null and -1 meaning
 * nothing is cached; clear restores both. MessageTransferManager reads them: a cached message
 * makes type-6 items forward unchanged and supplies the content when one is converted into a link
 * item.
 */
package com.huawei.sns.logic.chat.manager;

import com.huawei.sns.model.chat.AssistantMessage2;

public final class CacheMessageHolder {

    private static CacheMessageHolder instance;

    private AssistantMessage2 cachedMessage = null;

    private long cachedChatId = -1L;

    private CacheMessageHolder() {
    }

    /**
     * Only creation and lookup of the instance are synchronized; the two fields are read and
     * written without a lock.
     */
    public static synchronized CacheMessageHolder getInstance() {
        if (instance == null) {
            instance = new CacheMessageHolder();
        }

        return instance;
    }

    public void clear() {
        cachedMessage = null;
        cachedChatId = -1L;
    }

    public void setCachedChatId(long cachedChatId) {
        this.cachedChatId = cachedChatId;
    }

    public void setCachedMessage(AssistantMessage2 cachedMessage) {
        this.cachedMessage = cachedMessage;
    }

    public long getCachedChatId() {
        return cachedChatId;
    }

    public AssistantMessage2 getCachedMessage() {
        return cachedMessage;
    }
}
