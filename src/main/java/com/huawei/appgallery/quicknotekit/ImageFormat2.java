package com.huawei.appgallery.quicknotekit;

/**
 * Size of the image held by a texture frame, in pixels.
 */
public class ImageFormat2 {
    public int width;

    public int height;
}
