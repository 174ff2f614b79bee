// Stand-in for the HMS ML kit's ElementParcel: one recognized word (text, place, language, confidence).
package com.huawei.hms.ml.common.ocr;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

public class ElementParcel {
    private final String text;

    private final Rect elementRect;

    private final List<Point> cornerPoints;

    private final String language;

    private final float confidence;

    public ElementParcel(String text, Rect elementRect, List<Point> cornerPoints, String language, float confidence) {
        this.text = text;
        this.elementRect = elementRect;
        this.cornerPoints = cornerPoints;
        this.language = language;
        this.confidence = confidence;
    }

    public String getText() {
        return text;
    }

    public Rect getElementRect() {
        return elementRect;
    }

    public List<Point> getCornerPoints() {
        return cornerPoints;
    }

    public String getLanguage() {
        return language;
    }

    public float getConfidence() {
        return confidence;
    }
}
