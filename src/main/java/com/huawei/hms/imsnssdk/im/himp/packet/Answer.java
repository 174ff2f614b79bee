/*
 * Plain data holder for a response record, extending RecordInfo with routing ids (chat, group,
 * from, to, sender), content and payload, result codes and several timing values. Each field is
 * written only through its setter and read back unchanged through its getter; no field is derived
 * from another, so callers must set every value they later expect to read.
 */
package com.huawei.hms.imsnssdk.im.himp.packet;

import com.huawei.appgallery.quicknotekit.RecordInfo;

public class Answer extends RecordInfo {
    private String chatId;

    private String content;

    private String fromId;

    private String groupId;

    private String messageType;

    private String resultMsg;

    private String senderId;

    private String signature;

    private String toId;

    private String traceId;

    /**
     * responseCode, retCode and subCode are three independent int codes, each 0 until set; none is
     * checked against the others here.
     */
    private int responseCode;

    /**
     * elapsed, sendTime, duration and receiveTime are stored exactly as passed, with no unit
     * conversion; elapsed and duration are not computed from the two timestamps.
     */
    private long elapsed;

    private long sendTime;

    private long duration;

    private long receiveTime;

    private int retCode;

    private int subCode;

    /**
     * payload is the only field with a non-null default, so getPayload returns an empty string
     * until setPayload is called, though setPayload(null) stores null.
     */
    private String payload = "";

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void report(ReportType type) {

    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getElapsed() {
        return elapsed;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getContent() {
        return content;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getToId() {
        return toId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public int getRetCode() {
        return retCode;
    }

    public int getSubCode() {
        return subCode;
    }

    public String getTraceId() {
        return traceId;
    }

    public long getDuration() {
        return duration;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getSignature() {
        return signature;
    }

    public String getSenderId() {
        return senderId;
    }

    /**
     * Direction tag taken by report: FromServer or ToServer.
     */
    public enum ReportType {
        FromServer,

        ToServer;

    }
}
