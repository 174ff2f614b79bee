/*
 * A RatingBar that takes its theme from a wrapped context and reads focus and hover styling
 * attributes. It can rebuild its progress drawable so that vector or bitmap star images tile
 * across the bar, and it maps a finger release to a whole-star rating. Tiling records
 * mSampleWidth, the width of one star tile, and getMouseIndex divides the touch X by that width.
 * Unless a subclass sets mSampleWidth itself, handleRatingBarWithVectorDrawable must run before
 * touches can be mapped to stars. Until then, releases fall through to plain RatingBar handling.
 */
package com.huawei.uikit.hwratingbar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;

import com.huawei.uikit.hwratingbar.R;
import com.huawei.uikit.hwresources.utils.HwWidgetCompat;
import com.huawei.uikit.hwresources.utils.HwWidgetInstantiator;

/**
 * Allow users to set the number to be scored
 */
public class HwRatingBar extends RatingBar {
    private final static String TAG = "HwRatingBar";
    /**
     * Sentinel meaning no star index could be worked out from the touch position.
     */
    private final static int INVALID_INDEX = -1;
    private static final int WIDGET_TYPE = 3;

    /**
     * Stores the width of one star tile.
     */
    protected int mSampleWidth = 0;

    /**
     * The X position of the touch event
     */
    protected float mMotionX;
    private Drawable focusedDrawable;
    private int hoveredDrawableColor;
    private int focusedOutlineColor;

    public HwRatingBar(Context context) {
        this(context, null);
    }

    public HwRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwRatingBarStyle);
    }

    public HwRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(wrapThemeContext(context, defStyleAttr), attrs, defStyleAttr);
        // Attributes are read from the caller's original context, not the wrapped theme context
        // passed to super; Widget_Emui_HwRatingBar supplies values the theme style lacks.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HwRatingBar,
                defStyleAttr, R.style.Widget_Emui_HwRatingBar);
        focusedDrawable = typedArray.getDrawable(R.styleable.HwRatingBar_hwFocusedDrawable);
        // Both colors fall back to 0 when the attribute is absent.
        hoveredDrawableColor =
                typedArray.getColor(R.styleable.HwRatingBar_hwHoveredDrawableColor, 0);
        focusedOutlineColor = typedArray.getColor(R.styleable.HwRatingBar_hwFocusedPathColor, 0);
        typedArray.recycle();
        // On API 26 and above, turn off the platform's default focus highlight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setDefaultFocusHighlightEnabled(false);
        }
    }

    private static Context wrapThemeContext(Context context, int defStyleAttr) {
        return HwWidgetCompat.wrapContext(context, defStyleAttr, R.style.Theme_Emui_HwRatingBar);
    }

    /**
     * Rasterizes the vector at its intrinsic size into an ARGB_8888 bitmap, so the vector must
     * report a positive intrinsic width and height.
     */
    private BitmapDrawable toBitmapDrawable(VectorDrawable vectorDrawable) {
        Bitmap bitmap = Bitmap
                .createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return new BitmapDrawable(getResources(), bitmap);
    }

    private Drawable applyTiling(Drawable drawable, boolean clip) {
        // Without a constant state no fresh copy can be built, so the drawable is returned
        // untouched; the same happens if the copy is not a bitmap.
        Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState == null) {
            return drawable;
        }
        Drawable newDrawable = constantState.newDrawable(getResources());
        if (!(newDrawable instanceof BitmapDrawable)) {
            return drawable;
        }
        BitmapDrawable tileBitmap = (BitmapDrawable) newDrawable;
        // Repeat horizontally so one star image fills the whole bar width, and clamp vertically so
        // the row is not stacked.
        tileBitmap.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        // Only the first tiled bitmap sets the tile width, so later layers cannot overwrite it.
        if (mSampleWidth <= 0) {
            mSampleWidth = tileBitmap.getIntrinsicWidth();
        }
        if (clip) {
            // Clipping from the left lets the drawable's level reveal only the rated fraction of
            // the tiled stars.
            return new ClipDrawable(tileBitmap, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        }
        return tileBitmap;
    }

    private void applyVectorProgressDrawable(Drawable drawable) {
        if (null == drawable) {
            return;
        }
        // The top level is converted with clipping off, so a lone non-layer drawable is tiled but
        // not clipped.
        super.setProgressDrawable(convertDrawable(drawable, false));
    }
    
    /**
     * Recursively rebuilds a drawable tree, tiling bitmaps and rasterizing vectors first; the
     * first flag is true only for the progress and secondaryProgress layers, so the background
     * layer stays unclipped.
     */
    private Drawable convertDrawable(Drawable drawable, boolean first) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            final int layerCount = layerDrawable.getNumberOfLayers();
            Drawable[] tileDrawables = new Drawable[layerCount];
            for (int i = 0; i < layerCount; ++i) {
                int id = layerDrawable.getId(i);
                tileDrawables[i] = convertDrawable(layerDrawable.getDrawable(i),
                        id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }
            LayerDrawable layer = new LayerDrawable(tileDrawables);
            for (int i = 0; i < layerCount; ++i) {
                // Layer ids are copied onto the rebuilt LayerDrawable so RatingBar can still find
                // its progress layers by id.
                layer.setId(i, layerDrawable.getId(i));
            }
            return layer;
        } else if (drawable instanceof BitmapDrawable) {
            return applyTiling(drawable, first);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                && (drawable instanceof VectorDrawable)) {
            // The rasterized vector goes back through convertDrawable so it receives the same
            // tiling and clipping as a bitmap.
            return convertDrawable(toBitmapDrawable((VectorDrawable) drawable), first);
        }
        return drawable;
    }

    /**
     * Instantiates a new HwRatingBar
     *
     * @param context The application environment
     * @return HwRatingBar The instance of HwRatingBar
     */
    public static HwRatingBar instantiate(Context context) {
        String className = HwWidgetInstantiator.getDeviceClassName(context, HwRatingBar.class,
            HwWidgetInstantiator.getCurrentType(context, WIDGET_TYPE, 1));
        Object object = HwWidgetInstantiator.instantiate(context, className, HwRatingBar.class);
        if (object instanceof HwRatingBar) {
            return (HwRatingBar) object;
        } else {
            return null;
        }
    }

    /**
     * Gets the hwFocusedDrawable
     *
     * @return The hwFocusedDrawable
     */
    public Drawable getFocusedDrawable() {
        return focusedDrawable;
    }

    /**
     * Returns the hwFocusedPathColor
     *
     * @return The hwFocusedPathColor
     */
    public int getFocusedOutlineColor() {
        return focusedOutlineColor;
    }

    /**
     * Gets the hwHoveredDrawableColor
     *
     * @return The hwHoveredDrawableColor
     */
    public int getHoveredDrawableColor() {
        return hoveredDrawableColor;
    }

    /**
     * Returns the index of the star under mMotionX
     *
     * @return the star index, or -1 if it cannot be determined.
     */
    protected int getMouseIndex() {
        // Guards the division below while no tile width is known yet.
        if (mSampleWidth == 0) {
            return INVALID_INDEX;
        }
        int mouseIndex = INVALID_INDEX;
        try {
            // For example, mMotionX 130 and mSampleWidth 48 give 2.708, which floors to index 2,
            // the third star from the left.
            mouseIndex =
                    (int) Math.floor(Double.parseDouble(Float.toString(mMotionX / mSampleWidth)));
        } catch (NumberFormatException rex) {
            Log.e(TAG, "mStarWidth of ratingBar is 0.");
        }
        return mouseIndex;
    }

    protected void handleRatingBarWithVectorDrawable() {
        // Swaps the current progress drawable for its tiled version, and only on API 21 and above.
        Drawable progressDrawable = getProgressDrawable();
        if (progressDrawable != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                applyVectorProgressDrawable(progressDrawable);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null == event || !isEnabled()) {
            return false;
        }
        int mouseIndex = INVALID_INDEX;
        // Only a finger release is remapped; all other actions go to RatingBar unchanged.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mMotionX = event.getX();
            mouseIndex = getMouseIndex();
            if (mouseIndex != INVALID_INDEX) {
                // RatingBar handles the release first, then its fractional rating is overwritten
                // with a whole-star value.
                super.onTouchEvent(event);
                if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    // The index counts from the left edge, so in right-to-left layouts it is
                    // mirrored: with 5 stars, index 0 gives rating 5, while in left-to-right index
                    // 2 gives rating 3.
                    setRating(getNumStars() - mouseIndex);
                } else {
                    setRating(mouseIndex + 1);
                }
                return true;
            }
            // With no usable index, the release falls back to normal RatingBar handling.
            return super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Sets the value of hwFocusedDrawable
     *
     * @param focusedDrawable The hwavailable hwFocusedDrawable
     */
    public void setFocusedDrawable(Drawable focusedDrawable) {
        // The value is only stored; this method does not trigger a redraw.
        this.focusedDrawable = focusedDrawable;
    }

    /**
     * Sets the value of hwFocusedPathColor
     *
     * @param focusedOutlineColor The hwavailable hwFocusedPathColor
     */
    public void setFocusedOutlineColor(int focusedOutlineColor) {
        this.focusedOutlineColor = focusedOutlineColor;
    }

    /**
     * Sets the value of hwHoveredDrawableColor
     *
     * @param hoveredDrawableColor The hwavailable hwHoveredDrawableColor
     */
    public void setHoveredDrawableColor(int hoveredDrawableColor) {
        this.hoveredDrawableColor = hoveredDrawableColor;
    }
}
