/*
 * Specializes ImageFetcher for head images. Every bitmap that comes from fetchBitmap,
 * fetchBitmapWithKey or decodeFromDisk is redrawn into a fresh bitmap and made round through
 * BitmapDecoder before it is returned. The class also downloads a request's image into the same
 * disk file name that HeadImageDownloadTask uses, and can delete the cached head file for a given
 * URL and quality.
 */
package com.huawei.sns.storage.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.BitmapDecoder;
import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;

import java.io.File;
import java.io.IOException;

class HeadImageFetcher extends ImageFetcher {
    /**
     * Supplies the Resources used when bitmaps are wrapped in a BitmapDrawable.
     */
    private Context mContext6;

    HeadImageFetcher(Context context) {
        super(context);
        this.mContext6 = context;
    }

    /**
     * Returns null when the intrinsic width is not positive. Otherwise it draws the drawable at
     * its intrinsic size, using ARGB_8888 to keep alpha when the drawable is not opaque and the
     * smaller RGB_565 when it is.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable.getIntrinsicWidth() <= 0) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * A null source stays null, and if the redraw yields null the result is null rather than the
     * source, so a successful parent fetch can still come back as null.
     */
    private Bitmap transformBitmap(Bitmap srcBitmap) {
        Bitmap tmpBitmap = srcBitmap;
        if (srcBitmap != null) {
            tmpBitmap = drawableToBitmap(new BitmapDrawable(mContext6.getResources(), srcBitmap));
            if (tmpBitmap != null) {
                tmpBitmap = BitmapDecoder.toRoundBitmap(tmpBitmap);
            }
        }
        return tmpBitmap;
    }

    @Override
    protected Bitmap fetchBitmap(Object data) {
        return transformBitmap(super.fetchBitmap(data));
    }

    @Override
    protected Bitmap fetchBitmapWithKey(Object data, String cacheDir) {
        return transformBitmap(super.fetchBitmapWithKey(data, cacheDir));
    }

    /**
     * Skips requests with no getUrl5 value. The target is the canonical cacheDir + hash(getUrl5())
     * plus the suffix, and a failed download deletes whatever was written so that no partial file
     * remains under the cache name.
     */
    void downloadImage(UserImageRequest requestInfo) {
        if (requestInfo == null) {
            return;
        }
        String portraitUrl = requestInfo.getUrl5();
        if (TextUtils.isEmpty(portraitUrl)) {
            return;
        }
        String hashkey = ImageCache.hashKey(portraitUrl);
        File cacheFile = new File(requestInfo.getCacheDir() + hashkey);
        String diskCacheFilePath;
        try {
            diskCacheFilePath = cacheFile.getCanonicalPath() + requestInfo.getSuffix();
        } catch (IOException e) {
            // Nothing is downloaded when there is no canonical path.
            HwsnsLogger.warn("ImageFetcher", "downloadImage getCanonicalPath IOException");
            return;
        }

        cacheFile = new File(diskCacheFilePath);
        if (FileDownloader.downloadToFile(this, portraitUrl, cacheFile)) {
            HwsnsLogger.info("ImageFetcher", "downloadImage success.");
        } else {
            FileUtil2.deleteFileSafe(cacheFile);
            HwsnsLogger.info("ImageFetcher", "downloadImage failed.");
        }
    }

    @Override
    protected void writeCache(String memKey, String diskKey) {
        super.writeCache(memKey, diskKey);
    }

    /**
     * Rebuilds the file name that setHd and downloadImage produce: cachePath /h/, hash ab and isHd
     * true give /h/ab_hd.jpg. cachePath must end with a separator. An empty URL or a missing file
     * makes this a no-op, and a failed delete is only logged at debug level.
     */
    protected void cleanHeadBitmap(String cachePath, String url, boolean isHd) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String hashkey = ImageCache.hashKey(url);
        String suffix = isHd ? "_hd.jpg" : "_sd.jpg";
        String diskCacheFilePath = cachePath + hashkey;
        File cacheFile = new File(diskCacheFilePath + suffix);
        if (!cacheFile.exists()) {
            return;
        }
        boolean b = cacheFile.delete();
        HwsnsLogger.debug("ImageFetcher", "cleanHeadBitmapFromDiskCache: Delete file result is " + b);
    }

    @Override
    public Bitmap decodeFromDisk(Object data) {
        return transformBitmap(super.decodeFromDisk(data));
    }
}
