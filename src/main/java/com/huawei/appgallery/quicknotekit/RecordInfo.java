/*
 * Plain mutable holder for one record's metadata and an Android Context. It carries an author, a
 * "to" value, name, type, path, URL, size, arrival time, service id and extra text. Every field is
 * set and read through its own accessor, with no validation.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

public class RecordInfo {
    /**
     * All String fields stay null until their setters are called; nothing here defaults or checks
     * them.
     */
    private String author;
    private String extra;
    private String name;
    private String path;
    private String serviceId;
    /**
     * size and arrivalTime default to 0 when never set, which cannot be told apart from a real
     * zero.
     */
    private long size;
    private long arrivalTime;
    private String to;
    private String type;
    private String url;
    /**
     * Stored as given; no application context is derived from it here.
     */
    private Context context;

    /**
     * The application context the packet is built and read in.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setSize(long j) {
        this.size = j;
    }

    public void setAuthor(String str) {
        this.author = str;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setName(String str) {
        this.name = str;
    }

    public String getName() {
        return this.name;
    }

    public void setExtra(String str) {
        this.extra = str;
    }

    public void setType(String str) {
        this.type = str;
    }

    public long getSize() {
        return this.size;
    }

    /**
     * When the packet arrived on the connection.
     */
    public void setArrivalTime(long arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public long getArrivalTime() {
        return this.arrivalTime;
    }

    public void setPath(String str) {
        this.path = str;
    }

    public String getPath() {
        return this.path;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public String getUrl() {
        return this.url;
    }

    public String getType() {
        return this.type;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceId() {
        return this.serviceId;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTo() {
        return this.to;
    }
}
