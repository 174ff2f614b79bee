package com.huawei.cloudservice.mediasdk.capability.entry;

/**
 * Stream information.
 */
public class StreamInfo {
    /**
     * Stream name.
     */
    public String name;

    /**
     * Pull address.
     */
    public String url;

    /**
     * Play info.
     */
    public int id;

    /**
     * Stream type.
     */
    public int type;

    /**
     * Creates a stream.
     */
    public StreamInfo() {
    }

    /**
     * Priority.
     */
    public int priority;
}
