package com.huawei.cloudservice.mediasdk.capability.entry;

/**
 * Image watermark structure.
 */
public class TranscodingImage {
    /**
     * X position.
     */
    public int x;

    /**
     * Y position.
     */
    public int y;

    /**
     * Width of an image.
     */
    public int width;

    /**
     * Height of an image.
     */
    public int height;

    /**
     * Image address.
     */
    public String url;
}
