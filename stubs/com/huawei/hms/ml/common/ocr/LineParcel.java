// Stand-in for the HMS ML kit's LineParcel: one recognized line (text, place, language, words, confidence, and the block and position it belongs to).
package com.huawei.hms.ml.common.ocr;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

public class LineParcel {
    private final String text;

    private final Rect lineRect;

    private final List<Point> cornerPoints;

    private final String language;

    private final List<ElementParcel> elements;

    private final float confidence;

    private final int blockId;

    private final int lineNum;

    public LineParcel(String text, Rect lineRect, List<Point> cornerPoints, String language,
            List<ElementParcel> elements, float confidence, int blockId, int lineNum) {
        this.text = text;
        this.lineRect = lineRect;
        this.cornerPoints = cornerPoints;
        this.language = language;
        this.elements = elements;
        this.confidence = confidence;
        this.blockId = blockId;
        this.lineNum = lineNum;
    }

    public String getText() {
        return text;
    }

    public Rect getLineRect() {
        return lineRect;
    }

    public List<Point> getCornerPoints() {
        return cornerPoints;
    }

    public String getLanguage() {
        return language;
    }

    public List<ElementParcel> getElements() {
        return elements;
    }

    public float getConfidence() {
        return confidence;
    }

    public int getBlockId() {
        return blockId;
    }

    public int getLineNum() {
        return lineNum;
    }
}
