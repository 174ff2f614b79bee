/*
 * Prepares the preview image for a link message on a background task and hands it to registered
 * listeners. prepareLinkImage submits work to the TaskDispatcher. That work takes the image from
 * the in-memory cache when AssistImageUtils has a drawable for the url, or else downloads and
 * decodes it over HTTP and stores the result there. A decoded bitmap becomes a large blob item
 * that is passed, with the uuid, to each listener of the single shared instance.
 */
package com.huawei.sns.ui.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.IoUtils4;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.hms.imsnssdk.api.message.base.LinkMessageImageHelper;
import com.huawei.hms.imsnssdk.api.message.base.LinkMsgBlobItem;
import com.huawei.sns.logic.chat.media.util.BitmapDecoder;
import com.huawei.sns.storage.cache.AssistImageUtils;
import com.huawei.sns.util.protocol.http.HttpUtils;
import com.huawei.sns.util.protocol.http.Response;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

public final class ShareImageManager {
    /**
     * Copy-on-write, so the worker thread can iterate while other threads add or remove listeners
     * without a ConcurrentModificationException.
     */
    private List<ImageReadyListener> listeners = new CopyOnWriteArrayList<>();

    private static ShareImageManager instance = new ShareImageManager();

    private ShareImageManager() {
    }

    public static ShareImageManager getInstance() {
        return instance;
    }

    public void addListener(ImageReadyListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ImageReadyListener listener) {
        listeners.remove(listener);
    }

    private Bitmap getBitmap(String url) {
        Bitmap bitmap;
        Drawable drawable = AssistImageUtils.getDrawable(url);
        if (drawable != null) {
            HwsnsLogger.info("ShareWebViewManager", "getBitmap use bitmapFromMemCache");
            bitmap = com.huawei.appgallery.quicknotekit.BitmapDecoder.toBitmap(copyDrawable(drawable));
        } else {
            bitmap = fetchBitmap(url);
        }
        return bitmap;
    }

    private Drawable copyDrawable(Drawable drawable) {
        // A drawable without a constant state cannot be cloned, so null is returned instead of a
        // copy.
        if (drawable.getConstantState() == null) {
            return null;
        }
        Drawable copy = drawable.getConstantState().newDrawable();
        return copy;
    }

    private Bitmap fetchBitmap(String bitmapUrl) {
        if (bitmapUrl == null) {
            return null;
        }
        Bitmap bitmap = null;
        Response response = null;
        try {
            response = HttpUtils.get(bitmapUrl);
            if (response.isSuccessful()) {
                // An unsuccessful response leaves bitmap null. An IOException or OutOfMemoryError
                // during request or decode is logged and also yields null, and the finally block
                // closes the response either way.
                bitmap = BitmapDecoder.decodeStream(response.getBody().byteStream());
            }
        } catch (IOException | OutOfMemoryError e) {
            HwsnsLogger.warn("ShareWebViewManager", "getBitmapFromUrl error. ");
        } finally {
            IoUtils4.closeQuietly(response);
        }

        // Only a decoded bitmap is stored, keyed by url, so failures are not cached.
        if (bitmap != null) {
            AssistImageUtils.putBitmap(bitmapUrl, bitmap);
        }
        return bitmap;
    }

    public void prepareLinkImage(String url, String uuid) {
        TaskDispatcher.getInstance().submit(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                Bitmap bitmap = getBitmap(url);
                LinkMsgBlobItem image = null;
                if (bitmap != null) {
                    image = LinkMessageImageHelper.toLargeBlobItem(bitmap);
                }
                // Listeners hear nothing when download, decode or blob conversion fails; the first
                // argument they receive is the uuid, not the url.
                if (image != null) {
                    for (ImageReadyListener listener : listeners) {
                        listener.onImageReady(uuid, image);
                    }
                }
                return true;
            }
        });
    }

    public interface ImageReadyListener {
        void onImageReady(String url, LinkMsgBlobItem image);
    }
}
