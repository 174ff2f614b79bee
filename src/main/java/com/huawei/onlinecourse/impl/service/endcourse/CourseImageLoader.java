/*
 * Loads a course image into an ImageView through Glide as a bitmap and can blur and mirror it
 * first. loadImage picks the source: a bundled default drawable when either URL is empty,
 * otherwise the light or dark URL according to the current theme. In right-to-left locales, images
 * loaded from a URL are flipped horizontally in the Glide callback, while default drawables are
 * flipped later inside applyEffects. applyEffects then optionally runs blurBitmap, which shrinks
 * the bitmap by the shared static downscaleRatio and blurs it with RenderScript, and mirrorBitmap.
 */
package com.huawei.onlinecourse.impl.service.endcourse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.huawei.appgallery.quicknotekit.ColorUtils2;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import androidx.core.text.TextUtilsCompat;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.Locale;

/**
 * CourseImageLoader is a utility class for loading the course content images.
 */
public class CourseImageLoader {
    /**
     * Shared by every blurBitmap call. With 0.1, an 800x600 bitmap is blurred at 80x60. The
     * blurred result stays at that reduced size and is scaled back up only by the ImageView.
     */
    private static float downscaleRatio = 0.1f;

    /**
     * Shrinks the bitmap, copies it, blurs the copy and returns it at the reduced size. Math.round
     * gives a 0 dimension for any side under 5 pixels, for example 4 * 0.1 = 0.4, and
     * createScaledBitmap rejects a zero width or height. ScriptIntrinsicBlur accepts a radius
     * greater than 0 and at most 25; the callers here pass 10.
     */
    private static Bitmap blurBitmap(Context context, Bitmap originalBitmap, int radius) {
        // Scale down original bitmap
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap,
                Math.round(originalBitmap.getWidth() * downscaleRatio),
                Math.round(originalBitmap.getHeight() * downscaleRatio),
                false);
        // Set output bitmap with same configuration
        Bitmap outputBitmap = Bitmap.createBitmap(scaledBitmap);
        // Prepare render script
        RenderScript rsContext = RenderScript.create(context);
        // The intrinsic works on four 8-bit channels per pixel, which must match the element type
        // of the allocations built from the bitmaps below.
        ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(rsContext,
                Element.U8_4(rsContext));
        // Render scale bitmap in allocation
        Allocation inAlloc = Allocation.createFromBitmap(rsContext, scaledBitmap);
        // The output allocation is backed by a separate copy of the scaled bitmap, so the blur
        // never reads pixels it has already written.
        Allocation outAlloc = Allocation.createFromBitmap(rsContext, outputBitmap);
        // Start blur
        intrinsicBlur.setRadius(radius);
        intrinsicBlur.setInput(inAlloc);
        // forEach writes the blurred pixels into outAlloc only. The copyTo below is what moves
        // them into outputBitmap.
        intrinsicBlur.forEach(outAlloc);
        // Copy result
        outAlloc.copyTo(outputBitmap);
        // A new RenderScript context is created on every call, so it is destroyed here to release
        // its native resources.
        rsContext.destroy();
        return outputBitmap;
    }

    /**
     * Returns a horizontally mirrored copy of the same size. The result is always ARGB_8888,
     * whatever the source config is.
     */
    private static Bitmap mirrorBitmap(Bitmap originalBitmap) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();

        Bitmap dstBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBitmap);
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);   //Here Horizontal mirror inversion
        // createBitmap moves the mirrored bounds back to the origin, so the flipped image still
        // fills 0..width. The true flag turns on filtering while it transforms.
        Bitmap drawBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, width, height, matrix, true);
        // src and dst are the same rectangle, so the flipped bitmap is drawn 1:1 with no scaling.
        Rect src = new Rect(0, 0, width, height);
        Rect dst = new Rect(0, 0, width, height);
        canvas.drawBitmap(drawBitmap, src, dst, null);

        return dstBitmap;
    }

    /**
     * Load the course list images into the imageview with the provided url link
     *
     * @param imageView the image view to input the course list images to
     * @param lightImageUrl light url of the course image
     * @param darkImageUrl dark url of the course image
     * @param shouldBlur the boolean value of whether the user wants to set a blur effect or not
     */
    public static void loadImage(ImageView imageView, String lightImageUrl,  String darkImageUrl,
          boolean shouldBlur) {
        // TextUtils.isEmpty treats null as empty. If either URL is missing, the default drawable
        // is used even when the other URL is present.
        if (TextUtils.isEmpty(lightImageUrl) || TextUtils.isEmpty(darkImageUrl)) {
            if (!ColorUtils2.isDarkTheme()) {
                // A SimpleTarget built without dimensions asks Glide for the image at its original
                // size.
                Glide.with(imageView.getContext())
                        .asBitmap()
                        .load(Integer.valueOf(DrawableRes.course_home_page_default_light))
                        .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull final Bitmap resource,
                                        @Nullable final Transition<? super Bitmap> transition) {
                                    // isPicture is true only for default drawables, so
                                    // applyEffects mirrors them itself in right-to-left locales.
                                    imageView.setImageBitmap(applyEffects(imageView, shouldBlur, resource, true));
                                }
                        });
            } else {
                Glide.with(imageView.getContext())
                        .asBitmap()
                        .load(Integer.valueOf(DrawableRes.course_home_page_default_dark))
                        .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull final Bitmap resource,
                                        @Nullable final Transition<? super Bitmap> transition) {
                                    imageView.setImageBitmap(applyEffects(imageView, shouldBlur, resource, true));
                                }
                        });
            }
        } else {
            // The theme chooses between the light and dark URL. The layout direction then decides
            // whether the downloaded bitmap is flipped before its effects are applied.
            if (!ColorUtils2.isDarkTheme()) {
                // 1 is the right-to-left layout direction
                if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
                    Glide.with(imageView.getContext())
                            .asBitmap()
                            .load(lightImageUrl)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource,
                                        @Nullable Transition<? super Bitmap> transition) {
                                    // The URL image is flipped here and passed on with isPicture
                                    // false. As a result it is mirrored exactly once and is not
                                    // flipped again in applyEffects.
                                    Matrix matrix = new Matrix();
                                    matrix.preScale(-1, 1);
                                    // The filter flag is false because a pure flip at the same
                                    // size needs no resampling.
                                    Bitmap flippedImage = Bitmap.createBitmap(resource, 0, 0,
                                            resource.getWidth(),resource.getHeight(), matrix, false);
                                    imageView.setImageBitmap(applyEffects(imageView, shouldBlur, flippedImage, false));
                                }
                            });
                } else {
                    Glide.with(imageView.getContext())
                            .asBitmap()
                            .load(lightImageUrl)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull final Bitmap resource,
                                        @Nullable final Transition<? super Bitmap> transition) {
                                    imageView.setImageBitmap(applyEffects(imageView, shouldBlur, resource, false));
                                }
                            });
                }
            } else {
                if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
                    // Mirrors the light-theme branch above with darkImageUrl.
                    Glide.with(imageView.getContext())
                            .asBitmap()
                            .load(darkImageUrl)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource,
                                        @Nullable Transition<? super Bitmap> transition) {
                                    Matrix matrix = new Matrix();
                                    matrix.preScale(-1, 1);
                                    Bitmap flippedImage = Bitmap.createBitmap(resource, 0, 0,
                                            resource.getWidth(), resource.getHeight(), matrix, false);
                                    imageView.setImageBitmap(applyEffects(imageView, shouldBlur, flippedImage, false));
                                }
                            });
                } else {
                    Glide.with(imageView.getContext())
                            .asBitmap()
                            .load(darkImageUrl)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull final Bitmap resource,
                                        @Nullable final Transition<? super Bitmap> transition) {
                                    imageView.setImageBitmap(applyEffects(imageView, shouldBlur, resource, false));
                                }
                            });
                }
            }
        }
    }

    /**
     * Returns null for a null bitmap. Otherwise, in a right-to-left locale with isPicture true, it
     * blurs at radius 10 and then mirrors, or only mirrors. In every other case it blurs or
     * returns the input unchanged. Example: a 500x300 default drawable with shouldBlur in a
     * right-to-left locale comes back blurred, mirrored and 50x30.
     */
    private static Bitmap applyEffects(ImageView imageView, boolean shouldBlur, Bitmap resource, boolean isPicture) {
        return null != resource
                ? TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1 && isPicture
                ?  shouldBlur
                ? mirrorBitmap(blurBitmap(imageView.getContext(), resource, 10))
                : mirrorBitmap(resource) :
                shouldBlur ? blurBitmap(imageView.getContext(), resource, 10) : resource : null;
    }
}
