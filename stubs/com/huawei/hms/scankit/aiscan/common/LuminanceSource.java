// Stand-in for the HMS scan kit's com.huawei.hms.scankit.aiscan.common.LuminanceSource (not served): the grey
// picture a decode works on, one byte a pixel, row by row.
package com.huawei.hms.scankit.aiscan.common;

import java.util.Arrays;

public abstract class LuminanceSource {
    private static final byte PADDING = (byte) 0xFF;

    private final int width;

    private final int height;

    protected LuminanceSource(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The grey values, width times height bytes. */
    public abstract byte[] getMatrix();

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * This picture on a larger white canvas.
     *
     * @param newWidth the canvas width
     * @param newHeight the canvas height
     * @param left where the picture's left edge lies on the canvas
     * @param top where the picture's top edge lies on the canvas
     * @return the canvas
     */
    public LuminanceSource extend(int newWidth, int newHeight, int left, int top) {
        byte[] source = getMatrix();
        byte[] canvas = new byte[newWidth * newHeight];
        Arrays.fill(canvas, PADDING);
        for (int y = Math.max(0, -top); y < height && y + top < newHeight; y++) {
            int from = Math.max(0, -left);
            int to = Math.min(width, newWidth - left);
            if (to > from) {
                System.arraycopy(source, y * width + from, canvas, (y + top) * newWidth + left + from, to - from);
            }
        }
        return new ByteSource(canvas, newWidth, newHeight, 0, 0, newWidth, newHeight, false);
    }

    /** The part of this picture in the given rectangle. */
    public LuminanceSource crop(int left, int top, int cropWidth, int cropHeight) {
        return new ByteSource(getMatrix(), width, height, left, top, cropWidth, cropHeight, false);
    }
}
