package com.huawei.appmarket.support.imagecache;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.appgallery.quicknotekit.AppLogger2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Loads pictures into views through Glide, with the default icon registered for a key shown while
 * a picture loads and when it fails.
 */
public final class ImageUtils {
    /**
     * The kind of picture to load; the names match ImageLoader.PicType.
     */
    public enum PicType {
        PIC_TYPE_GIF,
        PIC_TYPE_NORMAL,
        PIC_TYPE_UNKNOWN,
    }

    private static final Map<String, Integer> DEFAULT_ICONS = new HashMap<>();

    private static int defaultIcon;

    private ImageUtils() {
    }

    /**
     * Replaces the default icons by key.
     */
    public static void setDefaultIcons(Map<String, Integer> icons) {
        synchronized (DEFAULT_ICONS) {
            DEFAULT_ICONS.clear();
            DEFAULT_ICONS.putAll(icons);
        }
    }

    /**
     * The icon shown for a key that has none of its own.
     */
    public static void setDefaultIcon(int iconRes) {
        defaultIcon = iconRes;
    }

    /**
     * Shows the key's default icon in the view while the request loads and when it fails.
     */
    public static void applyDefaultIcon(RequestBuilder<?> request, String iconKey, ImageView imageView) {
        int iconRes = getDefaultIcon(iconKey);
        if (iconRes != 0) {
            request.apply(new RequestOptions().placeholder(iconRes).error(iconRes));
        } else if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    /**
     * The file Glide keeps for the url, downloading it first when needed; null when it cannot be
     * had. Blocks, so it must not run on the main thread.
     */
    public static File getCachedFile(Context context, String url) {
        try {
            return Glide.with(context).downloadOnly().load(url).submit().get();
        } catch (ExecutionException | IllegalArgumentException e) {
            AppLogger2.warning("ImageUtils", "getCachedFile failed: " + e.getClass().getSimpleName());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return null;
    }

    public static void loadImage(ImageView imageView, String url, String iconKey) {
        loadImage(imageView, url, iconKey, null, PicType.PIC_TYPE_NORMAL);
    }

    /**
     * Loads the url with the given picture as its placeholder and error picture.
     */
    public static void loadImage(ImageView imageView, String url, int placeholderRes) {
        RequestBuilder<?> request = newRequest(imageView, url, PicType.PIC_TYPE_NORMAL);
        if (request != null) {
            request.apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes));
            request.listener(new ImageRequestListener()).into(imageView);
        }
    }

    @SafeVarargs
    public static void loadImage(ImageView imageView, String url, String iconKey,
            Transformation<android.graphics.Bitmap>... transformations) {
        loadImage(imageView, url, iconKey, null, PicType.PIC_TYPE_NORMAL, transformations);
    }

    /**
     * Loads the url, showing the placeholder key's icon (or else the icon key's) meanwhile, as a
     * GIF when the type says so, with the transformations applied in order.
     */
    @SafeVarargs
    public static void loadImage(ImageView imageView, String url, String iconKey, String placeholderKey,
            PicType type, Transformation<android.graphics.Bitmap>... transformations) {
        RequestBuilder<?> request = newRequest(imageView, url, type);
        if (request == null) {
            return;
        }
        String key = getDefaultIcon(placeholderKey) != 0 ? placeholderKey : iconKey;
        applyDefaultIcon(request, key, imageView);
        if (transformations != null && transformations.length > 0) {
            request.transform(transformations);
        }
        request.listener(new ImageRequestListener()).into(imageView);
    }

    private static RequestBuilder<?> newRequest(ImageView imageView, String url, PicType type) {
        if (imageView == null) {
            return null;
        }
        Context context = imageView.getContext();
        if (type == PicType.PIC_TYPE_GIF) {
            return SecureRequestBuilders.getGifBuilder(context, url, false);
        }
        return SecureRequestBuilders.getDrawableBuilder(context, url, false);
    }

    private static int getDefaultIcon(String iconKey) {
        if (iconKey == null) {
            return 0;
        }
        synchronized (DEFAULT_ICONS) {
            Integer icon = DEFAULT_ICONS.get(iconKey);
            return icon != null ? icon : defaultIcon;
        }
    }
}
