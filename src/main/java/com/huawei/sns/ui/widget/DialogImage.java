/*
 * Shows a picture in a dialog at a fixed height with a capped width. Each image setter turns its
 * input into a Bitmap, and setSourceBitmap has BitmapDecoder.decodeScaled produce scaledBitmap,
 * then sets imageWidth and imageHeight and writes them to the layout params. onDraw paints
 * scaledBitmap centred on an imageWidth by imageHeight canvas at the padding offset, in place of
 * the ImageView's own drawing.
 */
package com.huawei.sns.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.BitmapDecoder;
import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ParamManager;

import java.math.BigDecimal;

public class DialogImage extends ImageView {
    private static final String TAG = DialogImage.class.getSimpleName();
    private Bitmap scaledBitmap;
    private int imageWidth;
    private int imageHeight;
    /**
     * targetHeight (160 dp) is the display height; minWidth and the result of getMaxImageWidth are
     * passed to BitmapDecoder.decodeScaled as width limits.
     */
    private int targetHeight = DensityUtil.dp2px(AppContext2.getAppContext(), 160.0F);
    private int minWidth = DensityUtil.dp2px(AppContext2.getAppContext(), 52.0F);
    private int horizontalMargin = DensityUtil.dp2px(AppContext2.getAppContext(), 48.0F);

    public DialogImage(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    /**
     * Allocates a new imageWidth by imageHeight ARGB_8888 bitmap on every call, so on each onDraw,
     * and draws paramBitmap centred on it; the mask's corner radii are 0, so the result keeps
     * square corners.
     */
    private Bitmap roundBitmapCorners(Bitmap paramBitmap) {
        Paint localPaint = new Paint();
        localPaint.setAntiAlias(true);
        Bitmap localBitmap = Bitmap.createBitmap(this.imageWidth, this.imageHeight,
                Bitmap.Config.ARGB_8888);
        Canvas localCanvas = new Canvas(localBitmap);
        localCanvas.drawRoundRect(new RectF(0.0F, 0.0F, this.imageWidth, this.imageHeight), 0.0F,
                0.0F, localPaint);
        localPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        BigDecimal localBigDecimal = new BigDecimal(2.0D);
        // Offsets are (canvas size - bitmap size) / 2; a 900 px wide bitmap on an 800 px canvas
        // starts at x = -50, so both sides are cropped equally.
        localCanvas.drawBitmap(paramBitmap, BigDecimal.valueOf(this.imageWidth)
                        .subtract(BigDecimal.valueOf(paramBitmap.getWidth())).divide(localBigDecimal)
                        .floatValue(),
                BigDecimal.valueOf(this.imageHeight)
                        .subtract(BigDecimal.valueOf(paramBitmap.getHeight()))
                        .divide(localBigDecimal).floatValue(), localPaint);
        return localBitmap;
    }

    private void updateLayoutSize() {
        ViewGroup.LayoutParams localLayoutParams = getLayoutParams();
        if (localLayoutParams != null) {
            localLayoutParams.width = this.imageWidth;
            localLayoutParams.height = this.imageHeight;
        } else {
            localLayoutParams = new ViewGroup.LayoutParams(this.imageWidth, this.imageHeight);
        }
        setLayoutParams(localLayoutParams);
    }

    private void setSourceBitmap(Bitmap paramBitmap) {
        if ((paramBitmap == null) || (paramBitmap.isRecycled())) {
            return;
        }
        int height = this.targetHeight;
        String str;
        // If decoding throws, scaledBitmap keeps any earlier image and the size below is
        // recomputed from it.
        try {
            this.scaledBitmap = BitmapDecoder.decodeScaled(paramBitmap, height, this.minWidth,
                    getMaxImageWidth());
        } catch (OutOfMemoryError localOutOfMemoryError) {
            str = TAG;
            String msg = "initBitmap OutOfMemoryError";
            HwsnsLogger.error(str, msg);
        } catch (IllegalArgumentException localIllegalArgumentException) {
            str = TAG;
            String msg = "initBitmap IllegalArgumentException";
            HwsnsLogger.error(str, msg);
        }
        if (this.scaledBitmap == null) {
            return;
        }
        this.imageWidth = this.scaledBitmap.getWidth();
        // Height is taken as targetHeight rather than the decoded bitmap's height, and the width
        // is capped at getMaxImageWidth.
        this.imageHeight = height;
        int maxImageWidth = getMaxImageWidth();
        if (this.imageWidth > maxImageWidth) {
            this.imageWidth = maxImageWidth;
        }
        updateLayoutSize();
    }

    private int getMaxImageWidth() {
        // ParamManager's minimum dimension less the 48 dp horizontal margin.
        return ParamManager.getInstance().getMinDimension() - this.horizontalMargin;
    }

    @Override
    protected void onDraw(Canvas paramCanvas) {
        // super.onDraw is not called, so only the copy from roundBitmapCorners is drawn, not the
        // drawable kept by the superclass setters.
        if (this.scaledBitmap != null) {
            paramCanvas.drawBitmap(roundBitmapCorners(this.scaledBitmap), getPaddingLeft(),
                    getPaddingTop(), null);
        }
    }

    @Override
    protected void onMeasure(int paramInt1, int paramInt2) {
        super.onMeasure(paramInt1, paramInt2);
        // Reports the sizes carried by the measure specs, whatever their mode, in place of the
        // superclass result.
        setMeasuredDimension(View.MeasureSpec.getSize(paramInt1),
                View.MeasureSpec.getSize(paramInt2));
    }

    @Override
    public void setBackgroundResource(int paramInt) {
        // Replaces the shown image rather than setting a background; the superclass setter is not
        // called.
        setSourceBitmap(BitmapDecoder.toBitmap(getResources().getDrawable(paramInt)));
    }

    @Override
    public void setImageBitmap(Bitmap paramBitmap) {
        super.setImageBitmap(paramBitmap);
        setSourceBitmap(paramBitmap);
    }

    @Override
    public void setImageDrawable(Drawable paramDrawable) {
        super.setImageDrawable(paramDrawable);
        setSourceBitmap(BitmapDecoder.toBitmap(paramDrawable));
    }
}
