/*
 * ImageView that paints its drawable masked to a circle or a rounded rectangle, in place of
 * ImageView's own drawing, since onDraw never calls super. The circle flag and corner radius are
 * read once from styled attributes; the defaults, false and 0, give square corners. onDraw turns
 * the current drawable into a bitmap and scales it to the padded content area. It then draws a
 * mask shape and composites the bitmap into it with SRC_IN, so only pixels inside the shape
 * remain. onMeasure takes the spec sizes directly, so the view takes whatever size its parent
 * offers.
 */
package com.huawei.sns.ui.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.AttrRes;
import com.huawei.appgallery.quicknotekit.BitmapDecoder;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.StyleableRes;

import java.math.BigDecimal;

/**
 * ImageView drawn with rounded corners or as a circle
 */
public class ChatPopImageView extends ImageView {
    private boolean circle;
    private float radius;

    public ChatPopImageView(Context context) {
        this(context, null);
    }

    public ChatPopImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, AttrRes.chatPopImageViewStyle);
    }

    public ChatPopImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet,
                StyleableRes.ChatPopImageView, defStyleAttr, 0);
        radius = typedArray.getDimension(StyleableRes.ChatPopImageView_radius, 0);
        circle = typedArray.getBoolean(StyleableRes.ChatPopImageView_circle, false);
        typedArray.recycle();
    }

    /**
     * Center and radius are half the width, half the height and half the shorter side. A 200x120
     * area gives center (100, 60) and radius 60, so the circle touches the top and bottom edges
     * only.
     */
    private Bitmap makeCircleBitmap(Bitmap bitmap, int width, int height) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        BigDecimal bigDecimal = new BigDecimal(2.0);
        float cx = BigDecimal.valueOf(width).divide(bigDecimal).floatValue();
        float cy = BigDecimal.valueOf(height).divide(bigDecimal).floatValue();
        float radius = BigDecimal.valueOf(Math.min(width, height)).divide(bigDecimal).floatValue();
        canvas.drawCircle(cx, cy, radius, paint);
        // The mask is painted first and the bitmap second; with SRC_IN, the bitmap survives only
        // where the circle was painted.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Rect rect = new Rect(0, 0, width, height);
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * A BitmapDrawable returns its own backing bitmap, and no drawable returns null.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        HwsnsLogger.debug("sns", "do nothing.");

        // Drawables other than BitmapDrawable are rendered into a new bitmap at their intrinsic
        // size, or at 1 pixel on a side that has no intrinsic size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1), Math.max(drawable
                .getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Same masking as the circle version, but the mask is a rounded rectangle using the attribute
     * radius; a radius of 0 gives a plain rectangular crop.
     */
    private Bitmap makeRoundedBitmap(Bitmap bitmap, int width, int height) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap roundcorner = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundcorner);
        RectF rectF = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Rect rect = new Rect(0, 0, width, height);
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return roundcorner;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The content area excludes padding, and the result is drawn at the padding offset. For
        // example, a 100px square canvas with 8px padding on each side gives an 84x84 bitmap drawn
        // at (8, 8).
        int viewWidth = canvas.getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = canvas.getHeight() - getPaddingTop() - getPaddingBottom();
        Bitmap bitmap = drawableToBitmap(getDrawable());
        if (bitmap != null) {
            Bitmap localBitmap = BitmapDecoder.scaleBitmap(bitmap, viewWidth, viewHeight);
            // If scaling yields null, nothing is drawn in this pass.
            if (localBitmap == null) {
                return;
            }
            Bitmap output;
            if (circle) {
                output = makeCircleBitmap(localBitmap, viewWidth, viewHeight);
            } else {
                output = makeRoundedBitmap(localBitmap, viewWidth, viewHeight);
            }
            canvas.drawBitmap(output, getPaddingLeft(), getPaddingTop(), null);
        }
    }

    /**
     * Ignores the spec modes and the drawable's size: both AT_MOST 300 and EXACTLY 300 measure as
     * 300.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }
}
