/*
 * Creates Glide request builders for bitmaps, SVG pictures, generic drawables and GIFs. Each
 * method wraps Glide.with(context) and the load setup in a catch of IllegalArgumentException,
 * which Glide throws for contexts it cannot load into. In that case the method returns null, so
 * every caller must check for null. The bitmap, drawable and GIF builders cache source data on
 * disk with DiskCacheStrategy.DATA, while the picture builder keeps Glide's default strategy.
 */
package com.huawei.appmarket.support.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appmarket.support.imagecache.loadsvgimage.SvgLayerTypeListener;

public class SecureRequestBuilders {

    /**
     * Same as the three-argument form with hardware bitmaps allowed.
     */
    protected static RequestBuilder<Bitmap> getBitmapBuilder(Context context, String imgUrl) {
        return getBitmapBuilder(context, imgUrl, false);
    }

    protected static RequestBuilder<Bitmap> getBitmapBuilder(Context context, String imgUrl,
                                                boolean isNeedShowTip) {
        RequestBuilder<Bitmap> imageRequest = null;
        try {
            imageRequest = Glide.with(context).asBitmap().load(imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            // disallowHardwareConfig keeps the decoded bitmap in a software config, so its pixels
            // can be read or drawn onto a software canvas.
            if (isNeedShowTip) {
                imageRequest = imageRequest.apply(new RequestOptions().disallowHardwareConfig());
            }
        } catch (IllegalArgumentException exception) {
            AppLogger2.error("SecureRequestBuilders" ,"getBitmapBuilder Glide IllegalArgumentException");
        }
        return imageRequest;
    }

    protected static RequestBuilder<PictureDrawable> getPictureBuilder(Context context, String contentUrl) {
        RequestBuilder<PictureDrawable> imageRequest = null;
        try {
            // Every picture request passes through SvgLayerTypeListener; no disk strategy is set
            // here.
            imageRequest = Glide.with(context)
                    .as(PictureDrawable.class)
                    .load(contentUrl)
                    .addListener(new SvgLayerTypeListener());
        } catch (IllegalArgumentException exception) {
            AppLogger2.error("SecureRequestBuilders" ,"getPictureBuilder Glide IllegalArgumentException");
        }
        return imageRequest;
    }

    /**
     * Returns a raw type: with no as...() call Glide decodes to its default Drawable type, but
     * callers see it unchecked.
     */
    protected static RequestBuilder getDrawableBuilder(Context context, String imgUrl,
                                                                    boolean isNeedShowTip) {
        RequestBuilder imageRequest = null;
        try {
            imageRequest = Glide.with(context).load(imgUrl).diskCacheStrategy(
                    DiskCacheStrategy.DATA);
            if (isNeedShowTip) {
                imageRequest = imageRequest.apply(new RequestOptions().disallowHardwareConfig());
            }
        } catch (IllegalArgumentException exception) {
            AppLogger2.error("SecureRequestBuilders", "getBitmapBuilder Glide IllegalArgumentException");
        }
        return imageRequest;
    }

    /**
     * GIF-only builder with the same null-on-failure and isNeedShowTip handling as the bitmap
     * builder.
     */
    protected static RequestBuilder<GifDrawable> getGifBuilder(Context context, String imgUrl,
                                                    boolean isNeedShowTip) {
        RequestBuilder<GifDrawable> imageRequest = null;
        try {
            imageRequest = Glide.with(context).asGif().load(imgUrl).diskCacheStrategy(
                    DiskCacheStrategy.DATA);
            if (isNeedShowTip) {
                imageRequest = imageRequest.apply(new RequestOptions().disallowHardwareConfig());
            }
        } catch (IllegalArgumentException exception) {
            AppLogger2.error("SecureRequestBuilders" ,"getBitmapBuilder Glide IllegalArgumentException");
        }
        return imageRequest;
    }
}
