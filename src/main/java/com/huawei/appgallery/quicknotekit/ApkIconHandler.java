/*
 * Applies a drawable sent by message to an ImageView on the main thread, but only while the view
 * still carries the String tag it had when this handler was built. A view whose tag has changed
 * since then keeps its image. The view is held weakly, and once it is gone the handler clears its
 * whole queue.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class ApkIconHandler extends Handler {

    private WeakReference<ImageView> imageViewRef;

    private String originTag;

    public ApkIconHandler(WeakReference<ImageView> imageViewWef, String originTag) {
        // Bound to the main looper so handleMessage can touch the view whatever thread posts the
        // message.
        super(Looper.getMainLooper());
        this.imageViewRef = imageViewWef;
        this.originTag = originTag;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ImageView imageView = imageViewRef == null ? null : imageViewRef.get();
        if (null == imageView) {
            // The target is this handler, and null drops every pending message and callback, so
            // nothing more runs for a collected view.
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        String viewTag = null;
        if (imageView.getTag() instanceof String) {
            viewTag = (String) imageView.getTag();
        } else {
            com.huawei.cloudservice.mediasdk.common.Logger.e("ApkIconHandler", "tag is not String");
        }
        // Both tags must be non-empty and equal. A non-String tag leaves viewTag null, so nothing
        // is set, and a non-Drawable obj is ignored.
        if (!TextUtils.isEmpty(originTag) && !TextUtils.isEmpty(viewTag) && viewTag.equals(originTag)) {
            if (msg.obj instanceof Drawable) {
                Drawable drawable = (Drawable) msg.obj;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageDrawable(drawable);
            }
        }
    }
}
