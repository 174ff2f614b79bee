/*
 * Adds four string values to what AccountInfoBase carries, each behind a plain getter and setter
 * that neither checks nor converts, so a field reads null until its setter runs.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * The payload of a client-read IQ: which message was read, when, and by whom.
 */
public class ClientReadData extends AccountInfoBase {
    private String from;

    private String id;

    private String ts;

    private String readerId;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The timestamp is kept as text; nothing here parses it, so it holds whatever form the caller
     * set.
     */
    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setReaderId(String readerId) {
        this.readerId = readerId;
    }

    public String getReaderId() {
        return readerId;
    }

    public String getTs() {
        return ts;
    }
}
