/*
 * Runnable that finds a thumbnail for one cloud file and hands it to an ImageView held only
 * weakly. It first decodes a file under the cloud thumbnail directory at localPath, sampled down
 * to the view's size. If that fails, and the bitmap-cache flag for localPath is not "true" and a
 * small-thumbnail link exists, it marks the flag, downloads through ThumbnailLoader, crops to a
 * thumbnailSize square, saves a PNG at that same local path and resets the flag. Either way the
 * bitmap goes into ThumbnailCache and is sent as a ThumbnailHolder message to a ThumbnailHandler.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.huawei.appgallery.drive.docs.model.cloud.CloudUrlMap;
import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.drive.docs.utils.DocumentFileHelper;
import com.huawei.cloud.base.util.StringUtils;
import com.huawei.welinklite.framework.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class ThumbnailLoadTask implements Runnable {

    private static final String TAG = "ThumbnailThreadForNetdisk";

    private String fileId;

    private FileModel fileModel;

    /**
     * Weak, so a queued task does not keep a discarded view alive; every use must cope with get()
     * returning null.
     */
    private WeakReference<ImageView> imageViewRef;

    /**
     * Edge length in pixels of the square that a downloaded thumbnail is cropped to.
     */
    protected int thumbnailSize = 96;

    /**
     * Relative path appended to the cloud thumbnail directory, and also the key of the in-progress
     * flag in CloudUrlMap's bitmap cache.
     */
    protected String localPath;

    private String smallThumbnailLink;

    private String authHeader;

    /**
     * The file id and small-thumbnail link are read from fileModel right away, so fileModel must
     * not be null.
     */
    public ThumbnailLoadTask(FileModel fileModel, String localPath, ImageView imageView, String authHeader) {
        this.fileModel = fileModel;
        this.fileId = fileModel.getFileId();
        this.localPath = localPath;
        this.imageViewRef = new WeakReference<>(imageView);
        this.smallThumbnailLink = fileModel.getSmallThumbnailDownloadLink();
        this.authHeader = authHeader;
    }

    /**
     * decode image
     *
     * @param decodeFile decode file
     * @param imageViewRef Weak reference to target component
     * @return bitmap
     */
    private Bitmap decodeBitmap(File decodeFile, WeakReference<ImageView> imageViewRef) {
        // Returns null once the view is gone, because its size is needed to choose the sample
        // size.
        if (imageViewRef == null) {
            return null;
        }
        ImageView imageView = imageViewRef.get();
        if (imageView == null) {
            return null;
        }
        int height = imageView.getHeight();
        int width = imageView.getWidth();
        FileInputStream fileInputStream = null;

        try {
            fileInputStream = DocumentFileHelper.newFileInputStream(decodeFile);
            // A view that has not been laid out yet reports size 0 and gets a full-size decode.
            // Otherwise a bounds-only pass reads the image size first.
            if (height != 0 && width != 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(fileInputStream, null, options);
                int imageHeight = options.outHeight;
                int imageWidth = options.outWidth;
                // inSampleSize is the smaller of the width and height ratios, at least 1, so both
                // sides stay at or above the view's size. For example, an 800x600 image for a
                // 200x100 view gives 4 and 6, so 4.
                int scale = imageWidth / width;

                int heightScale = imageHeight / height;
                if (heightScale < scale) {
                    scale = heightScale;
                }
                if (scale <= 0) {
                    scale = 1;
                }
                options.inSampleSize = scale;
                options.inJustDecodeBounds = false;
                // The bounds pass consumed the stream, so it is closed and reopened for the real
                // decode; finally then closes the second stream.
                fileInputStream.close();
                fileInputStream = DocumentFileHelper.newFileInputStream(decodeFile);
                return BitmapFactory.decodeStream(fileInputStream, null, options);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                return BitmapFactory.decodeStream(fileInputStream, null, options);
            }
        } catch (FileNotFoundException e) {
            DriveDocsLogger.error(TAG, "decode file fail");
        } catch (IOException e) {
            DriveDocsLogger.error(TAG, "decode file fail");
        } catch (OutOfMemoryError error) {
            DriveDocsLogger.error(TAG, "decode file error");
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    DriveDocsLogger.error(TAG, "IOException");
                }
            }
        }
        return null;
    }

    /**
     * save thumbnail file
     *
     * @param bitmap bitmap
     * @param localPath thumbnail path
     */
    private void saveThumbnailFile(Bitmap bitmap, String localPath) {
        // Returns without writing when FileUtil.isPathSafe rejects localPath.
        if (!FileUtil.isPathSafe(localPath)) {
            return;
        }

        // This is the same location run() reads from, so a later task for this path can decode it
        // locally without downloading.
        File thumbnailFile = new File(
            StoragePathManager.getInstance().getCloudThumbnailDir() + localPath);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(thumbnailFile);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (FileNotFoundException e) {
            DriveDocsLogger.error(TAG, "creatLocalThumbnailFile fail");
        } catch (IOException e) {
            DriveDocsLogger.error(TAG, "creatLocalThumbnailFile failed,IOException ");
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    DriveDocsLogger.error(TAG, "creatLocalThumbnailFile failed, IOException");
                }
            }
        }
    }

    /**
     * load local thumbnail
     *
     * @param imagePath image path
     * @param imageViewRef Weak reference to target component
     * @return bitmap
     */
    public Bitmap loadLocalThumbnail(String imagePath, WeakReference<ImageView> imageViewRef) {
        if (StringUtils.isNullOrEmpty(imagePath)) {
            DriveDocsLogger.error(TAG, "imagePath is null");
        }
        File file = DocumentFileHelper.newFileByPath(imagePath);
        // A missing file returns null, which makes run() fall back to downloading.
        if (!file.exists()) {
            return null;
        }
        // A "true" entry under localPath means a load is marked in progress, so nothing is decoded.
        String faildFlg = CloudUrlMap.getBitmapCache().get(localPath);
        if (faildFlg != null && faildFlg.equals("true")) {
            return null;
        }
        return decodeBitmap(file, imageViewRef);
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = loadLocalThumbnail(
                StoragePathManager.getInstance().getCloudThumbnailDir() + localPath, imageViewRef);
            // On a local hit the bitmap is cached and posted, and the task returns before any
            // download.
            if (bitmap != null) {
                ThumbnailCache.getInstance().putBitmap(bitmap, localPath);
                ThumbnailHolder holder = new ThumbnailHolder(bitmap);
                Handler handler = new ThumbnailHandler(imageViewRef, fileId, fileModel.getFileName());
                // obtainMessage ties the message to this handler, so the handler receives the
                // holder on its own looper.
                Message message = handler.obtainMessage();
                message.obj = holder;
                handler.sendMessage(message);
                return;
            }
            String path = localPath;
            String faildFlg = CloudUrlMap.getBitmapCache().get(path);
            // Another task has marked this path as downloading, so this one leaves the work to it.
            if (faildFlg != null && faildFlg.equals("true")) {
                return;
            }

            if (smallThumbnailLink == null) {
                return;
            }

            try {
                // The path is marked before downloading so that other tasks for it return early.
                CloudUrlMap.getBitmapCache().put(path, "true");
                Bitmap thumbnail = ThumbnailLoader.getInstance().loadThumbnail(smallThumbnailLink, authHeader, imageViewRef);
                if (thumbnail != null) {
                    // OPTIONS_RECYCLE_INPUT lets extractThumbnail recycle the downloaded bitmap,
                    // so only extractBitmap is used afterwards.
                    Bitmap extractBitmap = ThumbnailUtils.extractThumbnail(thumbnail, thumbnailSize, thumbnailSize,
                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                    saveThumbnailFile(extractBitmap, path);
                    ThumbnailCache.getInstance().putBitmap(extractBitmap, path);
                    ThumbnailHolder holder = new ThumbnailHolder(extractBitmap);
                    Handler handler = new ThumbnailHandler(imageViewRef, fileId, fileModel.getFileName());
                    Message message = handler.obtainMessage();
                    message.obj = holder;
                    handler.sendMessage(message);
                } else {
                    DriveDocsLogger.info(TAG, "download icon is null");
                }
            } finally {
                // The flag is reset even when the download throws, so later tasks for this path
                // can retry.
                CloudUrlMap.getBitmapCache().put(path, "false");
            }
        } catch (OutOfMemoryError error) {
            DriveDocsLogger.error(TAG, "run fail");
        } catch (Throwable throwable) {
            DriveDocsLogger.error(TAG, "run throwable: ");
        }
    }
}
