package com.huawei.appgallery.quicknotekit;

import java.util.List;

/**
 * A module's request about some of its conversations: the service id and the conversation ids.
 */
public class DeleteConversationRequest {
    private String serviceId;

    private List<String> conversationIds;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public List<String> getConversationIds() {
        return conversationIds;
    }

    public void setConversationIds(List<String> conversationIds) {
        this.conversationIds = conversationIds;
    }
}
