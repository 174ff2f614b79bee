/*
 * Singleton that caches app resource images. Decoded bitmaps live in an LruCache keyed by resource
 * id. An ImageCache sized from the scale factor holds the default chat drawable and is shared with
 * AssistImageUtils. getOrLoadBitmap checks the LruCache, decodes on a miss and stores the result.
 * When the callback marks an id as a valid type and the dark theme is on, getBitmap3 and putBitmap
 * both key it by the id's bitwise complement, so light and dark bitmaps are stored apart.
 */
package com.huawei.sns.storage.cache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import com.huawei.appgallery.quicknotekit.AppContext2;
import android.util.LruCache;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ParamManager;
import com.huawei.sns.logic.callback.AvatarImageCallback;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.logic.chat.media.util.BitmapDecoder;

public final class ResourceImageCache {
    private static ResourceImageCache instance;

    private ImageCache.ImageCacheConfig cacheBuilder = new ImageCache.ImageCacheConfig("SNS Cache");

    private ImageCache diskCache;

    private LruCache<Integer, Bitmap> memoryCache;

    private ResourceImageCache() {
        cacheBuilder.setMemCacheSizePercent(ParamManager.getInstance().getScaleFactor());
        diskCache = new ImageCache(cacheBuilder);
        // LruCache's default sizeOf counts entries, so this holds at most 512 bitmaps, whatever
        // their size.
        memoryCache = new LruCache<>(512);
    }

    public static synchronized ResourceImageCache getInstance() {
        if (instance == null) {
            instance = new ResourceImageCache();
        }

        return instance;
    }

    /**
     * The complement of a positive id is negative (5 becomes -6), so a dark-theme key never equals
     * a plain resource id. Without a registered callback no transform happens and the theme is
     * ignored.
     */
    public Bitmap getBitmap3(int resid) {
        AvatarImageCallback imageCallback = CallbackRegistry.getInstance().getImageCallback();
        if (imageCallback == null) {
            HwsnsLogger.error("CacheSettings", "imageManagerCallback is null, darkTheme check fail.");
        } else {
            if (imageCallback.isValidType(resid) && EmuiHelper.isDarkTheme(AppContext2.getAppContext())) {
                resid = ~resid;
            }
        }
        return memoryCache.get(resid);
    }

    public Drawable getDefaultDrawable() {
        Drawable drawable;
        // The first successful call builds the drawable and stores it under "chatDefaultKey", and
        // later calls read it from there. Without a callback, null is returned and nothing is
        // stored, so the next call tries again.
        drawable = diskCache.getDrawable("chatDefaultKey");
        if (drawable == null) {
            AvatarImageCallback imageCallback = CallbackRegistry.getInstance().getImageCallback();
            if (imageCallback != null) {
                // The value passed as the resource id is imageCallback.getHeight().
                drawable = getResourceDrawable(imageCallback.getHeight());
                diskCache.putDrawable("chatDefaultKey", drawable);
            } else {
                HwsnsLogger.error("CacheSettings", "imageManagerCallback is null, getPictureSelectedResId fail.");
            }

        }
        return drawable;
    }

    private void putBitmap(int resId, Bitmap bitmap) {
        // Null bitmaps are not stored, so a resource that fails to decode is decoded again on
        // every request.
        if (bitmap == null) {
            return;
        }
        AvatarImageCallback imageCallback = CallbackRegistry.getInstance().getImageCallback();
        if (imageCallback == null) {
            HwsnsLogger.error("CacheSettings", "imageManagerCallback is null, darkTheme check fail.");
        } else {
            if (imageCallback.isValidType(resId) && EmuiHelper.isDarkTheme(AppContext2.getAppContext())) {
                resId = ~resId;
            }
        }
        memoryCache.put(resId, bitmap);
    }

    private Bitmap decodeResource(int resId) {
        Context context = AppContext2.getAppContext();
        Bitmap bitmap = null;
        try {
            // BitmapDecoder is tried first. When it returns null, the resource is loaded as a
            // drawable instead.
            bitmap = BitmapDecoder.decodeResource(resId);
            bitmap = loadResourceBitmap(context, resId, bitmap);
        } catch (OutOfMemoryError e) {
            HwsnsLogger.warn("CacheSetting", "decodeResource OutOfMemoryError");
        }
        return bitmap;
    }

    private Bitmap loadResourceBitmap(Context context, int resId, Bitmap bitmap) {
        Drawable drawable;
        if (bitmap != null) {
            return bitmap;
        } else {
            drawable = androidx.core.content.ContextCompat.getDrawable(context, resId);


            // A BitmapDrawable gives up its own bitmap, and a vector drawable is rasterized at its
            // intrinsic size into an ARGB_8888 bitmap. Any other drawable type falls through and
            // yields null.
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            if (drawable instanceof VectorDrawable
                    || drawable instanceof VectorDrawableCompat) {
                Bitmap result = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                return result;
            }
        }
        return bitmap;
    }

    /**
     * Reads go through getBitmap3 and writes through putBitmap, so the theme-dependent key is
     * applied the same way on both sides.
     */
    public Bitmap getOrLoadBitmap(int resourceId) {
        Bitmap bitmap = getBitmap3(resourceId);
        if (bitmap == null) {
            bitmap = decodeResource(resourceId);
            putBitmap(resourceId, bitmap);
        }
        return bitmap;
    }

    public ImageCache getDiskCache() {
        return diskCache;
    }

    private Drawable getResourceDrawable(int resId) {
        Resources res = AppContext2.getAppContext().getResources();
        return res.getDrawable(resId);
    }

}
