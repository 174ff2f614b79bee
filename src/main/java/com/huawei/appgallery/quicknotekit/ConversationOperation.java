package com.huawei.appgallery.quicknotekit;

/**
 * An operation on one conversation: the conversation id and the value the operation sets. As an
 * operation the value is the conversation's no-disturb flag; as the alternate operation it is the
 * id of the last message read in it.
 */
public class ConversationOperation {
    private final String conversationId;

    private final String value;

    public ConversationOperation(String conversationId, String value) {
        this.conversationId = conversationId;
        this.value = value;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getValue() {
        return value;
    }
}
