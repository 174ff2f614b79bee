package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * The size of the picture a CDN stream is mixed into.
 */
public class Canvas {
    public int width;

    public int height;
}
