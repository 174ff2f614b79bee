package com.huawei.quickcard.framework.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

import com.huawei.appgallery.quicknotekit.QuickCardLog;
import com.huawei.appgallery.quicknotekit.ResourceIds22;
import com.huawei.quickcard.framework.border.BorderParams;
import com.huawei.quickcard.utils.ResourceUtils;

/**
 * Builds the drawables of a card view's background: the layered background whose layers the
 * background, color, image and border styles replace, and the drawables of those layers.
 */
public final class BackgroundDrawableFactory {
    private static final String TAG = "BackgroundDrawableFactory";

    private BackgroundDrawableFactory() {
    }

    /**
     * Four transparent layers, from bottom to top: color, linear background, image, border.
     */
    public static LayerDrawable createLayers(Context context) {
        Drawable[] layers = new Drawable[4];
        for (int i = 0; i < layers.length; i++) {
            layers[i] = new ColorDrawable(Color.TRANSPARENT);
        }
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        layerDrawable.setId(0, ResourceIds22.quick_card_background_color);
        layerDrawable.setId(1, ResourceIds22.quick_card_background_linear);
        layerDrawable.setId(2, ResourceIds22.quick_card_background_image);
        layerDrawable.setId(3, ResourceIds22.quick_card_background_border);
        return layerDrawable;
    }

    public static ColorBorderDrawable createColor(View view, int color) {
        return new ColorBorderDrawable(view.getContext(), color);
    }

    public static BorderDrawable createBorder(View view, BorderParams border) {
        return new BorderDrawable(view.getContext(), border);
    }

    /**
     * The image is a data URI with base64 content or a local file path; an image that cannot be
     * decoded gives null.
     */
    public static BitmapBorderDrawable createImage(View view, String source) {
        Bitmap bitmap = source.startsWith("data:") ? ResourceUtils.getBitmap(source)
            : BitmapFactory.decodeFile(source.startsWith("file://") ? source.substring(7) : source);
        if (bitmap == null) {
            QuickCardLog.warn(TAG, "background image not decoded");
            return null;
        }
        return new BitmapBorderDrawable(view.getContext(), view.getResources(), bitmap);
    }
}
