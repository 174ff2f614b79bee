/*
 * Loads an image URL into an ImageView as a bitmap cropped to a centred circle. loadCircleImage
 * gets a Glide builder from SecureRequestBuilders and optionally overrides its disk cache
 * strategy. It then lets ImageUtils attach the default icon chosen by iconKey, adds
 * ImageRequestListener for failure logging and applies CircleCropTransformation before loading
 * into the view. The transformation takes the largest centred square of the source and paints it
 * through a circular mask.
 */
package com.huawei.appmarket.support.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * 加载圆形裁剪的图片
 */
public final class CircleImageUtils {
    /**
     * Passes null for the strategy, so the builder keeps the DATA disk strategy that
     * SecureRequestBuilders sets.
     */
    public static void loadCircleImage(ImageView imageView, String imgUrl, String iconKey) {
        loadCircleImage(imageView, imgUrl, iconKey, null);
    }

    public static void loadCircleImage(ImageView imageView, String imgUrl, String iconKey,
                                       DiskCacheStrategy diskCacheStrategy) {
        // A null view makes the call do nothing. A null builder means Glide rejected the context,
        // so the load is dropped instead of throwing.
        if (imageView != null) {
            RequestBuilder<Bitmap> imageRequest =
                    SecureRequestBuilders.getBitmapBuilder(imageView.getContext(), imgUrl);
            if (imageRequest == null) {
                return;
            }
            // When a strategy is given, it replaces the DATA strategy set by the builder.
            if (diskCacheStrategy != null) {
                imageRequest.diskCacheStrategy(diskCacheStrategy);
            }

            ImageUtils.applyDefaultIcon(imageRequest, iconKey, imageView);
            // The default icon, listener and transform must all be set before into() starts the
            // request, since into() is what begins the load.
            imageRequest.listener(new ImageRequestListener())
                    .apply(new RequestOptions().transform(new CircleCropTransformation()))
                    .into(imageView);
        }
    }

    /**
     * equals accepts any CircleCropTransformation and hashCode is the same for every instance, so
     * Glide treats all instances as one transformation; the disk key is fed only the class name.
     */
    public static class CircleCropTransformation extends BitmapTransformation {
        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            // Output is a size x size square where size is the shorter side. For a 200x100 source,
            // size is 100, dx is 50 and dy is 0, so the shader shifts 50 pixels left and the
            // circle shows columns 50 to 149. Odd margins round down: 201x100 also gives dx 50.
            int size = Math.min(source.getWidth(), source.getHeight());

            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);

            final Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP,
                    BitmapShader.TileMode.CLAMP);
            // 源图非正方形时，平移着色器使圆形取图片中心区域
            int dx = (source.getWidth() - size) / 2;
            int dy = (source.getHeight() - size) / 2;
            if (dx != 0 || dy != 0) {
                Matrix matrix = new Matrix();
                matrix.setTranslate(-dx, -dy);
                shader.setLocalMatrix(matrix);
            }
            // Anti-aliasing smooths the circle edge; pixels outside the circle are never painted
            // by this method.
            paint.setAntiAlias(true);
            paint.setShader(shader);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            return result;
        }

        /**
         * outWidth and outHeight are ignored, so the result size depends only on the source
         * bitmap.
         */
        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth,
                                   int outHeight) {
            return circleCrop(pool, toTransform);
        }

        @Override
        public int hashCode() {
            return CircleCropTransformation.class.getPackage().hashCode();
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            try {
                messageDigest.update((getClass().getName()).getBytes("UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                AppLogger2.error("ImageCircleUtils" ,"updateDiskCacheKey exception : UnsupportedEncodingException");
            }
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof CircleCropTransformation;
        }
    }
}
