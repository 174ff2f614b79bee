// Stand-in for the HMS scan kit's com.huawei.hms.scankit.aiscan.common.Result (not served): what a decode pass
// found: the code's text and points, or only the points of a code it could not read, or the zoom hint for a
// code seen too small.
package com.huawei.hms.scankit.aiscan.common;

import com.huawei.hms.scankit.core.PatternResult;

public class Result {
    private final String text;

    private final byte[] rawBytes;

    private final BarcodeFormat format;

    private final float zoomValue;

    private ResultPoint[] resultPoints;

    private float regionBrightness;

    private PatternResult regionPattern;

    private float frameBrightness;

    private PatternResult framePattern;

    /** A result without a code that asks the camera for the given zoom. */
    public Result(float zoomValue) {
        this(null, null, null, null, zoomValue);
    }

    public Result(String text, byte[] rawBytes, ResultPoint[] resultPoints, BarcodeFormat format) {
        this(text, rawBytes, resultPoints, format, 1.0f);
    }

    private Result(String text, byte[] rawBytes, ResultPoint[] resultPoints, BarcodeFormat format, float zoomValue) {
        this.text = text;
        this.rawBytes = rawBytes;
        this.resultPoints = resultPoints;
        this.format = format;
        this.zoomValue = zoomValue;
    }

    public String getText() {
        return text;
    }

    public ResultPoint[] getResultPoints() {
        return resultPoints;
    }

    public void setResultPoints(ResultPoint[] resultPoints) {
        this.resultPoints = resultPoints;
    }

    public void clearResultPoints() {
        resultPoints = new ResultPoint[0];
    }

    public void addResultPoints(ResultPoint[] points) {
        if (resultPoints == null || resultPoints.length == 0) {
            resultPoints = points;
            return;
        }
        ResultPoint[] all = new ResultPoint[resultPoints.length + points.length];
        System.arraycopy(resultPoints, 0, all, 0, resultPoints.length);
        System.arraycopy(points, 0, all, resultPoints.length, points.length);
        resultPoints = all;
    }

    public void setRegionBrightness(float regionBrightness) {
        this.regionBrightness = regionBrightness;
    }

    public void setRegionPattern(PatternResult regionPattern) {
        this.regionPattern = regionPattern;
    }

    public void setFrameBrightness(float frameBrightness) {
        this.frameBrightness = frameBrightness;
    }

    public void setFramePattern(PatternResult framePattern) {
        this.framePattern = framePattern;
    }
}
