/*
 * An SnsMessage subtype that adds two string fields, retractMsgId and retractSeq. They are filled
 * from a HimpMessage.Message by the converting constructor, or set later through the setters.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;

/**
 * 表示Retract消息
 */
public class RetractMessage extends SnsMessage {
    private String retractMsgId;
    private String retractSeq;

    /**
     * Leaves both retract fields null until the setters are called.
     */
    public RetractMessage() {
    }

    public RetractMessage(HimpMessage.Message message) {
        super(message);
        setRetractMsgId(message.getRetractMsgId());
        setRetractSeq(message.getRetractSeq());
    }

    public void setRetractMsgId(String retractMsgId) {
        this.retractMsgId = retractMsgId;
    }

    public void setRetractSeq(String retractSeq) {
        this.retractSeq = retractSeq;
    }

    public String getRetractMsgId() {
        return retractMsgId;
    }

    public String getRetractSeq() {
        return retractSeq;
    }
}
