/*
 * Holds the fields of one push message as plain mutable state, with the wrapped protocol message
 * handed to the SnsMessage base. Callers fill it through setters after construction and read it
 * back through getters. Several accessor names do not match their fields, so a reader must go by
 * the field each one touches.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;

public class PushMessage extends SnsMessage {
    /**
     * Written by setVersion and read by getVersion2. Being an int, it reads 0 until set.
     */
    private int version2;
    private String from;
    private String id;
    /**
     * Written by setType3 and read by getType5; both touch only this field.
     */
    private String type4;
    private String xmlns;
    private String token;
    private String appId;
    private String serviceId;
    private String commondType;
    /**
     * Boxed, so getSequence returns null until setSequence is called, unlike version2.
     */
    private Integer sequence;
    private String status;
    private String payload;
    private String resultMessage;
    /**
     * Read by getExtraInfo2; no method in this class assigns it.
     */
    private String extraInfo2;

    /**
     * Only the base class receives the message. Every field here starts null, and version2 starts
     * at 0, until the setters fill them.
     */
    public PushMessage(HimpMessage.Message msg) {
        super(msg);
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType3(String type) {
        this.type4 = type;
    }

    public void setXmlns(String xmlns) {
        this.xmlns = xmlns;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setCommondType(String commondType) {
        this.commondType = commondType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getFrom() {
        return from;
    }

    public String getId() {
        return id;
    }

    public String getType5() {
        return type4;
    }

    public String getXmlns() {
        return xmlns;
    }

    public String getToken() {
        return token;
    }

    public Integer getSequence() {
        return sequence;
    }

    public String getAppId() {
        return appId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public int getVersion2() {
        return version2;
    }

    public String getCommondType() {
        return commondType;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public String getStatus() {
        return status;
    }

    public String getPayload() {
        return payload;
    }

    public void setVersion(int version) {
        this.version2 = version;
    }

    public String getExtraInfo2() {
        return extraInfo2;
    }

    public String getResultMessage() {
        return resultMessage;
    }
}
