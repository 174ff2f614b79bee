package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Shows a loaded thumbnail on the main thread. A message carries a ThumbnailHolder, a bitmap
 * (what 3), or a default icon id in arg2 (what 4). The image view gets it only while it still
 * shows the same item: its tag is unset or equals the key (file id or path) the load was for.
 * The optional second view is the video mark, shown for a video thumbnail (media type 2).
 */
public class ThumbnailHandler extends Handler {
    private static final String TAG = "ThumbnailHandler";
    private static final byte MEDIA_TYPE_VIDEO = 2;

    private final WeakReference<ImageView> imageViewRef;
    private final String key;
    private final String fileName;
    private final WeakReference<ImageView> videoMarkRef;
    private final byte mediaType;

    public ThumbnailHandler(WeakReference<ImageView> imageViewRef, String key) {
        this(imageViewRef, key, null, null, (byte) -1);
    }

    public ThumbnailHandler(WeakReference<ImageView> imageViewRef, String key, String fileName) {
        this(imageViewRef, key, fileName, null, (byte) -1);
    }

    public ThumbnailHandler(WeakReference<ImageView> imageViewRef, String key,
        WeakReference<ImageView> videoMarkRef, byte mediaType) {
        this(imageViewRef, key, null, videoMarkRef, mediaType);
    }

    private ThumbnailHandler(WeakReference<ImageView> imageViewRef, String key, String fileName,
        WeakReference<ImageView> videoMarkRef, byte mediaType) {
        super(Looper.getMainLooper());
        this.imageViewRef = imageViewRef;
        this.key = key;
        this.fileName = fileName;
        this.videoMarkRef = videoMarkRef;
        this.mediaType = mediaType;
    }

    @Override
    public void handleMessage(Message msg) {
        ImageView imageView = imageViewRef == null ? null : imageViewRef.get();
        if (imageView == null) {
            return;
        }
        Object tag = imageView.getTag();
        if (tag != null && !tag.equals(key)) {
            DriveDocsLogger.debug(TAG, "view shows another item now, thumbnail dropped: " + fileName);
            return;
        }
        Bitmap bitmap = null;
        if (msg.obj instanceof ThumbnailHolder) {
            bitmap = ((ThumbnailHolder) msg.obj).getBitmap();
        } else if (msg.what == 3 && msg.obj instanceof Bitmap) {
            bitmap = (Bitmap) msg.obj;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            imageView.setImageBitmap(bitmap);
        } else if (msg.what == 4) {
            imageView.setImageResource(msg.arg2);
        } else {
            return;
        }
        ImageView videoMark = videoMarkRef == null ? null : videoMarkRef.get();
        if (videoMark != null) {
            boolean isVideo = bitmap != null && mediaType == MEDIA_TYPE_VIDEO;
            videoMark.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        }
    }
}
