/*
 * Holds one whiteboard annotation stroke: its id, creator, type and subtype codes, colour, width
 * and a list of PointF points. Three chained constructors fill it: the two-argument one sets
 * defaults, the four-argument one overrides type and subtype, and the six-argument one also sets
 * width, colour and an empty point list.
 */
package com.huawei.cloudservice.mediasdk.capability.whiteboard.transaction;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class Transaction {

    private int annotationSubtype;

    private int annotationType;

    private String annotationId;

    private int color;

    private String creator;

    private List<PointF> points;

    private int width;

    public Transaction(
            String annotationId,
            int width,
            int color,
            int annotationType,
            int annotationSubType,
            String creator) {
        // Chains through the four-argument constructor, so defaults are set first and then
        // replaced; e.g. width 5 ends as 5 rather than the default 20, and points starts as an
        // empty ArrayList.
        this(annotationId, creator, annotationType, annotationSubType);
        this.width = width;
        this.color = color;
        this.points = new ArrayList<>();
    }

    /**
     * Sets colour 0, width 20, type 2 and subtype 15 as defaults; points stays null, so getPoints
     * returns null for objects built here or by the four-argument constructor until setPoints is
     * called.
     */
    public Transaction(String annotationId, String creator) {
        this.color = 0;
        this.width = 20;
        this.annotationType = 2;
        this.annotationSubtype = 15;
        this.annotationId = annotationId;
        this.creator = creator;
    }

    public Transaction(
            String annotationId, String creator, int annotationType, int annotationSubType) {
        this(annotationId, creator);
        this.annotationType = annotationType;
        this.annotationSubtype = annotationSubType;
    }

    public String getAnnotationId() {
        return this.annotationId;
    }

    public int getAnnotationSubtype() {
        return this.annotationSubtype;
    }

    public int getAnnotationType() {
        return this.annotationType;
    }

    public int getColor() {
        return this.color;
    }

    public String getCreator() {
        return this.creator;
    }

    public List<PointF> getPoints() {
        return this.points;
    }

    /**
     * Returns the width field.
     */
    public int getSize() {
        return this.width;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getPoints.
     */
    public void setPoints(List<PointF> list) {
        this.points = list;
    }
}
