package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * Where one picture sits on the mixed canvas: size, position, stacking order and render mode.
 */
public class Region {
    public int width;

    public int height;

    public int xpos;

    public int ypos;

    public int zindex;

    public int renderMode;
}
