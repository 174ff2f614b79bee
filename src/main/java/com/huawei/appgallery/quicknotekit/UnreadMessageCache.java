package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ids of the messages of each synced page, keyed by the page's id, kept until the page is
 * acked.
 */
public final class UnreadMessageCache {
    private static final UnreadMessageCache INSTANCE = new UnreadMessageCache();

    private final Map<String, List<String>> pageMessageIds = new ConcurrentHashMap<>();

    private UnreadMessageCache() {
    }

    public static UnreadMessageCache getInstance() {
        return INSTANCE;
    }

    public void putMessages(String pageId, List<HimpMessage.Message> messages) {
        List<String> ids = new ArrayList<>();
        for (HimpMessage.Message message : messages) {
            ids.add(message.getId());
        }
        pageMessageIds.put(pageId, ids);
    }

    public void putMessageMap(String pageId, Map<String, SnsMessage> messages) {
        pageMessageIds.put(pageId, new ArrayList<>(messages.keySet()));
    }

    /**
     * The page's message ids joined with commas ("a,b,c"), or "" for an unknown page. The page is
     * forgotten.
     */
    public String getAckIds(String pageId) {
        List<String> ids = pageMessageIds.remove(pageId);
        return ids == null ? "" : String.join(",", ids);
    }
}
