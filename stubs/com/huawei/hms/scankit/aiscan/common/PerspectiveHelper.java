// Stand-in for the HMS scan kit's com.huawei.hms.scankit.aiscan.common.PerspectiveHelper (not served): cuts a
// located QR code out of a picture as an upright square (a perspective warp through its three finder points),
// and maps points found in that square back to the picture.
package com.huawei.hms.scankit.aiscan.common;

import com.google.zxing.common.PerspectiveTransform;
import com.huawei.hms.scankit.core.BinaryBitmap;

import java.util.Map;

public final class PerspectiveHelper {
    /**
     * How far the square reaches past the finder centres, as a share of their span: a version 1 code spans 14
     * modules between its finder centres and 29 with its quiet zone.
     */
    private static final float EXTENT = 2.0f;

    /** The last square's mapping from its pixels to the picture, per thread. */
    private static final ThreadLocal<PerspectiveTransform> LAST_TRANSFORM = new ThreadLocal<>();

    private PerspectiveHelper() {
    }

    /**
     * Cuts the code located by hint's points (bottom left, top left and top right finder centres) out of the
     * picture as a square.
     *
     * @param size receives the square's width and height
     * @param angles rotations tried before on the picture (not used by this stand-in)
     * @return the square's grey values
     * @throws NotFoundException when the hint holds fewer than three points
     */
    public static byte[] rectify(BinaryBitmap bitmap, Map<DecodeHintType, Object> hints, Result hint, int[] size,
            double[] angles) throws NotFoundException {
        ResultPoint[] points = hint == null ? null : hint.getResultPoints();
        if (points == null || points.length < 3 || points[0] == null || points[1] == null || points[2] == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        ResultPoint bottomLeft = points[0];
        ResultPoint topLeft = points[1];
        ResultPoint topRight = points[2];
        float centerX = (bottomLeft.getX() + topRight.getX()) / 2;
        float centerY = (bottomLeft.getY() + topRight.getY()) / 2;
        float[] corners = {
            topLeft.getX(), topLeft.getY(),
            topRight.getX(), topRight.getY(),
            topRight.getX() + bottomLeft.getX() - topLeft.getX(), topRight.getY() + bottomLeft.getY() - topLeft.getY(),
            bottomLeft.getX(), bottomLeft.getY()
        };
        for (int i = 0; i < corners.length; i += 2) {
            corners[i] = centerX + (corners[i] - centerX) * EXTENT;
            corners[i + 1] = centerY + (corners[i + 1] - centerY) * EXTENT;
        }
        float span = Math.max(distance(topLeft, topRight), distance(topLeft, bottomLeft));
        int side = Math.max(1, Math.round(span * EXTENT));
        PerspectiveTransform transform = PerspectiveTransform.quadrilateralToQuadrilateral(
                0, 0, side, 0, side, side, 0, side,
                corners[0], corners[1], corners[2], corners[3], corners[4], corners[5], corners[6], corners[7]);
        LAST_TRANSFORM.set(transform);

        byte[] source = bitmap.getGrayData();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        byte[] square = new byte[side * side];
        float[] row = new float[side * 2];
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                row[x * 2] = x + 0.5f;
                row[x * 2 + 1] = y + 0.5f;
            }
            transform.transformPoints(row);
            for (int x = 0; x < side; x++) {
                int sourceX = (int) row[x * 2];
                int sourceY = (int) row[x * 2 + 1];
                boolean inside = sourceX >= 0 && sourceY >= 0 && sourceX < width && sourceY < height;
                square[y * side + x] = inside ? source[sourceY * width + sourceX] : (byte) 0xFF;
            }
        }
        size[0] = side;
        size[1] = side;
        return square;
    }

    /** Maps points found in the last square of this thread back to the picture, kept inside it. */
    public static ResultPoint[] restorePoints(ResultPoint[] points, int width, int height, double[] angles) {
        PerspectiveTransform transform = LAST_TRANSFORM.get();
        if (transform == null || points == null) {
            return points;
        }
        ResultPoint[] restored = new ResultPoint[points.length];
        for (int i = 0; i < points.length; i++) {
            if (points[i] != null) {
                float[] point = {points[i].getX(), points[i].getY()};
                transform.transformPoints(point);
                restored[i] = new ResultPoint(Math.max(0, Math.min(width, point[0])),
                        Math.max(0, Math.min(height, point[1])));
            }
        }
        return restored;
    }

    private static float distance(ResultPoint a, ResultPoint b) {
        return (float) Math.hypot(a.getX() - b.getX(), a.getY() - b.getY());
    }
}
