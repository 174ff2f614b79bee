/*
 * Returns a bitmap for an assistant image URL, preferring a drawable already held by
 * AssistImageUtils and otherwise building a square ImageCacheKey request under the per-user image
 * directory. An empty or null URL logs a warning and yields null.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.huawei.sns.storage.cache.AssistImageUtils;
import com.huawei.sns.storage.cache.ImageCacheKey;
import com.huawei.sns.storage.cache.ImageDirectoryManager;
import com.huawei.sns.storage.cache.ImageRequest;

public class AssistantBitmapUtils {
    public static Bitmap getAssistImage(String imgUrl, int bmpSize, long userId) {
        Bitmap bmp;
        if (!TextUtils.isEmpty(imgUrl)) {
            // A hit here skips the request path. The drawable is copied through its constant state
            // before conversion, so the cached instance is not the one passed to drawableToBitmap.
            Drawable headImageFromMemory = AssistImageUtils.getDrawable(imgUrl);
            if (headImageFromMemory != null) {
                bmp = BitmapDecoder.drawableToBitmap(copyDrawable(headImageFromMemory));
            } else {
                String storePath = ImageDirectoryManager.getInstance().getImageFilePath(String.valueOf(userId));
                ImageRequest imageRequest = new ImageCacheKey(imgUrl, storePath);

                // Width and height both take bmpSize, so the request is for a square image; for
                // example, 96 asks for 96x96.
                imageRequest.setWidth(bmpSize);
                imageRequest.setHeight(bmpSize);
                bmp = AssistImageUtils.getBitmap(imageRequest);
            }
        } else {
            HwsnsLogger.warn("AssistantBitmapUtils", "getAssistMsgImage url is empty");
            bmp = null;
        }
        return bmp;
    }

    /**
     * Returns a new drawable built from the constant state, or null when the drawable exposes
     * none.
     */
    private static Drawable copyDrawable(Drawable orgDraw) {
        if (orgDraw.getConstantState() == null) {
            return null;
        }
        return orgDraw.getConstantState().newDrawable();
    }
}
