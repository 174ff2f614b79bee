/*
 * Loads course images into ImageViews with Glide. Plain loads fill an ImageRequestParams, and
 * buildRequest turns it into a gif, bitmap or drawable request chosen by PicType. On top of that
 * request it applies placeholder options, a size override, transformations and a listener.
 * Placeholders come from the static map set through setPlaceholderMap, and no placeholder shows
 * until it is set. The callback path tags the view with its url, so BitmapTarget can drop a result
 * that arrives after the view was rebound to another url.
 */
package com.huawei.onlinecourse.impl.support.util.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 云课程互动笔记kit imageutils类
 */
public class CourseImageUtils {
    /**
     * Maps a placeholder type name to a drawable resource id. It is null until setPlaceholderMap
     * runs, and while it is null placeholderOptions applies no placeholder.
     */
    private static HashMap<String, Integer> placeholderMap = null;
    /**
     * Used when a type has no entry in placeholderMap; placeholderOptions treats a resolved id of
     * 0 as no placeholder.
     */
    private static int defaultPlaceholderRes;

    /**
     * Glide target for loadImageWithCallback: sets the bitmap on the view only if the view still
     * carries the url it was created for, and reports the bitmap, or null on failure, to the
     * callback.
     */
    private static class BitmapTarget extends SimpleTarget<Bitmap> {
        private BitmapCallback callback;

        private ImageView imageView;

        private String expectedTag;

        /**
         * When true, a failed load also clears this target from Glide for its view.
         */
        private boolean cancelOnFail = false;

        public BitmapTarget(ImageView view, BitmapCallback callback, String expectedTag) {
            this.callback = callback;
            this.imageView = view;
            this.expectedTag = expectedTag;
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            // Example: the view is tagged with url A, then rebound to url B before A finishes; the
            // tag is now B, which is not equal to expectedTag A, so A's bitmap is dropped and the
            // callback is not called.
            if (imageView != null) {
                // The view may have been bound to another url in the meantime
                Object tag = imageView.getTag(imageView.getId());
                if (tag == null) {
                    return;
                }

                if (expectedTag == null || !expectedTag.equals(tag.toString())) {
                    return;
                }

                imageView.setImageBitmap(resource);
                if (callback == null) {
                    return;
                }
            } else {
                if (callback == null) {
                    return;
                }
            }
            // For a view, this is reached only after the tag check passed and the bitmap was set.
            callback.onBitmapReady(resource);
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            if (cancelOnFail) {
                CourseLog.LOG.debug("ImageUtils", "clear current image load task.");
                if (imageView != null) {
                    Glide.with(imageView).clear(this);
                }
            }
            // Failures reach the callback as null, so callers must handle a null bitmap.
            if (callback != null) {
                callback.onBitmapReady(null);
            }
        }
    }

    public enum PicType {
        // gif图
        PIC_TYPE_GIF,
        // 静态图
        PIC_TYPE_NORMAL,
        // 未知
        PIC_TYPE_UNKNOWN
    }

    /**
     * Settings collected by loadImageInternal and read by buildRequest.
     */
    private static class ImageRequestParams {
        private String imageUrl;

        private RequestOptions requestOptions;

        /**
         * The default listener only logs; loadImageInternal swaps it for LogOnlyRequestListener
         * when an api name is given.
         */
        private RequestListener requestListener = new LoggingRequestListener();

        private Transformation[] transformations;

        /**
         * -1 means no size override; buildRequest overrides only when both dimensions are
         * positive.
         */
        private int overrideWidth = -1;

        private int overrideHeight = -1;

        private PicType picType = PicType.PIC_TYPE_NORMAL;

        private boolean disableHardware;
    }

    /**
     * Returns null when params is null or no builder could be created, and callers then skip the
     * load. Options go on in this order: caller options such as the placeholder, then the size
     * override, then transformations.
     */
    private static RequestBuilder buildRequest(Context context, ImageRequestParams params) {
        if (params == null) {
            return null;
        }
        RequestBuilder builder;
        // GIF loads as GifDrawable and NORMAL as Bitmap. UNKNOWN uses Glide's untyped request, so
        // the resource type follows the data.
        if (params.picType == PicType.PIC_TYPE_GIF) {
            builder = GlideRequestBuilders
                .buildGifRequest(context, params.imageUrl, params.disableHardware);
        } else if (params.picType == PicType.PIC_TYPE_NORMAL) {
            builder = GlideRequestBuilders
                .buildBitmapRequest(context, params.imageUrl, params.disableHardware);
        } else {
            builder = GlideRequestBuilders
                .buildDrawableRequest(context, params.imageUrl, params.disableHardware);
        }
        if (builder == null) {
            CourseLog.LOG.debug("ImageUtils", "asynLoadImage builder is null.");
            return null;
        }
        if (params.requestOptions != null) {
            builder.apply(params.requestOptions);
        }

        if (params.overrideWidth > 0 && params.overrideHeight > 0) {
            RequestOptions overrideRequestOptions = new RequestOptions();
            overrideRequestOptions.override(params.overrideWidth, params.overrideHeight);
            builder.apply(overrideRequestOptions);
        }

        // Null entries are dropped. For example, [null, crop] applies only crop, and an all-null
        // array applies nothing; the remaining entries are chained into one MultiTransformation.
        if (params.transformations != null) {
            List<Transformation> nonNullTransformations = new ArrayList<>();
            for (Transformation transformation : params.transformations) {
                if (transformation != null) {
                    nonNullTransformations.add(transformation);
                }
            }
            if (!nonNullTransformations.isEmpty()) {
                builder = builder.apply(
                    RequestOptions.bitmapTransform(new MultiTransformation(nonNullTransformations)));
            }
        }

        // A null listener leaves the builder without one.
        return params.requestListener != null ? builder.listener(params.requestListener) : builder;
    }

    /**
     * Applies the placeholder that phType resolves to; the view must not be null, since its
     * context is read.
     */
    public static <T> RequestBuilder<T> applyViewOptions(
        RequestBuilder<T> builder, String phType, ImageView view) {
        return builder.apply(placeholderOptions(view.getContext(), phType));
    }

    /**
     * Example: a null type becomes image_default_icon and resolves from the map; iconflag skips
     * the lookup and returns options without a placeholder; an unmapped type falls back to
     * defaultPlaceholderRes. A null context returns empty options.
     */
    private static RequestOptions placeholderOptions(Context context, String type) {
        RequestOptions ro = new RequestOptions();
        if (context == null) {
            return ro;
        }
        int defaultResId = 0;
        if (shouldUsePlaceholder(type)) {
            type = defaultIfEmpty(type);
            if (placeholderMap != null) {
                Integer resId = placeholderMap.get(type);
                if (resId != null) {
                    defaultResId = resId;
                } else {
                    defaultResId = defaultPlaceholderRes;
                }
            }
        }

        return defaultResId != 0 ? ro.placeholder(defaultResId) : ro;
    }

    private static String defaultIfEmpty(String phType) {
        return TextUtils.isEmpty(phType) ? "image_default_icon" : phType;
    }

    /**
     * Listener used when an api name is passed; its constructor arguments are ignored.
     */
    private static class LogOnlyRequestListener implements RequestListener {
        public LogOnlyRequestListener(ImageView imageView, String simpleName) {
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object o, Target target,
            boolean b) {
            CourseLog.LOG.debug("ImageUtils", e != null ? "ImageRequest onException , model : "
                + o : "ImageRequest onException! model : " + o);
            // Returning true tells Glide the failure is handled, so the target's own onLoadFailed
            // is not called.
            return true;
        }

        @Override
        public boolean onResourceReady(Object result, Object model, Target target,
            DataSource dataSource, boolean isFirstResource) {
            // False lets Glide deliver the resource to the target as usual.
            return false;
        }
    }

    /**
     * A null view or a null builder ends the load silently.
     */
    private static void loadWithParams(ImageView view, ImageRequestParams params) {
        if (view == null) {
            return;
        }

        RequestBuilder requestBuiler = buildRequest(view.getContext(), params);
        if (requestBuiler == null) {
            return;
        }

        requestBuiler.into(view);
    }

    /**
     * Static image load with the default logging listener and no transformations.
     */
    public static void loadImage(ImageView view, String imageUrl, String placeholderType) {
        loadImageInternal(view, imageUrl, placeholderType, null, PicType.PIC_TYPE_NORMAL);
    }

    public static void loadImageWithCallback(ImageView imageView, String imageUrl,
        String placeholderType, BitmapCallback callback, boolean disableHardware) {
        // All four arguments are required; if any is null, nothing loads and the callback is never
        // called.
        if (imageView != null && imageUrl != null && placeholderType != null && callback != null) {
            Context ctx = imageView.getContext();
            // The tag, keyed by the view id, records which url this request belongs to.
            // BitmapTarget compares it on delivery, so a later call for another url makes this
            // result stale.
            imageView.setTag(imageView.getId(), imageUrl);
            RequestBuilder<Bitmap> builder = GlideRequestBuilders
                .buildBitmapRequest(ctx, imageUrl, disableHardware);
            if (builder != null) {
                applyViewOptions(builder, placeholderType, imageView);
                // ErrorLogRequestListener returns false on failure, so BitmapTarget.onLoadFailed
                // still runs and the callback receives null.
                builder.listener(new ErrorLogRequestListener())
                    .into(new BitmapTarget(imageView, callback, imageUrl));
            }
        } else {
            CourseLog.LOG.info("ImageUtils", "asynLoadImage param is null");
        }
    }

    /**
     * Shared path for plain loads; the transformation varargs may be empty or contain nulls, which
     * buildRequest filters out.
     */
    protected static void loadImageInternal(ImageView view, String imageUrl, String placeholderType,
        String apiName, PicType picType, Transformation... transformation) {
        ImageRequestParams params = new ImageRequestParams();
        params.imageUrl = imageUrl;
        params.picType = picType;
        params.transformations = transformation;
        // A null view gets empty options, though loadWithParams then returns without loading.
        params.requestOptions =
            view == null ? new RequestOptions() : placeholderOptions(view.getContext(), placeholderType);

        if (!TextUtils.isEmpty(apiName)) {
            params.requestListener = new LogOnlyRequestListener(view, apiName);
        }

        loadWithParams(view, params);
    }

    /**
     * 外部调用kit前需初始化此Map
     */
    public static void setPlaceholderMap(HashMap<String, Integer> placeholderMap) {
        // Stores the given map itself, replacing any earlier one, so later changes to that map
        // affect lookups.
        CourseImageUtils.placeholderMap = placeholderMap;
    }

    private static boolean shouldUsePlaceholder(String placeholderType) {
        // True for every type except iconflag; null and empty types also give true.
        return TextUtils.isEmpty(placeholderType) || !"iconflag".equals(placeholderType);
    }
}
