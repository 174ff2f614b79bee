package com.huawei.hms.imsnssdk.api.message.base;

/**
 * A request to sync a conversation's messages between the locally read seq and the latest seq.
 */
public class ConversationMsgRequest {
    private final String conversationId;

    private final String seq;

    private final String localSeq;

    private final boolean ascending;

    public ConversationMsgRequest(String conversationId, String seq, String localSeq, boolean ascending) {
        this.conversationId = conversationId;
        this.seq = seq;
        this.localSeq = localSeq;
        this.ascending = ascending;
    }

    public String getConversationId() {
        return this.conversationId;
    }

    public String getSeq() {
        return this.seq;
    }

    public String getLocalSeq() {
        return this.localSeq;
    }

    public boolean isAscending() {
        return this.ascending;
    }
}
