/*
 * Holds the blur settings for one view: an id string, an integer blur radius and four float corner
 * radii. Each value has a plain getter and setter with no range check, so negative or zero radii
 * are stored unchanged.
 */
package com.huawei.appgallery.quicknotekit;

public class BlurParam {

    private String viewId;

    /**
     * Whole-number blur strength, unlike the four corner radii below, which are floats.
     */
    private int blurRadius;

    private float topLeftRadius;

    private float topRightRadius;

    private float bottomLeftRadius;

    private float bottomRightRadius;

    public int getBlurRadius() {
        return blurRadius;
    }

    public void setBottomLeftRadius(float f) {
        bottomLeftRadius = f;
    }

    public void setBlurRadius(int i) {
        blurRadius = i;
    }

    public void setViewId(String str) {
        viewId = str;
    }

    public float getBottomLeftRadius() {
        return bottomLeftRadius;
    }

    public void setBottomRightRadius(float f) {
        bottomRightRadius = f;
    }

    public float getBottomRightRadius() {
        return bottomRightRadius;
    }

    public void setTopLeftRadius(float f) {
        topLeftRadius = f;
    }

    public float getTopLeftRadius() {
        return topLeftRadius;
    }

    public void setTopRightRadius(float f) {
        topRightRadius = f;
    }

    public float getTopRightRadius() {
        return topRightRadius;
    }

    public String getViewId() {
        return this.viewId;
    }

    @Override
    public String toString() {
        // Prints all six fields in declaration order; a null viewId appears as the text null
        // inside the quotes.
        return "BlurParam{viewId='" + viewId + '\'' + ", blurRadius=" + blurRadius + ", topLeftRadius=" + topLeftRadius + ", topRightRadius=" + topRightRadius + ", bottomLeftRadius=" + bottomLeftRadius + ", bottomRightRadius=" + bottomRightRadius + '}';
    }
}
