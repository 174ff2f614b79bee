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
     * Media user id of the speaker.
     */
    public int uid;

    /**
     * Speaker volume, 0 to 255.
     */
    public int volume;

    /**
     * Voice activity flag.
     */
    public int vad;

    /**
     * 1 for the local user, else 0.
     */
    public int local;

    /**
     * Combined user and device id of the speaker.
     */
    public String combinedId;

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
