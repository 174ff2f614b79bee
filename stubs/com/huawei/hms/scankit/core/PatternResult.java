// Stand-in for the HMS scan kit's com.huawei.hms.scankit.core.PatternResult (not served): one area where the
// kit's detector saw a code: its box, angle, score and kind, and the picture cut from it.
package com.huawei.hms.scankit.core;

public class PatternResult {
    /** The picture cut around the box (PatternFinder.cropRegion), or null. */
    public BinaryBitmap regionBitmap;

    /** Where regionBitmap's left and top edges lie in the picture the box was found in. */
    int regionLeft;

    int regionTop;

    private final boolean detected;

    private float left;

    private float top;

    private float width;

    private float height;

    private final float angle;

    private final float score;

    private final float type;

    private float centerX;

    private float centerY;

    private final float boxWidth;

    /**
     * @param detected whether the detector found the box (false for a box standing for the whole frame)
     * @param left the left edge of the box's bounds
     * @param top the top edge of the box's bounds
     * @param width the width of the box's bounds
     * @param height the height of the box's bounds
     * @param angle the box's rotation in degrees
     * @param score how sure the detector is, 0 to 1
     * @param type the kind of code the detector's model tells (1, 2 or 3; 2 for a QR code)
     * @param centerX the box's centre
     * @param centerY the box's centre
     * @param boxWidth the length of the box's own side along its angle
     */
    public PatternResult(boolean detected, float left, float top, float width, float height, float angle,
            float score, float type, float centerX, float centerY, float boxWidth) {
        this.detected = detected;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.angle = angle;
        this.score = score;
        this.type = type;
        this.centerX = centerX;
        this.centerY = centerY;
        this.boxWidth = boxWidth;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getAngle() {
        return angle;
    }

    public float getScore() {
        return score;
    }

    public float getType() {
        return type;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getBoxWidth() {
        return boxWidth;
    }

    /**
     * Moves the box from the picture it was found in (a part of the source starting at offsetX, offsetY; negative
     * where the picture was padded) to the source picture, and keeps it inside the source.
     */
    public void mapToSource(int sourceWidth, int sourceHeight, int offsetX, int offsetY) {
        float right = Math.min(sourceWidth, left + width + offsetX);
        float bottom = Math.min(sourceHeight, top + height + offsetY);
        left = Math.max(0, left + offsetX);
        top = Math.max(0, top + offsetY);
        width = Math.max(0, right - left);
        height = Math.max(0, bottom - top);
        centerX += offsetX;
        centerY += offsetY;
    }

    /** Makes the box the whole picture. */
    public void fitTo(int sourceWidth, int sourceHeight) {
        left = 0;
        top = 0;
        width = sourceWidth;
        height = sourceHeight;
        centerX = sourceWidth / 2f;
        centerY = sourceHeight / 2f;
    }
}
