/*
 * Helpers for views whose background is a MaterialShapeDrawable: they push the view's parent
 * elevation or a new elevation into that drawable. Two factories also pick a shape renderer by
 * type code and create a FloatAnimationHelper.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.shape.MaterialShapeDrawable;

public class ShadowHelper {

    /**
     * Views whose background is not a MaterialShapeDrawable are left unchanged.
     */
    public static void applyShadowBackground(View view) {
        Drawable shadowDrawable = view.getBackground();
        if(shadowDrawable instanceof MaterialShapeDrawable) {
            applyShadow(view, (MaterialShapeDrawable) shadowDrawable);
        }
    }

    /**
     * Ignored unless the background is a MaterialShapeDrawable.
     */
    public static void setShadowElevation(View view, float elevation) {
        Drawable drawable = view.getBackground();
        if(drawable instanceof MaterialShapeDrawable) {
            MaterialShapeDrawable shadowDrawable = (MaterialShapeDrawable)drawable;
            shadowDrawable.setElevation(elevation);
        }
    }

    /**
     * Does nothing unless the drawable's elevation overlay is enabled; then it hands the drawable
     * the parent absolute elevation that Material's internal ViewUtils computes for the view.
     * Unlike the other two view helpers, it takes the drawable directly and does no type check.
     */
    public static void applyShadow(View view, MaterialShapeDrawable shadowDrawable) {
        if (shadowDrawable.isElevationOverlayEnabled()) {
            shadowDrawable.setParentAbsoluteElevation(com.google.android.material.internal.ViewUtils.getParentAbsoluteElevation(view));
        }
    }

    static ShapeRenderer createDefaultShadow() {
        return new CornerArcShape();
    }

    /**
     * Type 0 and any unknown code give a CornerArcShape, so 7 falls through to the default; only 1
     * gives an ArcPathOperation.
     */
    static ShapeRenderer createShadowForType(int shapeType) {
        switch (shapeType) {
            case 0:
                return new CornerArcShape();

            case 1:
                return new ArcPathOperation();

            default:
                return createDefaultShadow();
        }
    }

    static FloatAnimationHelper createShadowDelegate() {
        return new FloatAnimationHelper();
    }
}
