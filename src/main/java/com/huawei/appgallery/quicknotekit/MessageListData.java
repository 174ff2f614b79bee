package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;

import java.util.List;

/**
 * A page of messages the server sends in an IQ: offline messages ("normal" type) or one page of a
 * conversation being synced, with whether more follow and the latest seq of the page's source.
 */
public class MessageListData extends AccountInfoBase {
    private List<HimpMessage.Message> messages;

    private boolean moreMsg;

    private String latestSeq;

    private String msgType;

    private String from;

    private String cid;

    private String covId;

    public List<HimpMessage.Message> getMessages() {
        return messages;
    }

    public void setMessages(List<HimpMessage.Message> messages) {
        this.messages = messages;
    }

    public boolean isMoreMsg() {
        return moreMsg;
    }

    public void setMoreMsg(boolean moreMsg) {
        this.moreMsg = moreMsg;
    }

    public String getLatestSeq() {
        return latestSeq;
    }

    public void setLatestSeq(String latestSeq) {
        this.latestSeq = latestSeq;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    /**
     * The sender of the page, which tags the messages synced with it.
     */
    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCovId() {
        return covId;
    }

    public void setCovId(String covId) {
        this.covId = covId;
    }
}
