/*
 * Carries an ImageRequest whose bitmap is fetched once in the constructor from ResourceImageCache,
 * keyed by the item count of the image callback registered with CallbackRegistry. equals and
 * hashCode defer to ImageRequest, so the bitmap never affects equality or map lookups.
 */
package com.huawei.sns.storage.cache;

import android.graphics.Bitmap;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.sns.logic.callback.AvatarImageCallback;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;

/**
 * PhotoImageData
 *
 */
public class PhotoImageData extends ImageRequest {
    private Bitmap bitmap;

    /**
     * 构造函数，通过回调获取的资源加载图片
     *
     * @param url url
     * @param cacheDir cacheDir
     */
    public PhotoImageData(String url, String cacheDir) {
        super(url, cacheDir);
        AvatarImageCallback imageManagerCallback = CallbackRegistry.getInstance().getImageCallback();
        // With no callback registered, only an error is logged and the bitmap stays null, so
        // getBitmap returns null.
        if (imageManagerCallback != null) {
            bitmap = ResourceImageCache.getInstance().getOrLoadBitmap(imageManagerCallback.getItemCount());
        } else {
            HwsnsLogger.error("PhotoImageData", "imageManagerCallback is null, getMoreResId fail.");
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
