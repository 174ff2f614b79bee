/*
 * Describes the four corners of a shape, each as a renderer, a size measurer and an edge helper,
 * and builds these descriptions either in code or from styled attributes. A model gets its values
 * from a Builder, or takes defaults from its no-arg constructor. The with and transform methods
 * turn the current model back into a Builder, change it, and build a new model. The original keeps
 * its values, while the new one shares the same renderer, measurer and edge objects. Style reading
 * resolves a layered fallback for each corner's family and size, then hands the results to the
 * Builder's paired setters.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public class CornerShapeModel {

    /**
     * One shared measurer built with a factor of 0.5, for callers to reuse on any corner.
     */
    public static final RectMeasurer HALF_CORNER_SIZE = new RelativeHeight(0.5F);

    /**
     * Package-private so Builder(CornerShapeModel) can read them directly. The model has no
     * setters; callers read these through the getters.
     */
    ShapeRenderer topLeftCorner;
    ShapeRenderer topRightCorner;
    ShapeRenderer bottomRightCorner;
    ShapeRenderer bottomLeftCorner;

    /**
     * Sizes are not plain numbers: each is resolved against a rectangle by measure(RectF), as
     * isRoundedRect does.
     */
    RectMeasurer topLeftSize;

    RectMeasurer topRightSize;
    RectMeasurer bottomRightSize;
    RectMeasurer bottomLeftSize;

    /**
     * These are compared by exact class in isRoundedRect, so a subclass on any edge stops the
     * shape counting as a rounded rectangle.
     */
    FloatAnimationHelper bottomLeftEdge;
    FloatAnimationHelper topLeftEdge;
    FloatAnimationHelper bottomRightEdge;
    FloatAnimationHelper topRightEdge;

    /**
     * Copies each reference from the Builder without copying the objects. A Builder reused after
     * build() therefore shares its renderers, measurers and edges with every model built from it.
     */
    private CornerShapeModel(final Builder builder) {
        this.topLeftCorner = builder.topLeftCorner;
        this.topRightCorner = builder.topRightCorner;
        this.bottomRightCorner = builder.bottomRightCorner;
        this.bottomLeftCorner = builder.bottomLeftCorner;
        this.topLeftSize = builder.topLeftSize;
        this.topRightSize = builder.topRightSize;
        this.bottomRightSize = builder.bottomRightSize;
        this.bottomLeftSize = builder.bottomLeftSize;
        this.bottomLeftEdge = builder.bottomLeftEdge;
        this.topLeftEdge = builder.topLeftEdge;
        this.bottomRightEdge = builder.bottomRightEdge;
        this.topRightEdge = builder.topRightEdge;
    }

    /**
     * Same defaults as Builder(): a fixed size of 0 and the default renderer and edge at every
     * corner.
     */
    public CornerShapeModel() {
        this.topLeftCorner = ShadowHelper.createDefaultShadow();
        this.topRightCorner = ShadowHelper.createDefaultShadow();
        this.bottomRightCorner = ShadowHelper.createDefaultShadow();
        this.bottomLeftCorner = ShadowHelper.createDefaultShadow();
        this.topLeftSize = new FixedCornerSize(0.0F);
        this.topRightSize = new FixedCornerSize(0.0F);
        this.bottomRightSize = new FixedCornerSize(0.0F);
        this.bottomLeftSize = new FixedCornerSize(0.0F);
        this.bottomLeftEdge = ShadowHelper.createShadowDelegate();
        this.topLeftEdge = ShadowHelper.createShadowDelegate();
        this.bottomRightEdge = ShadowHelper.createShadowDelegate();
        this.topRightEdge = ShadowHelper.createShadowDelegate();
    }

    /**
     * Maps one corner's measurer to a replacement. transformCornerSizes calls it once per corner,
     * in the order top-left, top-right, bottom-left, bottom-right.
     */
    public interface CornerSizeTransformer {

        RectMeasurer transformCornerSize(RectMeasurer rectMeasurer);
    }

    /**
     * Size carried by the corner treatment itself.
     *
     * @param cornerTreatment corner treatment
     * @return its size, or -1 if it carries none
     */
    private static float getCornerTreatmentSize(ShapeRenderer cornerTreatment) {
        // Any other type, and null, fails both instanceof tests and yields the -1 sentinel. A
        // carried size of exactly -1 therefore cannot be told apart from none.
        if (cornerTreatment instanceof CornerArcShape) {
            return ((CornerArcShape) cornerTreatment).arcRatio;
        } else if (cornerTreatment instanceof ArcPathOperation) {
            return ((ArcPathOperation) cornerTreatment).lastAngle;
        }
        return -1.0f;
    }

    /**
     * Replaces all four sizes with separate FixedCornerSize(f) objects while keeping renderers and
     * edges. A renderer's own carried size is not re-applied here, so f wins.
     */
    public CornerShapeModel withUniformCornerSize(float f) {
        Builder builder = toBuilder();
        builder.setAllCornerSizes(f);
        return builder.build();
    }

    /**
     * Each new size is the transformer's result for that corner's current measurer, while
     * renderers and edges pass through unchanged. A transformer that returns its input yields a
     * model with the same references as this one.
     */
    public CornerShapeModel transformCornerSizes(CornerSizeTransformer cornerSizeTransformer) {
        Builder builder = toBuilder();
        builder.setTopLeftSize(cornerSizeTransformer.transformCornerSize(getTopLeftSize()));
        builder.setTopRightSize(cornerSizeTransformer.transformCornerSize(getTopRightSize()));
        builder.setBottomLeftSize(cornerSizeTransformer.transformCornerSize(getBottomLeftSize()));
        builder.setBottomRightSize(cornerSizeTransformer.transformCornerSize(getBottomRightSize()));
        return builder.build();
    }

    /**
     * The same measurer instance is placed on all four corners.
     */
    public CornerShapeModel withUniformCornerSize(RectMeasurer rectMeasurer) {
        Builder builder = toBuilder();
        builder.setAllCornerSizes(rectMeasurer);
        return builder.build();
    }

    public FloatAnimationHelper getBottomRightEdge() {
        return this.bottomRightEdge;
    }

    /**
     * True only when all four renderers are CornerArcShape, every edge is exactly
     * FloatAnimationHelper, and all four sizes resolve to the same float for this rect. Example:
     * sizes measuring 8, 8, 8, 8 pass, while 8, 8, 8, 4 fail. Sizes are compared with ==, so
     * values that differ only by rounding count as unequal.
     */
    public boolean isRoundedRect(final RectF rectF) {
        boolean defaultEdges = this.topRightEdge.getClass().equals(FloatAnimationHelper.class) && this.topLeftEdge.getClass()
                .equals(FloatAnimationHelper.class) && this.bottomLeftEdge.getClass()
                .equals(FloatAnimationHelper.class) && this.bottomRightEdge.getClass()
                .equals(FloatAnimationHelper.class);
        // Top-left serves as the reference, and the other three must match it exactly.
        float measure = this.topLeftSize.measure(rectF);
        boolean equalSizes = this.topRightSize.measure(rectF) == measure && this.bottomLeftSize.measure(rectF) == measure
                && this.bottomRightSize.measure(rectF) == measure;
        return (this.topRightCorner instanceof CornerArcShape) && (this.topLeftCorner instanceof CornerArcShape)
                && (this.bottomRightCorner instanceof CornerArcShape)
                && (this.bottomLeftCorner instanceof CornerArcShape) && defaultEdges && equalSizes;
    }

    public ShapeRenderer getBottomLeftCorner() {
        return this.bottomLeftCorner;
    }

    public RectMeasurer getBottomLeftSize() {
        return this.bottomLeftSize;
    }

    public ShapeRenderer getBottomRightCorner() {
        return this.bottomRightCorner;
    }

    public RectMeasurer getBottomRightSize() {
        return this.bottomRightSize;
    }

    public FloatAnimationHelper getTopRightEdge() {
        return this.topRightEdge;
    }

    public FloatAnimationHelper getTopLeftEdge() {
        return this.topLeftEdge;
    }

    public FloatAnimationHelper getBottomLeftEdge() {
        return this.bottomLeftEdge;
    }

    public ShapeRenderer getTopLeftCorner() {
        return this.topLeftCorner;
    }

    public RectMeasurer getTopLeftSize() {
        return this.topLeftSize;
    }

    public ShapeRenderer getTopRightCorner() {
        return this.topRightCorner;
    }

    public RectMeasurer getTopRightSize() {
        return this.topRightSize;
    }

    /**
     * Reads shape attributes from style resources. The default corner size of 0 applies to any
     * corner whose size is absent from both the general and the corner-specific attributes.
     */
    public static Builder builderFromStyle(final Context context, int styleRes, int overlayStyleRes) {
        return builderFromStyleWithSize(context, styleRes, overlayStyleRes, 0);
    }

    private static Builder builderFromStyleWithSize(final Context context, int styleRes, int overlayStyleRes,
        int defaultCornerSize) {
        return builderFromStyleWithCornerSize(context, styleRes, overlayStyleRes, new FixedCornerSize(defaultCornerSize));
    }

    private static Builder builderFromStyleWithCornerSize(Context context, int styleRes, int overlayStyleRes,
        final RectMeasurer defaultCornerSize) {
        Context themedContext = context;
        int appearanceRes = styleRes;
        // with an overlay, the base style becomes the theme and the overlay is read
        if (overlayStyleRes != 0) {
            themedContext = new ContextThemeWrapper(context, styleRes);
            appearanceRes = overlayStyleRes;
        }
        // The TypedArray must be recycled. The finally block does so after the builder is returned
        // and also when a read throws.
        TypedArray obtainStyledAttributes =
            themedContext.obtainStyledAttributes(appearanceRes, ShapeAppearanceAttrs.ShapeAppearance);
        try {
            // Family fallback: a corner-specific family wins, else the general cornerFamily, else
            // 0. Example: cornerFamily 1 with only cornerFamilyTopLeft set to 0 gives top-left 0
            // and the other three 1.
            int cornerFamily = obtainStyledAttributes.getInt(ShapeAppearanceAttrs.ShapeAppearance_cornerFamily, 0);
            int topLeftFamily =
                obtainStyledAttributes.getInt(ShapeAppearanceAttrs.ShapeAppearance_cornerFamilyTopLeft, cornerFamily);
            int topRightFamily =
                obtainStyledAttributes.getInt(ShapeAppearanceAttrs.ShapeAppearance_cornerFamilyTopRight, cornerFamily);
            int bottomRightFamily =
                obtainStyledAttributes.getInt(ShapeAppearanceAttrs.ShapeAppearance_cornerFamilyBottomRight, cornerFamily);
            int bottomLeftFamily =
                obtainStyledAttributes.getInt(ShapeAppearanceAttrs.ShapeAppearance_cornerFamilyBottomLeft, cornerFamily);
            // Size fallback mirrors family fallback: the general cornerSize, else the caller's
            // default, and each corner-specific size then overrides that per corner.
            RectMeasurer readCornerSize = readCornerSize(obtainStyledAttributes,
                ShapeAppearanceAttrs.ShapeAppearance_cornerSize, defaultCornerSize);
            Builder builder = new Builder();
            // Each corner call sets the renderer first and the size second, so the styled size
            // replaces any size the new renderer carried.
            builder.setTopLeftCorner(topLeftFamily, readCornerSize(obtainStyledAttributes,
                ShapeAppearanceAttrs.ShapeAppearance_cornerSizeTopLeft, readCornerSize));
            builder.setTopRightCorner(topRightFamily, readCornerSize(obtainStyledAttributes,
                ShapeAppearanceAttrs.ShapeAppearance_cornerSizeTopRight, readCornerSize));
            builder.setBottomRightCorner(bottomRightFamily, readCornerSize(obtainStyledAttributes,
                ShapeAppearanceAttrs.ShapeAppearance_cornerSizeBottomRight, readCornerSize));
            builder.setBottomLeftCorner(bottomLeftFamily, readCornerSize(obtainStyledAttributes,
                ShapeAppearanceAttrs.ShapeAppearance_cornerSizeBottomLeft, readCornerSize));
            return builder;
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * Finds the shape style references in the view's attributes and resolves them with a default
     * size of 0.
     */
    public static Builder builderFromAttributes(final Context context, AttributeSet attributeSet, int defStyleAttr,
        int defStyleRes) {
        return builderFromAttributesWithSize(context, attributeSet, defStyleAttr, defStyleRes, 0);
    }

    public static Builder builderFromAttributesWithSize(final Context context, AttributeSet attributeSet,
        int defStyleAttr, int defStyleRes, int defaultCornerSize) {
        return builderFromAttributesWithCornerSize(context, attributeSet, defStyleAttr, defStyleRes,
            new FixedCornerSize(defaultCornerSize));
    }

    /**
     * Reads the shapeAppearance and shapeAppearanceOverlay resource ids, 0 when absent, and
     * recycles that array before the nested read. The appearance then becomes the theme only when
     * an overlay id is set.
     */
    public static Builder builderFromAttributesWithCornerSize(Context context, AttributeSet attributeSet,
        int defStyleAttr, int defStyleRes, RectMeasurer rectMeasurer) {
        TypedArray obtainStyledAttributes =
            context.obtainStyledAttributes(attributeSet, ShapeAppearanceAttrs.MaterialShape, defStyleAttr, defStyleRes);
        int resourceId = obtainStyledAttributes.getResourceId(ShapeAppearanceAttrs.MaterialShape_shapeAppearance, 0);
        int resourceId2 = obtainStyledAttributes.getResourceId(ShapeAppearanceAttrs.MaterialShape_shapeAppearanceOverlay, 0);
        obtainStyledAttributes.recycle();
        return builderFromStyleWithCornerSize(context, resourceId, resourceId2, rectMeasurer);
    }

    private static RectMeasurer readCornerSize(final TypedArray typedArray, int index, RectMeasurer defaultSize) {
        // peekValue gives null when the attribute is absent, which returns the fallback. A
        // dimension becomes a fixed size rounded to whole pixels for the current display metrics.
        // A fraction is read with base and parent base 1, so 50% gives 0.5. Any other value type
        // also returns the fallback.
        TypedValue peekValue = typedArray.peekValue(index);
        if (peekValue == null) {
            return defaultSize;
        }
        int type = peekValue.type;
        // 5: dimension, 6: fraction
        return type == 5 ? new FixedCornerSize(
            TypedValue.complexToDimensionPixelSize(peekValue.data, typedArray.getResources().getDisplayMetrics()))
            : type == 6 ? new RelativeHeight(peekValue.getFraction(1.0f, 1.0f)) : defaultSize;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Starts a Builder from this model's current references; every with and transform method here
     * builds on it.
     */
    public Builder toBuilder() {
        return new Builder(this);
    }

    /**
     * Mutable, chainable collector for the twelve corner values; every setter returns this. Corner
     * setters that take a renderer also overwrite that corner's size when the renderer carries
     * one, so call order decides which size wins.
     */
    public static final class Builder {

        private ShapeRenderer topLeftCorner;
        private ShapeRenderer topRightCorner;
        private ShapeRenderer bottomRightCorner;
        private ShapeRenderer bottomLeftCorner;
        private RectMeasurer topLeftSize;
        private RectMeasurer topRightSize;
        private RectMeasurer bottomRightSize;
        private RectMeasurer bottomLeftSize;
        private FloatAnimationHelper bottomLeftEdge;
        private FloatAnimationHelper topLeftEdge;
        private FloatAnimationHelper bottomRightEdge;
        private FloatAnimationHelper topRightEdge;

        public Builder() {
            this.topLeftCorner = ShadowHelper.createDefaultShadow();
            this.topRightCorner = ShadowHelper.createDefaultShadow();
            this.bottomRightCorner = ShadowHelper.createDefaultShadow();
            this.bottomLeftCorner = ShadowHelper.createDefaultShadow();
            this.topLeftSize = new FixedCornerSize(0.0F);
            this.topRightSize = new FixedCornerSize(0.0F);
            this.bottomRightSize = new FixedCornerSize(0.0F);
            this.bottomLeftSize = new FixedCornerSize(0.0F);
            this.bottomLeftEdge = ShadowHelper.createShadowDelegate();
            this.topLeftEdge = ShadowHelper.createShadowDelegate();
            this.bottomRightEdge = ShadowHelper.createShadowDelegate();
            this.topRightEdge = ShadowHelper.createShadowDelegate();
        }

        /**
         * Ends holding all twelve references taken from the model; none of the referenced objects
         * is copied.
         */
        public Builder(CornerShapeModel model) {
            this.topLeftCorner = ShadowHelper.createDefaultShadow();
            this.topRightCorner = ShadowHelper.createDefaultShadow();
            this.bottomRightCorner = ShadowHelper.createDefaultShadow();
            this.bottomLeftCorner = ShadowHelper.createDefaultShadow();
            this.topLeftSize = new FixedCornerSize(0.0F);
            this.topRightSize = new FixedCornerSize(0.0F);
            this.bottomRightSize = new FixedCornerSize(0.0F);
            this.bottomLeftSize = new FixedCornerSize(0.0F);
            this.bottomLeftEdge = ShadowHelper.createShadowDelegate();
            this.topLeftEdge = ShadowHelper.createShadowDelegate();
            this.bottomRightEdge = ShadowHelper.createShadowDelegate();
            this.topRightEdge = ShadowHelper.createShadowDelegate();
            this.topLeftCorner = model.topLeftCorner;
            this.topRightCorner = model.topRightCorner;
            this.bottomRightCorner = model.bottomRightCorner;
            this.bottomLeftCorner = model.bottomLeftCorner;
            this.topLeftSize = model.topLeftSize;
            this.topRightSize = model.topRightSize;
            this.bottomRightSize = model.bottomRightSize;
            this.bottomLeftSize = model.bottomLeftSize;
            this.bottomLeftEdge = model.bottomLeftEdge;
            this.topLeftEdge = model.topLeftEdge;
            this.bottomRightEdge = model.bottomRightEdge;
            this.topRightEdge = model.topRightEdge;
        }

        public Builder setAllCornerSizes(float f) {
            setTopLeftSize(f);
            setTopRightSize(f);
            setBottomRightSize(f);
            setBottomLeftSize(f);
            return this;
        }

        /**
         * The renderer is set first and f second, so f replaces any size the renderer carries.
         * createShadowForType is called once, so one renderer object is shared by all four
         * corners.
         */
        public Builder setAllCorners(int cornerFamily, float f) {
            setAllCorners(ShadowHelper.createShadowForType(cornerFamily));
            setAllCornerSizes(f);
            return this;
        }

        /**
         * Same order as setAllCorners(int, float): the given measurer replaces any size the
         * family's renderer carries.
         */
        public Builder setBottomLeftCorner(int cornerFamily, RectMeasurer cornerSize) {
            setBottomLeftCorner(ShadowHelper.createShadowForType(cornerFamily));
            setBottomLeftSize(cornerSize);
            return this;
        }

        public Builder setAllCornerSizes(RectMeasurer cornerSize) {
            setTopLeftSize(cornerSize);
            setTopRightSize(cornerSize);
            setBottomRightSize(cornerSize);
            setBottomLeftSize(cornerSize);
            return this;
        }

        /**
         * Each per-corner call may also set that corner's size from the renderer, so this can undo
         * sizes set earlier.
         */
        public Builder setAllCorners(ShapeRenderer shapeRenderer) {
            setTopLeftCorner(shapeRenderer);
            setTopRightCorner(shapeRenderer);
            setBottomRightCorner(shapeRenderer);
            setBottomLeftCorner(shapeRenderer);
            return this;
        }

        public Builder setBottomRightEdge(final FloatAnimationHelper floatAnimationHelper) {
            this.bottomRightEdge = floatAnimationHelper;
            return this;
        }

        /**
         * The Builder stays usable after build(). Later setter calls do not change the built
         * model's fields, though both still point at the same objects.
         */
        public CornerShapeModel build() {
            return new CornerShapeModel(this);
        }

        public Builder setBottomLeftSize(float f) {
            this.bottomLeftSize = new FixedCornerSize(f);
            return this;
        }

        public Builder setBottomRightCorner(int cornerFamily, final RectMeasurer rectMeasurer) {
            setBottomRightCorner(ShadowHelper.createShadowForType(cornerFamily));
            setBottomRightSize(rectMeasurer);
            return this;
        }

        public Builder setBottomLeftSize(final RectMeasurer rectMeasurer) {
            this.bottomLeftSize = rectMeasurer;
            return this;
        }

        /**
         * A carried size becomes a FixedCornerSize and replaces the measurer set so far. With the
         * -1 sentinel the current size is left alone; the other three corner setters work the same
         * way.
         */
        public Builder setBottomLeftCorner(final ShapeRenderer shapeRenderer) {
            this.bottomLeftCorner = shapeRenderer;
            float size = getCornerTreatmentSize(shapeRenderer);
            if (size != -1.0F) {
                setBottomLeftSize(size);
            }
            return this;
        }

        public Builder setBottomLeftEdge(final FloatAnimationHelper floatAnimationHelper) {
            this.bottomLeftEdge = floatAnimationHelper;
            return this;
        }

        public Builder setBottomRightSize(float f) {
            this.bottomRightSize = new FixedCornerSize(f);
            return this;
        }

        public Builder setTopLeftCorner(int cornerFamily, RectMeasurer cornerSize) {
            setTopLeftCorner(ShadowHelper.createShadowForType(cornerFamily));
            setTopLeftSize(cornerSize);
            return this;
        }

        public Builder setBottomRightSize(final RectMeasurer rectMeasurer) {
            this.bottomRightSize = rectMeasurer;
            return this;
        }

        public Builder setBottomRightCorner(final ShapeRenderer shapeRenderer) {
            this.bottomRightCorner = shapeRenderer;
            float size = getCornerTreatmentSize(shapeRenderer);
            if (size != -1.0F) {
                setBottomRightSize(size);
            }
            return this;
        }

        public Builder setTopLeftSize(float f) {
            this.topLeftSize = new FixedCornerSize(f);
            return this;
        }

        public Builder setTopRightCorner(int cornerFamily, RectMeasurer cornerSize) {
            setTopRightCorner(ShadowHelper.createShadowForType(cornerFamily));
            setTopRightSize(cornerSize);
            return this;
        }

        public Builder setTopLeftSize(final RectMeasurer rectMeasurer) {
            this.topLeftSize = rectMeasurer;
            return this;
        }

        public Builder setTopLeftCorner(final ShapeRenderer shapeRenderer) {
            this.topLeftCorner = shapeRenderer;
            float size = getCornerTreatmentSize(shapeRenderer);
            if (size != -1.0F) {
                setTopLeftSize(size);
            }
            return this;
        }

        public Builder setTopRightSize(float f) {
            this.topRightSize = new FixedCornerSize(f);
            return this;
        }

        public Builder setTopRightSize(final RectMeasurer rectMeasurer) {
            this.topRightSize = rectMeasurer;
            return this;
        }

        public Builder setTopRightCorner(final ShapeRenderer shapeRenderer) {
            this.topRightCorner = shapeRenderer;
            float size = getCornerTreatmentSize(shapeRenderer);
            if (size != -1.0F) {
                setTopRightSize(size);
            }
            return this;
        }
    }
}
