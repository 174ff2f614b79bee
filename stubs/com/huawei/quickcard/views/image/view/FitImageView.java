// Stand-in for the quick-card engine's FitImageView: the image view of a card. It shows data URIs
// and local files itself and has the app's ImageLoader (ImageConfig) load network pictures, fits
// them as objectFit says, keeps the clipX/clipY part of a cropped picture in view, and clips its
// drawing to the card border.
package com.huawei.quickcard.views.image.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.ImageConfig;
import com.huawei.appgallery.quicknotekit.ImageViewUtils;
import com.huawei.quickcard.framework.border.BorderGeometry;
import com.huawei.quickcard.framework.border.BorderParams;
import com.huawei.quickcard.framework.unit.Length;
import com.huawei.quickcard.framework.unit.LengthUnit;
import com.huawei.quickcard.utils.ResourceUtils;
import com.huawei.quickcard.views.image.extension.FitMode;
import com.huawei.quickcard.views.image.extension.ImageLoadRequest;
import com.huawei.quickcard.views.image.extension.ImageLoader;

public class FitImageView extends ImageView implements ImageHolder {
    private boolean cacheEnabled = true;
    private boolean networkEnhance;
    private Length clipX;
    private Length clipY;
    private FitMode fitMode = FitMode.COVER;
    private int imageWidth;
    private BorderParams border;
    private Pair<String, Drawable> drawableEntry;

    public FitImageView(Context context) {
        super(context);
        setScaleType(ImageViewUtils.toScaleType(fitMode, ScaleType.CENTER_CROP));
    }

    @Override
    public void setSrc(String src) {
        if (src == null || src.isEmpty()) {
            setImageDrawable(drawableEntry == null ? null : drawableEntry.second);
            return;
        }
        Bitmap bitmap = src.startsWith("data:") ? ResourceUtils.getBitmap(src)
            : src.startsWith("/") || src.startsWith("file://") ? BitmapFactory.decodeFile(src.replaceFirst("^file://", ""))
            : null;
        if (bitmap != null) {
            setImageBitmap(bitmap);
            return;
        }
        ImageLoader loader = ImageConfig.getImageCallback();
        if (loader == null) {
            setImageDrawable(drawableEntry == null ? null : drawableEntry.second);
            return;
        }
        loader.loadImage(getContext(), src,
            new ImageLoadRequest(this, cacheEnabled, networkEnhance, imageWidth, drawableEntry));
    }

    @Override
    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    @Override
    public void setNetworkEnhance(boolean networkEnhance) {
        this.networkEnhance = networkEnhance;
    }

    @Override
    public void setClipX(Length clipX) {
        this.clipX = clipX;
        applyFit();
    }

    @Override
    public void setClipY(Length clipY) {
        this.clipY = clipY;
        applyFit();
    }

    @Override
    public void setFitMode(FitMode fitMode) {
        this.fitMode = fitMode;
        applyFit();
    }

    @Override
    public void setImageWidth(int width) {
        this.imageWidth = width;
    }

    @Override
    public void setBorder(BorderParams border) {
        this.border = border;
        invalidate();
    }

    @Override
    public Pair<String, Drawable> getDrawableEntry(String source) {
        return drawableEntry;
    }

    @Override
    public void setDrawable(String source, Drawable drawable) {
        this.drawableEntry = new Pair<>(source, drawable);
        if (getDrawable() == null) {
            setImageDrawable(drawable);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyFit();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        applyFit();
    }

    /**
     * A covering picture with clipX or clipY is cropped around that point instead of its center.
     */
    private void applyFit() {
        Drawable drawable = getDrawable();
        boolean clipped = fitMode == FitMode.COVER && (clipX != null || clipY != null);
        if (!clipped || drawable == null || getWidth() == 0 || getHeight() == 0
            || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            setScaleType(ImageViewUtils.toScaleType(fitMode, ScaleType.CENTER_CROP));
            return;
        }
        float scale = Math.max((float) getWidth() / drawable.getIntrinsicWidth(),
            (float) getHeight() / drawable.getIntrinsicHeight());
        float spareX = getWidth() - drawable.getIntrinsicWidth() * scale;
        float spareY = getHeight() - drawable.getIntrinsicHeight() * scale;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(offset(clipX, spareX), offset(clipY, spareY));
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    /**
     * The shift of the picture: a percentage of the spare room (0.5 centers), or a dp distance.
     */
    private float offset(Length clip, float spare) {
        if (clip == null) {
            return spare / 2;
        }
        if (clip.unit == LengthUnit.PERCENT) {
            return spare * clip.value;
        }
        return Math.min(0, Math.max(spare, -clip.value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path clipPath = border == null ? null
            : BorderGeometry.buildPath(getContext(), border, new Rect(0, 0, getWidth(), getHeight()));
        if (clipPath == null) {
            super.onDraw(canvas);
            return;
        }
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
