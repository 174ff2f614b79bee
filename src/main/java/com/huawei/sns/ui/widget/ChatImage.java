/*
 * Turns a chat picture into a size-limited image with rounded corners and a dark overlay while
 * pressed. setLayoutSize first fixes viewWidth and viewHeight from the raw picture size. An image
 * then arrives through the image or background setters and becomes a Bitmap; scaleToFit scales or
 * crops it, clipToRoundRect centres it onto a view-sized bitmap, and that bitmap is wrapped in
 * imageShader, with a translucent black pressedShader beside it. onMeasure reports viewWidth by
 * viewHeight and refreshes bounds, and onDraw fills bounds as a round rectangle with imageShader,
 * then with pressedShader when pressed. While loading is set, touches are consumed and setPressed
 * is ignored.
 */
package com.huawei.sns.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.appgallery.quicknotekit.DimenResources;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;

import java.lang.ref.SoftReference;
import java.math.BigDecimal;

public class ChatImage extends ImageView {
    /**
     * Shader over the view-sized bitmap from clipToRoundRect; onDraw draws nothing of its own
     * while it is null, and a failed rebuild leaves the previous one in place.
     */
    private BitmapShader imageShader;
    /**
     * Shader over a translucent black layer, painted over the image only while pressed is true.
     */
    private BitmapShader pressedShader;
    private Paint paint;
    private RectF bounds;
    private boolean pressed = false;
    /**
     * While true, LoadingTouchListener consumes touches and setPressed leaves pressed unchanged.
     */
    private boolean loading = false;
    /**
     * Display size in pixels, set by setLayoutSize before an image is supplied and read by
     * clipToRoundRect, updateBounds, applyLayoutParams and onMeasure.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * maxWidth caps the longer side (140 dp), minHeight is the floor for the shorter side of a
     * non-square image (60 dp), and placeholderSize, converted from 0 dp, is used for both sides
     * of a placeholder.
     */
    private final int maxWidth = DensityUtil.dp2px(AppContext2.getAppContext(), 140.0f);
    private final int minHeight = DensityUtil.dp2px(AppContext2.getAppContext(), 60.0f);
    private final int placeholderSize = DensityUtil.dp2px(AppContext2.getAppContext(), 0.0f);
    private int cornerRadius;

    public ChatImage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        paint = new Paint();
        bounds = new RectF();
        cornerRadius = getResources().getDimensionPixelSize(DimenResources.sns_chat_pic_radius);
        super.setOnTouchListener(new LoadingTouchListener());
    }

    /**
     * Returns null when either view side is 0, for example before setLayoutSize has run; otherwise
     * the result is exactly viewWidth by viewHeight with the bitmap centred, cropped evenly where
     * it is larger and transparent where it is smaller.
     */
    private Bitmap clipToRoundRect(Bitmap bitmap) {
        if (viewWidth == 0 || viewHeight == 0) {
            return null;
        }
        Bitmap roundBitmap = null;
        String logMsg = "buildShowImage Failed!";
        try {
            Paint maskPaint = new Paint();
            maskPaint.setAntiAlias(true);
            roundBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(roundBitmap);
            // Radii of 0 make this an opaque full-size mask, so SRC_IN below keeps every source
            // pixel inside the view area; the visible rounding comes from onDraw.
            canvas.drawRoundRect(new RectF(0.0f, 0.0f, viewWidth, viewHeight), 0.0f, 0.0f,
                maskPaint);
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // Offsets are (view size - bitmap size) / 2, which BigDecimal halves exactly; a
            // 423x180 bitmap in a 420x180 view lands at x = -1.5, y = 0.
            BigDecimal scale = new BigDecimal(2.0);
            // center the bitmap in the view area
            canvas.drawBitmap(bitmap, BigDecimal.valueOf(viewWidth).subtract(
                        BigDecimal.valueOf(bitmap.getWidth())).divide(scale).floatValue(),
                    BigDecimal.valueOf(viewHeight).subtract(BigDecimal.valueOf(bitmap.getHeight()))
                        .divide(scale).floatValue()
                    , maskPaint);
            return roundBitmap;
        } catch (OutOfMemoryError outOfMemoryError) {
            logMsg = "buildShowImage OutOfMemoryError!";
        } catch (IllegalArgumentException illeArgException) {
            // Do nothing
        }
        // Reached only after OutOfMemoryError or IllegalArgumentException; roundBitmap is null
        // when createBitmap itself failed.
        HwsnsLogger.warn("ChatImage", logMsg);
        return roundBitmap;
    }

    private void updateBounds() {
        bounds.set(0.0f, 0.0f, viewWidth, viewHeight);
    }

    /**
     * calculating the display size of image.
     *
     * @param width  raw bitmap width
     * @param height raw bitmap height
     */
    private void computeSize(int width, int height) {
        // Fits the longer raw side to maxWidth, scales the other by the same factor and raises it
        // to at least minHeight; a square, including 0x0, gets maxWidth on both sides. With
        // maxWidth 420 px and minHeight 180 px, 400x100 gives 420x105, clamped to 420x180, and
        // 300x600 gives 210x420.
        if (width > height) {
            viewWidth = maxWidth;
            viewHeight = (int) (height * ((float) viewWidth / width));
            if (viewHeight < minHeight) {
                viewHeight = minHeight;
            }
        } else if (height > width) {
            viewHeight = maxWidth;
            viewWidth = (int) (width * ((float) viewHeight / height));
            if (viewWidth < minHeight) {
                viewWidth = minHeight;
            }
        } else {
            viewWidth = maxWidth;
            viewHeight = maxWidth;
        }
    }

    private void setDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        // Other drawables are rasterised, and a null result from that makes setBitmapShaders do
        // nothing.
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = drawableToBitmap(drawable);
        }
        setBitmapShaders(bitmap);
    }

    /**
     * The overlay is black at alpha 60 of 255; a zero side makes createBitmap throw
     * IllegalArgumentException, which is caught and logged.
     */
    private Bitmap createPressedLayer(int width, int height) {
        Bitmap pressedLayerBitmap = null;
        String logMsg = "Get pressedLayerBitmap Failed!";
        try {
            pressedLayerBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Paint pressPaint = new Paint();
            pressPaint.setColor(Color.BLACK);
            pressPaint.setAlpha(60);
            Canvas canvas = new Canvas(pressedLayerBitmap);
            canvas.drawRect(new RectF(0.0f, 0.0f, width, height), pressPaint);
            return pressedLayerBitmap;
        } catch (OutOfMemoryError outOfMemoryError) {
            logMsg = "Get pressedLayerBitmap OutOfMemoryError!";
        } catch (IllegalArgumentException illeArgException) {
            // Do nothing
        }
        HwsnsLogger.warn("ChatImage", logMsg);
        return pressedLayerBitmap;
    }

    /**
     * Scales the width to maxWidth; if the height would then fall below minHeight, it instead
     * scales the height to minHeight and crops a centred slice that is about maxWidth wide after
     * scaling. scaleToFit calls this only for height < width, so scaleHeight stays below maxWidth
     * there and the final branch is not reached from that call.
     */
    private Bitmap scaleWideBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if (bitmapWidth == 0) {
            return bitmap;
        }
        float scale = maxWidth / (float) bitmapWidth;
        float scaleHeight = bitmapHeight * scale;
        if ((scaleHeight <= maxWidth) && (scaleHeight >= minHeight)) {
            matrix.postScale(scale, scale);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        } else if (scaleHeight < minHeight) {
            if (bitmapHeight == 0) {
                return bitmap;
            }
            // With maxWidth 420 and minHeight 180, a 1000x100 bitmap gives scale 1.8, xCut 383.33
            // and cutWidth 235.33, so columns 383 to 617 become about 423x180; the 2-pixel slack
            // is trimmed when it would pass the right edge.
            scale = minHeight / (float) bitmapHeight;
            float xCut = (bitmapWidth - maxWidth / scale) / 2.0f;
            //error 2 points to avoid roundoff error
            float cutWidth = maxWidth / scale + 2.0f;
            if (xCut + cutWidth > bitmapWidth) {
                cutWidth = bitmapWidth - xCut;
            }
            matrix.postScale(scale, scale);
            return Bitmap.createBitmap(bitmap, (int) xCut, 0,
                (int) cutWidth, bitmapHeight, matrix, true);
        } else {
            HwsnsLogger.error("ChatImage", "could not happened !");
            return null;
        }
    }

    /**
     * Uses RGB_565 only for drawables reporting PixelFormat.OPAQUE, so translucent ones keep their
     * alpha, and resets the drawable's bounds to its intrinsic size. An intrinsic size of -1 makes
     * createBitmap throw IllegalArgumentException, so the method logs a warning and returns null.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap drawableBitmap = null;
        String logMsg = "DrawableToBitmap Failed!";
        try {
            drawableBitmap = Bitmap
                .createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(drawableBitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return drawableBitmap;
        } catch (OutOfMemoryError outOfMemoryError) {
            logMsg = "DrawableToBitmap OutOfMemoryError!";
        } catch (IllegalArgumentException illeArgException) {
            // Do nothing
        }
        HwsnsLogger.warn("ChatImage", logMsg);
        return drawableBitmap;
    }

    /**
     * setLayoutParams requests a new layout, which reaches onMeasure with the new size.
     */
    private void applyLayoutParams() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = viewWidth;
            layoutParams.height = viewHeight;
        } else {
            layoutParams = new ViewGroup.LayoutParams(viewWidth, viewHeight);
        }
        setLayoutParams(layoutParams);
    }

    private Bitmap scaleToWidth(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if (bitmapWidth == 0) {
            return bitmap;
        }
        float scale = (float) maxWidth / bitmapWidth;
        matrix.postScale(scale, scale);

        return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
    }

    /**
     * Mirror of scaleWideBitmap for tall bitmaps, cropping a centred vertical slice; cutHeight is
     * truncated before the +2, so with maxWidth 420 and minHeight 180 a 100x1000 bitmap gives yCut
     * 383.33 and cutHeight 235.
     */
    private Bitmap scaleToHeight(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if (bitmapHeight == 0) {
            return bitmap;
        }
        float scale = maxWidth / (float) bitmapHeight;
        float scaleWidth = bitmapWidth * scale;
        if ((scaleWidth <= maxWidth) && (scaleWidth >= minHeight)) {
            matrix.postScale(scale, scale);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        } else if (scaleWidth < minHeight) {
            if (bitmapWidth == 0) {
                return bitmap;
            }
            scale = minHeight / (float) bitmapWidth;
            float yCut = (bitmapHeight - maxWidth / scale) / 2.0f;
            //error 2 points to avoid roundoff error
            int cutHeight = (int) (maxWidth / scale) + 2;
            if (yCut + cutHeight > bitmapHeight) {
                cutHeight = (int) (bitmapHeight - yCut);
            }
            matrix.postScale(scale, scale);
            return Bitmap.createBitmap(bitmap, 0, (int) yCut,
                bitmapWidth, cutHeight, matrix, true);
        } else {
            HwsnsLogger.error("ChatImage", "could not happened !");
            return null;
        }
    }

    private Bitmap scaleToFit(Bitmap bitmap) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if (bitmapHeight > bitmapWidth) {
            return scaleToHeight(bitmap);
        } else if (bitmapHeight < bitmapWidth) {
            return scaleWideBitmap(bitmap);
        } else {
            return scaleToWidth(bitmap);
        }
    }

    /**
     * Builds the display shader and the pressed-layer shader from the source bitmap.
     *
     * @param srcBitmap bitmap of source image to show
     */
    private void setBitmapShaders(Bitmap srcBitmap) {
        if (srcBitmap == null || srcBitmap.isRecycled()) {
            return;
        }

        int sourceWidth = srcBitmap.getWidth();
        int sourceHeight = srcBitmap.getHeight();
        Bitmap showBitmap = null;
        SoftReference<Bitmap> scaledImage = new SoftReference<>(scaleToFit(srcBitmap));
        Bitmap scaledWideBitmap = scaledImage.get();
        if (scaledWideBitmap != null && !scaledWideBitmap.isRecycled()) {
            showBitmap = clipToRoundRect(scaledWideBitmap);
            // The scaled copy is finished with once drawn, but it is srcBitmap itself for a zero
            // side or when Bitmap.createBitmap returns the source for an identity transform, and
            // that one belongs to the caller.
            if (scaledWideBitmap != srcBitmap) {
                scaledWideBitmap.recycle();
            }
        }
        // If clipToRoundRect returned null, for example because setLayoutSize had not run, the
        // previous imageShader stays.
        if (showBitmap != null) {
            imageShader = new BitmapShader(showBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }

        // Sized from the source, not the view; CLAMP repeats its uniform edge, so the overlay
        // still fills the whole round rectangle.
        Bitmap pressedLayerBitmap = createPressedLayer(sourceWidth, sourceHeight);
        if (pressedLayerBitmap != null) {
            pressedShader = new BitmapShader(pressedLayerBitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        }

        applyLayoutParams();
    }

    /**
     * Shows or hides the pressed overlay.
     *
     * @param pressedState whether the image is shown as pressed
     */
    public void setPressedState(boolean pressedState) {
        this.pressed = pressedState;
        invalidate();
    }

    /**
     * rawWidth and rawHeight are ignored for a placeholder; call this before supplying the image,
     * since clipToRoundRect sizes its output from the values set here.
     */
    public void setLayoutSize(boolean isPlaceHolder, int rawWidth, int rawHeight) {
        if (isPlaceHolder) {
            viewWidth = placeholderSize;
            viewHeight = placeholderSize;
        } else {
            computeSize(rawWidth, rawHeight);
        }
        applyLayoutParams();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (imageShader == null) {
            return;
        }
        canvas.save();
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(imageShader);
        // The shader is not translated, so the view-sized bitmap aligns with bounds at the origin
        // and the round rectangle trims its corners; the overlay below uses the same shape.
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        if (pressed && pressedShader != null) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(pressedShader);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateBounds();
        // Measure specs are ignored: the view always reports viewWidth by viewHeight, with bounds
        // refreshed to match just before.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public void setBackground(Drawable drawable) {
        // The background setters never call the superclass; the drawable becomes the shown image
        // instead, and null is ignored.
        setDrawable(drawable);
    }

    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        setDrawable(drawable);
    }

    @Override
    public void setBackgroundResource(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        setDrawable(drawable);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        setBitmapShaders(bitmap);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        Drawable drawable = getResources().getDrawable(resId);
        setDrawable(drawable);
    }

    public void setImageWithDrawable(Drawable drawable) {
        setDrawable(drawable);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void setPressed(boolean pressedState) {
        // Unlike setPressedState, press changes coming from the framework are dropped while
        // loading.
        if (loading) {
            return;
        }
        this.pressed = pressedState;
        invalidate();
    }

    /**
     * Returning true consumes the event, so while loading the view's own touch handling, clicks
     * included, does not run.
     */
    private class LoadingTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (loading) {
                return true;
            }
            return false;
        }
    }
}
