// Stand-in for the HMS scan kit's com.huawei.hms.scankit.core.PatternFinder (not served): the detector that
// finds code areas in a frame with the kit's model (a native engine, not rebuilt: it finds none here), and the
// geometry around those areas.
package com.huawei.hms.scankit.core;

import com.huawei.hms.scankit.aiscan.common.NotFoundException;
import com.huawei.hms.scankit.aiscan.common.ResultPoint;

import java.util.ArrayList;
import java.util.List;

public final class PatternFinder {
    /** Share of the box's size added around it when its area is cut out, for the code's quiet zone. */
    private static final float MARGIN = 0.1f;

    private PatternFinder() {
    }

    /**
     * The code areas the model sees in the picture. The model runs in the kit's native engine, which this
     * stand-in has not: it finds no area, and the callers decode the whole frame.
     */
    public static List<PatternResult> find(boolean liteMode, BinaryBitmap bitmap, int barcodeType, boolean isRect) {
        return new ArrayList<>();
    }

    /** Cuts the box with a margin out of the frame into pattern.regionBitmap. */
    public static void cropRegion(boolean liteMode, BinaryBitmap frame, PatternResult pattern)
            throws NotFoundException {
        int left = (int) Math.max(0, pattern.getLeft() - pattern.getWidth() * MARGIN);
        int top = (int) Math.max(0, pattern.getTop() - pattern.getHeight() * MARGIN);
        int right = (int) Math.min(frame.getWidth(), pattern.getLeft() + pattern.getWidth() * (1 + MARGIN));
        int bottom = (int) Math.min(frame.getHeight(), pattern.getTop() + pattern.getHeight() * (1 + MARGIN));
        if (right <= left || bottom <= top) {
            throw NotFoundException.getNotFoundInstance();
        }
        pattern.regionBitmap = frame.crop(left, top, right - left, bottom - top);
        pattern.regionLeft = left;
        pattern.regionTop = top;
    }

    /**
     * Moves points found in the pattern's cut-out picture, scaled down by factor, to the frame; without a pattern
     * only the scale is undone.
     */
    public static void mapPoints(ResultPoint[] points, float factor, PatternResult pattern) {
        if (points == null) {
            return;
        }
        float offsetX = pattern == null ? 0 : pattern.regionLeft;
        float offsetY = pattern == null ? 0 : pattern.regionTop;
        for (int i = 0; i < points.length; i++) {
            if (points[i] != null) {
                points[i] = new ResultPoint(points[i].getX() * factor + offsetX, points[i].getY() * factor + offsetY);
            }
        }
    }
}
