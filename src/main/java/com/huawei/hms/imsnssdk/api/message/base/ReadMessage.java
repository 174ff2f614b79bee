package com.huawei.hms.imsnssdk.api.message.base;

/**
 * One read mark of a conversation: the conversation id and the seq read up to.
 */
public class ReadMessage {
    private final String covId;

    private final String seq;

    public ReadMessage(String covId, String seq) {
        this.covId = covId;
        this.seq = seq;
    }

    public String getCovId() {
        return this.covId;
    }

    public String getSeq() {
        return this.seq;
    }
}
