/*
 * Mutable box with integer edges and a scale. Width is right minus left, and height is bottom
 * minus top.
 */
package com.huawei.appgallery.quicknotekit;

public class RectBox {
    public int left;
    public int top;
    public int bottom;
    public int right;
    public float scale;

    public int getWidth() {
        return this.right - this.left;
    }

    public int getHeight() {
        return this.bottom - this.top;
    }

}
