package com.huawei.phoneservice.feedbackcommon.entity;

/**
 * Where an attachment is kept on the device: the file it was saved to, the cached copy, and its
 * content URI. Any of them may be null.
 */
public class MediaEntity {
    public String path;

    public String cache;

    public String strUri;
}
