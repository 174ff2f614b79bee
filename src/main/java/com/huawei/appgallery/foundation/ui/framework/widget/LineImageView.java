/*
 * Draws the image view's drawable clipped to a rounded rectangle, with corner radii taken from
 * layout attributes or setters, then paints a state-driven overlay across the whole view. On each
 * onDraw, updateShader turns the current drawable into a bitmap, scales it to cover the view and
 * installs it as the paint's shader. The rounded path is then filled with that paint in place of
 * ImageView's own drawing. drawableStateChanged keeps the overlay in step with view states, and
 * dispatchDraw paints it after the image.
 */
package com.huawei.appgallery.foundation.ui.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.huawei.appgallery.quicknotekit.RoundImageAttrs;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.DrawableIds5;

public class LineImageView  extends AppCompatImageView {

    /**
     * Eight values in Path.addRoundRect order: x and y radius for top-left, top-right,
     * bottom-right, then bottom-left, in pixels.
     */
    private float[] cornerRadii; // corner radius
    private final Matrix matrix = new Matrix();
    private RectF rect;
    private Paint paint = new Paint(); // Image Drawing
    private Path path;

    /**
     * Stays null for views built without attributes until setTouchEffectDrawable assigns it; every
     * use checks for null.
     */
    protected Drawable touchDrawable;

    public LineImageView(Context context) {
        this(context, null);
    }

    public LineImageView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public LineImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.paint.setAntiAlias(true);
        if (paramAttributeSet != null) {
            TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, RoundImageAttrs.round_image_view, paramInt, 0);
            try {
                int defCornerDimension = 0;
                // The shared radius is read only when present and then becomes the fallback for
                // each per-corner attribute below.
                if (localTypedArray.hasValue(RoundImageAttrs.round_image_view_corner_radius)) {
                    defCornerDimension = localTypedArray.getDimensionPixelSize(RoundImageAttrs.round_image_view_corner_radius, 0);
                }
                int leftTopDimension = localTypedArray.getDimensionPixelSize(RoundImageAttrs.round_image_view_leftTop_radius, defCornerDimension);
                int rightTopDimension = localTypedArray.getDimensionPixelSize(RoundImageAttrs.round_image_view_rightTop_radius, defCornerDimension);
                int leftBottomDimension = localTypedArray.getDimensionPixelSize(RoundImageAttrs.round_image_view_leftBottom_radius, defCornerDimension);
                int rightBottomDimension = localTypedArray.getDimensionPixelSize(RoundImageAttrs.round_image_view_rightBottom_radius, defCornerDimension);

                // Without a touch_drawable attribute, the default line-image selector is loaded,
                // so views with attributes get an overlay by default.
                touchDrawable = localTypedArray.hasValue(RoundImageAttrs.round_image_view_touch_drawable)
                        ? localTypedArray.getDrawable(RoundImageAttrs.round_image_view_touch_drawable)
                        : getResources().getDrawable(DrawableIds5.hiappbase_line_image_selector);

                boolean isUpRound = (localTypedArray.hasValue(RoundImageAttrs.round_image_view_upround))
                        ? localTypedArray.getBoolean(RoundImageAttrs.round_image_view_upround, false)
                        : false;

                this.path = new Path();
                this.rect = new RectF();
                // Up-round mode rounds only the two top corners with the shared radius and ignores
                // per-corner values; radius 12 gives {12,12,12,12,0,0,0,0}.
                if (isUpRound) {
                    this.cornerRadii = new float[]{defCornerDimension, defCornerDimension, defCornerDimension, defCornerDimension, 0, 0, 0, 0};
                } else {
                    this.cornerRadii = new float[]{leftTopDimension, leftTopDimension, rightTopDimension, rightTopDimension, rightBottomDimension, rightBottomDimension, leftBottomDimension, leftBottomDimension};
                }
            } catch (RuntimeException e) {
                // If reading fails, path, rect and cornerRadii can stay null; onDraw creates them
                // lazily.
                AppLogger2.debug("LineImageView", "CropRightRoundImageView init(AttributeSet attrs) " + e.getMessage());
            } finally {
                if (localTypedArray != null) {
                    localTypedArray.recycle();
                }
            }
        }
    }

    /**
     * BitmapDrawables return their own bitmap; other drawables are rasterised at intrinsic size,
     * and null comes back when either size is not positive.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w > 0 && h > 0) {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(c);
            return bitmap;
        } else {
            return null;
        }
    }

    private void updateShader() {
        Drawable drawable = getDrawable();

        if (null == drawable) {
            return;
        }

        Bitmap bitmap = drawableToBitmap(drawable);

        // Fallback for drawables without an intrinsic size: rasterise at the view's size, which
        // works only once the view has been laid out.
        if (null == bitmap && getWidth() > 0 && getHeight() > 0) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(c);
        }

        if (null == bitmap) {
            paint.setShader(null);
            return;
        }

        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // Cover scaling anchored at the top-left: a 100x100 bitmap in a 200x100 view gets scale
        // max(2,1)=2, so the 200x200 image is cut at the bottom by the path; scaleType and padding
        // are not applied.
        float scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(),
                getHeight() * 1.0f / bitmap.getHeight());

        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
    }

    /**
     * The cast truncates the float, so 3 dp at density 1.5 gives 4.5 and becomes 4.
     */
    public int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * View.draw calls this after onDraw, so the overlay lies on top of the image; it fills the
     * full rectangle, not the rounded path, and is skipped in the layout editor.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (null != touchDrawable) {
            if (!isInEditMode()) {
                touchDrawable.setBounds(0, 0, getWidth(), getHeight());
                touchDrawable.draw(canvas);
            }
        }
    }

    /**
     * Passes pressed and other states to the overlay so a selector can change, then invalidates
     * because the overlay is painted by hand in dispatchDraw.
     */
    @Override
    protected void drawableStateChanged() {
        if (null != touchDrawable) {
            touchDrawable.setState(getDrawableState());
            invalidate();
        }
        super.drawableStateChanged();
    }

    /**
     * super.onDraw is never called, so the image appears only through the shader-filled path, and
     * a non-bitmap drawable is rasterised again on every draw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();

        if (null == drawable) {
            return;
        }

        updateShader();

        // without attributes the constructor leaves these unset
        if (path == null) {
            path = new Path();
        }
        if (rect == null) {
            rect = new RectF();
        }
        if (cornerRadii == null) {
            cornerRadii = new float[8];
        }

        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        // The rect is refreshed from the current size on each draw so the shape follows resizing;
        // all-zero radii give a plain rectangle.
        path.addRoundRect(rect, cornerRadii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    /**
     * One radius in dp for all four corners; 8 dp at density 2 becomes 16 px.
     */
    public void setBorderRadius(final int borderRadius) {
        int px = dp2px(borderRadius);
        cornerRadii = new float[]{px, px, px, px, px, px, px, px};
        invalidate();
    }

    /**
     * Takes a dimension resource id; getDimension yields pixels as a float, without dp2px's
     * truncation.
     */
    public void setCornerRadiusDimen(int cornerRadius) {
        float mCornerRadius = getResources().getDimension(cornerRadius);
        this.cornerRadii = new float[]{mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius};
        invalidate();
    }

    /**
     * Only swaps the overlay: it receives states at the next drawableStateChanged and appears at
     * the next redraw.
     */
    public void setTouchEffectDrawable(int drawable) {
        this.touchDrawable = getResources().getDrawable(drawable);
    }
}
