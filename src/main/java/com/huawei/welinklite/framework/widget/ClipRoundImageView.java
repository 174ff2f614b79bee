/*
 * Image view that draws its bitmap scaled to cover the whole view and clipped to a rounded
 * rectangle, with the corner radius taken from an XML attribute. On each draw, onDraw reads the
 * bitmap size through getTranslateX and derives a scale from it in getScale. drawClipped then
 * paints a rounded mask and draws the scaled bitmap over it with SRC_IN. Only a BitmapDrawable's
 * bitmap is drawn through the mask.
 */
package com.huawei.welinklite.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.RoundImageAttrs;

public class ClipRoundImageView extends AppCompatImageView {
    float translateX;
    private Bitmap bitmap;
    /**
     * Radius in pixels. It stays 0, giving square corners, when there are no attributes or the
     * radius attribute is absent.
     */
    private int cornerRadius;
    private int height;
    private Paint paint = new Paint();
    float scale;
    private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private int width;

    public ClipRoundImageView(Context context) {
        this(context, null);
    }

    public ClipRoundImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ClipRoundImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context, attributeSet, i);
    }

    private void init(Context context, AttributeSet attributeSet, int i) {
        if (attributeSet != null) {
            TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, RoundImageAttrs.round_image_view, i, 0);
            try {
                // A RuntimeException while reading leaves the radius at 0. The finally block
                // recycles the TypedArray on both paths.
                this.cornerRadius = typedArrayObtainStyledAttributes.hasValue(RoundImageAttrs.round_image_view_corner_radius) ? typedArrayObtainStyledAttributes.getDimensionPixelSize(RoundImageAttrs.round_image_view_corner_radius, 0) : 0;
            } catch (RuntimeException e) {
                AppLogger2.debug("ClipRoundImageView", "CropRightRoundImageView init(AttributeSet attrs) " + e.getMessage());
            } finally {
                typedArrayObtainStyledAttributes.recycle();
            }
        }
    }

    private Bitmap createRoundBitmap(int viewWidth, int viewHeight) {
        // A new ARGB_8888 bitmap the size of the view is allocated on every draw.
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        Path path = new Path();
        RectF rectF = new RectF(0.0f, 0.0f, (float) viewWidth, (float) viewHeight);
        int radius = this.cornerRadius;
        // Only the mask's alpha matters under SRC_IN, so any opaque color works. Anti-aliasing
        // smooths the corner edges.
        path.addRoundRect(rectF, new float[]{(float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius}, Path.Direction.CW);
        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setColor(Color.GREEN);
        canvas.drawPath(path, paint2);
        return bitmapCreateBitmap;
    }

    private float getScale() {
        if (this.height == 0 || this.width == 0) {
            return 1.0f;
        }
        // Taking the larger ratio makes the scaled bitmap cover both dimensions. Example: a
        // 300x200 view and a 150x150 bitmap give max(1.33, 2.0) = 2.0. The bitmap becomes 300x300,
        // and the mask crops its lower 100 rows. The method returns 1 while the size is still
        // unknown.
        return Math.max(((float) getMeasuredHeight()) / ((float) this.height), ((float) getMeasuredWidth()) / ((float) this.width));
    }

    protected float getTranslateX() {
        // width and height are updated only for a BitmapDrawable. For other drawables, the values
        // from an earlier draw stay.
        if (!(getDrawable() == null || !(getDrawable() instanceof BitmapDrawable))) {
            Bitmap bitmap2 = ((BitmapDrawable) getDrawable()).getBitmap();
            this.width = bitmap2.getWidth();
            this.height = bitmap2.getHeight();
        }
        if (((float) getMeasuredHeight()) / ((float) this.height) <= ((float) getMeasuredWidth()) / ((float) this.width)) {
            return 0.0f;
        }
        float f = (((float) getMeasuredHeight()) / ((float) this.height)) * ((float) this.width);
        // Example: a 200x300 view and a 100x100 bitmap give 3.0, which exceeds 2.0. The
        // height-fitted width is then 300, and translateX is (300 - 200) / 2 = 50.
        this.translateX = f > ((float) getMeasuredWidth()) ? (f - ((float) getMeasuredWidth())) / 2.0f : 0.0f;
        return this.translateX;
    }

    private void drawClipped(Canvas canvas, int viewWidth, int viewHeight) {
        // An offscreen layer makes SRC_IN combine the bitmap with the
        // mask only, not with content under the view.
        int iSaveLayer = canvas.saveLayer(0.0f, 0.0f, (float) viewWidth, (float) viewHeight, null, Canvas.ALL_SAVE_FLAG);
        this.bitmap = createRoundBitmap(viewWidth, viewHeight);
        canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.paint);
        // The xfermode is set only after the mask is drawn, so the mask lands normally and the
        // bitmap keeps pixels only where the mask is opaque. It is reset afterwards because paint
        // is a shared field that draws the next mask.
        this.paint.setXfermode(this.xfermode);
        Matrix matrix = new Matrix();
        float f = this.scale;
        matrix.setScale(f, f);
        if (getDrawable() instanceof BitmapDrawable) {
            canvas.drawBitmap(((BitmapDrawable) getDrawable()).getBitmap(), matrix, this.paint);
        }
        this.paint.setXfermode(null);
        canvas.restoreToCount(iSaveLayer);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // getTranslateX must run before getScale, because it fills width and height. super.onDraw
        // is not called, so scaleType and the image matrix do not affect the result.
        this.translateX = getTranslateX();
        this.scale = getScale();
        drawClipped(canvas, getMeasuredWidth(), getMeasuredHeight());
    }
}
