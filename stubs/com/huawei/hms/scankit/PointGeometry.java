// Stand-in for the HMS scan kit's com.huawei.hms.scankit.PointGeometry (not served): the camera zoom that brings a
// located code to a readable size in the frame.
package com.huawei.hms.scankit;

import com.huawei.hms.scankit.aiscan.common.ResultPoint;

public final class PointGeometry {
    /** Share of the frame's short side that a code should fill. */
    private static final float TARGET_SHARE = 0.4f;

    /** A QR code's size over the span between its finder centres (version 1: 21 modules over 14). */
    private static final float CODE_PER_FINDER_SPAN = 1.5f;

    private PointGeometry() {
    }

    /** The zoom for a code located by its finder centres (bottom left, top left, top right). */
    public static float zoomForCode(int width, int height, ResultPoint[] points) {
        float span = Math.max(distance(points[0], points[1]), distance(points[1], points[2]));
        return zoom(width, height, span * CODE_PER_FINDER_SPAN);
    }

    /** The zoom for a code area given by its box corners (top left, top right, bottom left). */
    public static float zoomForRegion(int width, int height, ResultPoint[] points) {
        return zoom(width, height, Math.max(distance(points[0], points[1]), distance(points[0], points[2])));
    }

    private static float zoom(int width, int height, float codeSize) {
        return codeSize <= 0 ? 1.0f : TARGET_SHARE * Math.min(width, height) / codeSize;
    }

    private static float distance(ResultPoint a, ResultPoint b) {
        return (float) Math.hypot(a.getX() - b.getX(), a.getY() - b.getY());
    }
}
