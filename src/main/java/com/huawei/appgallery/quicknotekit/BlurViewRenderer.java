package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes a blurred picture of what lies behind a view: its parent is drawn without the view,
 * scaled down by the blur radius and up again, and cut to the rounded corners of the BlurParam.
 * The picture is delivered on the view's thread once the view has a size.
 */
public class BlurViewRenderer {
    private final View view;

    public BlurViewRenderer(View view) {
        this.view = view;
    }

    public void blur(final BlurParam blurParam, final Callback callback) {
        view.post(() -> {
            Bitmap bitmap = render(blurParam);
            if (bitmap != null) {
                callback.onBlurred(bitmap);
            }
        });
    }

    private Bitmap render(BlurParam blurParam) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0 || !(view.getParent() instanceof ViewGroup)) {
            return null;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        Bitmap behind = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(behind);
        canvas.translate(-view.getLeft(), -view.getTop());
        int visibility = view.getVisibility();
        view.setVisibility(View.INVISIBLE);
        parent.draw(canvas);
        view.setVisibility(visibility);

        int scale = Math.max(1, blurParam.getBlurRadius());
        Bitmap small = Bitmap.createScaledBitmap(behind, Math.max(1, width / scale), Math.max(1, height / scale), true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, width, height, true);

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas resultCanvas = new Canvas(result);
        Path path = new Path();
        float[] radii = {
            blurParam.getTopLeftRadius(), blurParam.getTopLeftRadius(),
            blurParam.getTopRightRadius(), blurParam.getTopRightRadius(),
            blurParam.getBottomRightRadius(), blurParam.getBottomRightRadius(),
            blurParam.getBottomLeftRadius(), blurParam.getBottomLeftRadius()
        };
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        resultCanvas.clipPath(path);
        resultCanvas.drawBitmap(blurred, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * Receives the blurred picture.
     */
    public interface Callback {
        void onBlurred(Bitmap bitmap);
    }
}
