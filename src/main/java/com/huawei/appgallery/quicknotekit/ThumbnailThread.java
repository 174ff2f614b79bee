/*
 * Builds one thumbnail for one file on a worker thread and posts it, or a default icon id, to up
 * to two ImageViews through a ThumbnailHandler message. run() looks in the in-memory
 * ThumbnailCache first. On a miss, getThumbnail() tries the DiskBitmapCache and then decodes the
 * file: mediaType 0 goes through loadThumbnail and the image decoders, and mediaType 2 through
 * createVideoThumbnail and the MediaStore lookup. The isVideo flag, read throughout, picks the
 * MediaStore thumbnail kind and the crop sizes. Views are held weakly, and run() clears filePath
 * on every exit, so later work on the same instance sees a null path.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.huawei.appgallery.drive.docs.model.OperationState;
import com.huawei.appgallery.drive.docs.model.cloud.FileCache;
import com.huawei.appgallery.drive.docs.utils.ActivityHolder;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.drive.docs.utils.DocumentFileHelper;
import com.huawei.appgallery.drive.docs.utils.ViewFinder;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Locale;

public class ThumbnailThread implements Runnable {
    /**
     * Only the row id is read from MediaStore; that id then selects the stored video thumbnail.
     */
    private static final String[] PROJECTION = {"_id"};
    /**
     * Files shorter than this many bytes first try a direct full decode in decodeImageFile; longer
     * ones go straight to createImageThumbnail and are written to the disk cache.
     */
    protected int maxFileSize = 10240;
    /**
     * Edge in pixels: images whose bounds both fit within it are decoded unscaled, and image
     * thumbnails built with isVideo set are cropped to this square.
     */
    protected int thumbnailSize = 96;
    /**
     * Selects MediaStore kind 1 over 3 in getMediaKind, and turns on the 100x57 crop scaled by the
     * default ratio for video thumbnails.
     */
    protected boolean isVideo = false;
    /**
     * Sent as arg1 of every result message; reset to -1 when the primary view has been collected.
     */
    protected int position = -1;
    /**
     * 0 routes to the image path and 2 to the video path in getThumbnail and getDefaultIconRes;
     * other values get no decoded bitmap, only a file-type icon.
     */
    private byte mediaType = -1;
    /**
     * Hash of fileCache taken at construction; run() compares it with the current hash before
     * logging a missing bitmap.
     */
    private int fileHashCode = -1;
    /**
     * Passed unchanged to the ThumbnailCache get and put calls in run().
     */
    private boolean refresh = false;
    private FileCache fileCache;
    private String filePath;
    /**
     * Held weakly so a pending task does not keep a detached view from being collected; a cleared
     * reference stops delivery.
     */
    private WeakReference<ImageView> imageViewRef;
    private WeakReference<ImageView> secondaryImageViewRef;

    /**
     * Single-view form: secondaryImageViewRef stays null, so deliverBitmapToView always builds the
     * one-view handler.
     */
    public ThumbnailThread(byte mediaType, int position, FileCache fileCache, String filePath, ImageView imageView) {
        this.fileCache = fileCache;
        this.fileHashCode = this.fileCache != null ? this.fileCache.hashCode() : -1;
        this.filePath = filePath;
        this.mediaType = mediaType;
        this.imageViewRef = new WeakReference<>(imageView);
        this.position = position;
    }

    /**
     * Two-view form; if the second view is collected before delivery, the one-view handler is used
     * instead.
     */
    public ThumbnailThread(byte mediaType, int position, FileCache fileCache, String filePath, ImageView imageView, ImageView secondImageView) {
        this.fileCache = fileCache;
        this.fileHashCode = this.fileCache != null ? this.fileCache.hashCode() : -1;
        this.filePath = filePath;
        this.mediaType = mediaType;
        this.imageViewRef = new WeakReference<>(imageView);
        this.secondaryImageViewRef = new WeakReference<>(secondImageView);
        this.position = position;
    }

    /**
     * Returns a raw, not yet rounded, sample size from decoded bounds; -1 for either limit means
     * that limit is not set. maxSize is the factor that keeps the pixel count within
     * maxNumOfPixels, minSize the largest factor that keeps both sides at or above helpLimit, and
     * maxSize wins when larger. Example: 4000x3000 with limit 96 and 16384 pixels gives maxSize
     * ceil(sqrt(732.4)) = 28 and minSize min(41, 31) = 31, so 31 is returned.
     */
    private static int calculateSampleSize(BitmapFactory.Options opt, int helpLimit, int maxNumOfPixels) {
        int maxSize;
        int minSize;
        double srcWidth = opt.outWidth;
        double srcHeight = opt.outHeight;
        if (maxNumOfPixels == -1) {
            maxSize = 1;
        } else {
            maxSize = (int) Math.ceil(Math.sqrt((srcWidth * srcHeight) / maxNumOfPixels));
        }
        if (helpLimit == -1) {
            minSize = 128;
        } else {
            minSize = (int) Math.min(Math.floor(srcWidth / helpLimit), Math.floor(srcHeight / helpLimit));
        }
        // An image smaller than helpLimit gives minSize 0, so it lands here; 100x80 with the same
        // limits returns maxSize 1.
        if (minSize < maxSize) {
            return maxSize;
        }
        if (maxNumOfPixels == -1 && helpLimit == -1) {
            return 1;
        }
        return helpLimit == -1 ? maxSize : minSize;
    }

    /**
     * Looks the file up by its _data path in the external video MediaStore and returns the stored
     * thumbnail. It returns null when the full-screen flag is set, the context is null, no row
     * matches or the lookup fails. Every path closes the cursor; a RuntimeException or other
     * Exception is logged and returns whatever bitmap was already made, while any other Throwable
     * is rethrown.
     */
    private Bitmap loadVideoThumbnailFromMediaStore(Context context) {
        Bitmap bitmap = null;
        if (ActivityHolder.isFullScreen()) {
            return null;
        }
        if (context == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            ContentResolver cr = context.getContentResolver();
            int id = 0;
            String where = "_data = ? ";
            String[] selectionArgs = new String[]{this.filePath};
            cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, where, selectionArgs, null);
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }
            // With several matching rows the loop leaves id at the last row's value.
            for (boolean candidateExist = cursor.moveToFirst(); candidateExist; candidateExist = cursor.moveToNext()) {
                id = cursor.getInt(cursor.getColumnIndex("_id"));
            }
            // Kind 1 or 3 comes from getMediaKind; these are MediaStore's MINI_KIND and
            // MICRO_KIND.
            bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, id, getMediaKind(this.isVideo), null);
            if (this.isVideo && isBitmapValid(bitmap)) {
                float ration = ActivityHolder.getDefaultRatio();
                // Option 2 is ThumbnailUtils.OPTIONS_RECYCLE_INPUT, so the uncropped bitmap is
                // recycled by the call.
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, (int) (100.0f * ration), (int) (ration * 57.0f), 2);
            }
            if (cursor == null) {
                return bitmap;
            }
            cursor.close();
            return bitmap;
        } catch (RuntimeException e) {
            AppLog.error("AbsThumbnailThread", "getVideoThumbnail() RuntimeException: ");
            if (cursor == null) {
                return bitmap;
            }
            cursor.close();
            return bitmap;
        } catch (Exception e2) {
            AppLog.error("AbsThumbnailThread", "getVideoThumbnail() Exception: ");
            if (cursor == null) {
                return bitmap;
            }
            cursor.close();
            return bitmap;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Decodes only images small enough to need no scaling: it reads bounds first and, when both
     * sides are within thumbnailSize, decodes the whole file from a new stream at sample size 1.
     * Larger images give null, so loadThumbnail falls back to createImageThumbnail. Exceptions are
     * logged and also give null, and the stream is closed on each path.
     */
    private Bitmap decodeImageFile(File file) {
        FileInputStream fis = null;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(FileDescriptorFactory.getFilePath(file), opt);
            int srcWidth = opt.outWidth;
            int srcHeight = opt.outHeight;
            if (srcWidth <= this.thumbnailSize && srcHeight <= this.thumbnailSize) {
                opt.inJustDecodeBounds = false;
                opt.inSampleSize = 1;
                fis = DocumentFileHelper.newFileInputStream(file);
                Bitmap bitmap = BitmapFactory.decodeStream(fis, null, opt);
                if (fis == null) {
                    return bitmap;
                }
                try {
                    fis.close();
                    return bitmap;
                } catch (IOException e) {
                    AppLog.error("AbsThumbnailThread", "closeFile: IOException");
                    return bitmap;
                }
            } else if (fis == null) {
                return null;
            } else {
                try {
                    fis.close();
                    return null;
                } catch (IOException e2) {
                    AppLog.error("AbsThumbnailThread", "closeFile: IOException");
                    return null;
                }
            }
        } catch (RuntimeException e3) {
            AppLog.error("AbsThumbnailThread", "decodeFile RuntimeException: ");
            if (fis == null) {
                return null;
            }
            try {
                fis.close();
                return null;
            } catch (IOException e22) {
                AppLog.error("AbsThumbnailThread", "closeFile: IOException");
                return null;
            }
        } catch (Exception e4) {
            AppLog.error("AbsThumbnailThread", "decodeFile Exception");
            if (fis == null) {
                return null;
            }
            try {
                fis.close();
                return null;
            } catch (IOException e222) {
                AppLog.error("AbsThumbnailThread", "closeFile: IOException");
                return null;
            }
        } catch (Throwable th) {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e2222) {
                    AppLog.error("AbsThumbnailThread", "closeFile: IOException");
                }
            }
            throw th;
        }
    }

    /**
     * Kind 1 uses 320 as the side limit and 196608 as the pixel limit for calculateSampleSize;
     * other kinds use 96 and 16384. When ChecksumHelper reports offset 100, the EXIF route is
     * tried first. Otherwise, or if that yields nothing, the file is decoded through one
     * descriptor, bounds first, at the rounded sample size in ARGB_8888. Kind 3 results are
     * center-cropped to 96x96 with the input recycled.
     */
    public static Bitmap createImageThumbnail(String filePath, int kind) {
        Bitmap bitmap = null;
        boolean isVideo = kind == 1;
        int maxDim = isVideo ? 320 : 96;
        int targetSize = isVideo ? 196608 : 16384;
        FileInputStream fileStream = null;
        BitmapHolder holder = new BitmapHolder();
        OperationState state = ChecksumHelper.getFileTypeInfo(filePath, false);
        if (state != null && state.getOffset() == 100) {
            createThumbnailFromExif(filePath, maxDim, targetSize, holder);
            bitmap = holder.bitmap;
        }
        if (bitmap == null) {
            try {
                fileStream = new FileInputStream(filePath);
                FileDescriptor fd = fileStream.getFD();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFileDescriptor(fd, null, options);
                // A failed bounds decode leaves width or height at -1; returning here still closes
                // the stream through the finally block.
                if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
                    return null;
                }
                // Example: a 4000x3000 photo with kind 3 gets raw size 31, rounded to 32, giving a
                // decode about 125 pixels wide before the crop.
                options.inSampleSize = computePowerOfTwoSampleSize(options, maxDim, targetSize);
                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
            } catch (IOException e) {
                AppLog.error("AbsThumbnailThread", "createImageThumbnail error: IOException");
            } finally {
                closeStream(fileStream);
            }
        }
        return kind == 3 ? ThumbnailUtils.extractThumbnail(bitmap, 96, 96, 2) : bitmap;
    }

    /**
     * Called on every exit of run().
     */
    private void clearFilePath() {
        this.filePath = null;
    }

    /**
     * Skips null and already recycled bitmaps, so either argument may be null.
     */
    private void recycleBitmaps(Bitmap bitmap1, Bitmap bitmap2) {
        if (bitmap1 != null && !bitmap1.isRecycled()) {
            bitmap1.recycle();
        }
        if (bitmap2 != null && !bitmap2.isRecycled()) {
            bitmap2.recycle();
        }
    }

    private static void closeStream(FileInputStream fis) {
        if (fis != null) {
            try {
                fis.close();
            } catch (IOException e) {
                AppLog.error("AbsThumbnailThread", "closefis error: IOException");
            }
        }
    }

    /**
     * Decodes either the embedded EXIF thumbnail or the file itself, whichever is at least as wide
     * after sampling with the same limits, and stores it in holder; the EXIF copy wins ties.
     * Without a path, holder is left unchanged, and an unreadable EXIF block falls back to the
     * file.
     */
    private static void createThumbnailFromExif(String filePath, int targetSize, int maxPixels, BitmapHolder holder) {
        if (filePath != null) {
            byte[] thumbData = null;
            try {
                thumbData = new ExifInterface(filePath).getThumbnail();
            } catch (IOException e) {
                AppLog.error("AbsThumbnailThread", "createThumbnailFromEXIF error:IOException");
            }
            Bitmap bitmap = null;
            BitmapFactory.Options exifOptions = new BitmapFactory.Options();
            BitmapFactory.Options fileOptions = new BitmapFactory.Options();
            int thumbWidth = 0;
            if (thumbData != null) {
                exifOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length, exifOptions);
                exifOptions.inSampleSize = computePowerOfTwoSampleSize(exifOptions, targetSize, maxPixels);
                thumbWidth = exifOptions.outWidth / exifOptions.inSampleSize;
            }
            fileOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, fileOptions);
            fileOptions.inSampleSize = computePowerOfTwoSampleSize(fileOptions, targetSize, maxPixels);
            // Example with limits 96 and 16384: a 160x120 EXIF thumbnail samples by 2 to width 80,
            // and a 4000x3000 original by 32 to width 125, so the file itself is decoded.
            int originalWidth = fileOptions.outWidth / fileOptions.inSampleSize;
            // Prefer the embedded EXIF thumbnail when it is at least as wide as the sampled original
            if (thumbData == null || thumbWidth < originalWidth) {
                fileOptions.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(filePath, fileOptions);
            } else {
                exifOptions.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length, exifOptions);
            }
            holder.bitmap = bitmap;
        }
    }

    // Rounds the sample size up to a power of two, or to a multiple of 8 above 8.
    private static int computePowerOfTwoSampleSize(BitmapFactory.Options opts, int limit, int maxPixels) {
        // Example: raw size 5 rounds up to 8 and 31 to 32; sizes from 1 to 8 become 1, 2, 4 or 8.
        int initSize = calculateSampleSize(opts, limit, maxPixels);
        if (initSize <= 8) {
            int sampleSize = 1;
            while (sampleSize < initSize) {
                sampleSize <<= 1;
            }
            return sampleSize;
        }
        return ((initSize + 7) / 8) * 8;
    }

    /**
     * Returns the MediaStore thumbnail kind, MINI_KIND 1 when isVideo is set and MICRO_KIND 3
     * otherwise; createImageThumbnail reads the same numbers.
     */
    private int getMediaKind(boolean isVideo) {
        return isVideo ? 1 : 3;
    }

    /**
     * Checks the disk cache before decoding. On a miss, mediaType 0 decodes the image and 2 builds
     * the video thumbnail; other types yield null, which run() turns into an icon. On a video hit,
     * the cached bitmap is replaced by a rounded-corner copy and recycled.
     */
    private Bitmap getThumbnail() {
        Bitmap bitmap;
        DiskBitmapCache bitmapCache = DiskBitmapCache.getInstance();
        Bitmap bitmap2 = bitmapCache.loadBitmap(filePath, isVideo);
        if (bitmap2 == null || bitmap2.isRecycled()) {
            if (this.mediaType == (byte) 0) {
                bitmap2 = loadThumbnail();
            } else if (this.mediaType == (byte) 2) {
                bitmap2 = createVideoThumbnail(AppContext2.getAppContext());
            } else {
                bitmap2 = null;
            }
        } else if (this.mediaType == (byte) 2) {
            bitmap = CommonUtil.roundCorners(bitmap2);
            bitmap2.recycle();
            bitmap2 = bitmap;
        }
        return bitmap2;
    }

    /**
     * Tries MediaStore first. With isVideo set it goes straight to decoding a frame with
     * ThumbnailUtils and cropping it; otherwise it queries MediaStore a second time before
     * decoding a frame. The chosen bitmap gets rounded corners, the rounded copy is saved to the
     * disk cache asynchronously and returned, and the source is recycled. An exception, including
     * interruption of the sleep, is logged and returns the rounded copy if one was made, otherwise
     * null.
     */
    private Bitmap createVideoThumbnail(Context context) {
        if (context == null) {
            return null;
        }
        Bitmap bitmap = null;
        Bitmap roundedbitmap = null;
        try {
            bitmap = loadVideoThumbnailFromMediaStore(context);
            float ration;
            if (bitmap == null) {
                if (this.isVideo) {
                    // Clears the flag that makes loadVideoThumbnailFromMediaStore return null,
                    // before the frame is decoded here.
                    ActivityHolder.setFullScreen(false);
                    bitmap = ThumbnailUtils.createVideoThumbnail(this.filePath, getMediaKind(this.isVideo));
                    ration = ActivityHolder.getDefaultRatio();
                    // Option 2 recycles the uncropped frame.
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, (int) (100.0f * ration), (int) (ration * 57.0f), 2);
                } else {
                    // Query the media store once more after a short delay before decoding the file itself
                    Thread.sleep(2000);
                    bitmap = loadVideoThumbnailFromMediaStore(context);
                    if (bitmap == null) {
                        ActivityHolder.setFullScreen(false);
                        bitmap = ThumbnailUtils.createVideoThumbnail(this.filePath, getMediaKind(this.isVideo));
                    }
                }
                if (bitmap == null) {
                    recycleBitmaps(bitmap, roundedbitmap);
                    return null;
                }
            }
            if (!isBitmapValid(bitmap)) {
                recycleBitmaps(bitmap, roundedbitmap);
                return null;
            }
            roundedbitmap = CommonUtil.roundCorners(bitmap);
            DiskBitmapCache.getInstance().saveBitmapAsync(roundedbitmap, this.filePath, this.isVideo);
            recycleBitmaps(bitmap, null);
            return roundedbitmap;
        } catch (RuntimeException e) {
            AppLog.error("AbsThumbnailThread", "getVideoThumbnailExt():RuntimeException ");
            recycleBitmaps(bitmap, null);
            return roundedbitmap;
        } catch (Exception e2) {
            AppLog.error("AbsThumbnailThread", "getVideoThumbnailExt Exception");
            recycleBitmaps(bitmap, null);
            return roundedbitmap;
        } catch (Throwable th) {
            recycleBitmaps(bitmap, null);
            throw th;
        }
    }

    /**
     * True only for a non-null bitmap that has not been recycled.
     */
    private boolean isBitmapValid(Bitmap thumb) {
        return thumb == null || thumb.isRecycled() ? false : true;
    }

    /**
     * Returns null when the path is not an existing regular file. Short files try decodeImageFile
     * and fall back to createImageThumbnail. Other files use createImageThumbnail directly, get
     * their orientation corrected when the name ends in .jpg, .jpeg, .dng, .heic or .heif
     * (case-insensitively under the default locale), and are saved to the disk cache. The
     * short-file result is not saved to disk.
     */
    private Bitmap loadThumbnail() {
        Bitmap bitmap = null;
        File file = DocumentFileHelper.newFileByPath(this.filePath);
        if (file.exists() && file.isFile()) {
            boolean editRequest;
            if (file.length() < this.maxFileSize) {
                bitmap = decodeImageFile(file);
                if (bitmap == null) {
                    bitmap = createImageThumbnail(this.filePath, getMediaKind(this.isVideo));
                    if (this.isVideo) {
                        bitmap = ThumbnailUtils.extractThumbnail(bitmap, this.thumbnailSize, this.thumbnailSize, 2);
                    }
                }
            } else {
                bitmap = createImageThumbnail(this.filePath, getMediaKind(this.isVideo));
                if (this.isVideo) {
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, this.thumbnailSize, this.thumbnailSize, 2);
                }
                boolean isJpeg = this.filePath.toLowerCase(Locale.getDefault()).endsWith(".jpg") || this.filePath.toLowerCase(Locale.getDefault()).endsWith(".jpeg");
                boolean isHeifAndDng = this.filePath.toLowerCase(Locale.getDefault()).endsWith(".dng") || this.filePath.toLowerCase(Locale.getDefault()).endsWith(".heic") || this.filePath.toLowerCase(Locale.getDefault()).endsWith(".heif");
                // Orientation is only adjusted for a non-null bitmap.
                if (bitmap != null && (isJpeg || isHeifAndDng)) {
                    editRequest = true;
                } else {
                    editRequest = false;
                }
                if (editRequest) {
                    bitmap = ViewFinder.fixOrientation(bitmap, this.filePath);
                }
                DiskBitmapCache.getInstance().saveBitmapAsync(bitmap, this.filePath, this.isVideo);
            }
        }
        return bitmap;
    }

    /**
     * Picks the fallback icon for run(): a play icon or a generic video icon for mediaType 2
     * depending on isVideo, a picture icon for 0, and for other types the icon ChecksumHelper maps
     * from the file path.
     */
    private int getDefaultIconRes() {
        if (this.mediaType == (byte) 2) {
            if (this.isVideo) {
                return KitDrawables.docskit_hidisk_ic_play_default_new;
            }
            return KitDrawables.docskit_hidisk_icon_video;
        } else if (this.mediaType == (byte) 0) {
            return KitDrawables.docskit_hidisk_icon_picture;
        } else {
            return ChecksumHelper.getFileIconId(this.filePath, false);
        }
    }

    /**
     * Sends a decoded bitmap; -1 marks that no icon id is carried.
     */
    protected void deliverBitmap(Bitmap bitmap) {
        deliverBitmapToView(bitmap, -1);
    }

    /**
     * Sends nothing and resets position to -1 when the primary view is gone. The two-view handler,
     * which also gets mediaType, is used only while the secondary view is still reachable.
     */
    protected void deliverBitmapToView(Bitmap thumb, int defResId) {
        ImageView imageView;
        ImageView image = null;
        if (this.imageViewRef == null) {
            imageView = null;
        } else {
            imageView = this.imageViewRef.get();
        }
        if (this.secondaryImageViewRef != null) {
            image = this.secondaryImageViewRef.get();
        }
        if (imageView == null) {
            this.position = -1;
            return;
        }
        sendResultMessage(image == null ? new ThumbnailHandler(this.imageViewRef, this.filePath) : new ThumbnailHandler(this.imageViewRef, this.filePath, this.secondaryImageViewRef, this.mediaType), thumb, defResId);
    }

    /**
     * Message 3 carries the bitmap in obj; message 4 carries the icon resource id in arg2 and no
     * bitmap. Both carry position in arg1, and defResId -1 selects message 3.
     */
    protected void sendResultMessage(Handler mHandler, Bitmap thumb, int defResId) {
        Message msg = mHandler.obtainMessage();
        if (defResId == -1) {
            msg.what = 3;
            msg.arg1 = this.position;
            msg.obj = thumb;
        } else {
            msg.what = 4;
            msg.arg1 = this.position;
            msg.arg2 = defResId;
        }
        mHandler.sendMessage(msg);
    }

    public void setRefresh(boolean isRefresh) {
        this.refresh = isRefresh;
    }

    /**
     * Looks up the memory cache, fills it from getThumbnail on a miss, and posts either the bitmap
     * or the default icon id. A non-null but recycled bitmap is posted as neither. Every outcome,
     * including OutOfMemoryError and any other Throwable, is logged where caught and ends with
     * filePath cleared; nothing is rethrown.
     */
    @Override
    public void run() {
        Bitmap bitmap = null;
        ThumbnailCache bitmapCache2 = ThumbnailCache.getInstance();
        try {
            bitmap = bitmapCache2.getBitmapFlagged(this.filePath, this.isVideo, this.refresh);
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = getThumbnail();
                if (!(bitmap == null || bitmap.isRecycled())) {
                    bitmapCache2.putBitmapFlagged(bitmap, this.filePath, this.isVideo, this.refresh);
                }
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                deliverBitmap(bitmap);
            } else if (bitmap == null) {
                int resourcesId = getDefaultIconRes();
                // Logs only while fileCache still has the hash it had at construction.
                if (this.fileCache != null && this.fileHashCode == this.fileCache.hashCode()) {
                    AppLog.error("AbsThumbnailThread", "mBitmap==null");
                }
                deliverBitmapToView(null, resourcesId);
            }
            clearFilePath();
        } catch (OutOfMemoryError e) {
            AppLog.error("AbsThumbnailThread", "run fail OutOfMemoryError");
            clearFilePath();
        } catch (Exception e2) {
            AppLog.error("AbsThumbnailThread", "run() Exception");
            clearFilePath();
        } catch (Throwable th) {
            AppLog.error("AbsThumbnailThread", "Throwable Throwable");
            clearFilePath();
        }
    }

    /**
     * Lets the static EXIF helper hand its decoded bitmap back to createImageThumbnail, which
     * reads null when nothing was decoded.
     */
    private static class BitmapHolder {
        public Bitmap bitmap;
    }
}
