package com.huawei.sns.storage.cache;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.hms.framework.network.download.DownloadException;
import com.huawei.hms.framework.network.download.a;
import com.huawei.hms.framework.network.download.b;
import com.huawei.hms.framework.network.download.c;
import com.huawei.hms.framework.network.download.f;
import com.huawei.hms.framework.network.download.g;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class HeadImageDownloadTask {
    /**
     * Built once when the class loads and shared by every download; stays null only if the builder
     * returns null.
     */
    private static final a downloader;

    static {
        c builder = new c();
        b config = new b();
        config.a(30);
        config.b(30);
        builder.a(AppContext2.getAppContext());
        builder.a(UUID.randomUUID().toString());
        builder.a(2);
        builder.a(false);
        builder.a(config);
        downloader = builder.a();
    }

    /**
     * Same naming as HeadImageFetcher.downloadImage: canonical(cacheDir + hash(getUrl5())) +
     * suffix. Returns "" if canonicalisation fails.
     */
    private static String getFilePath(UserImageRequest requestInfo) {
        String hashkey = ImageCache.hashKey(requestInfo.getUrl5());
        String suffix = requestInfo.getSuffix();
        File cacheFile = new File(requestInfo.getCacheDir() + hashkey);
        String diskCacheFilePath = "";
        try {
            diskCacheFilePath = cacheFile.getCanonicalPath() + suffix;
        } catch (IOException e) {
            HwsnsLogger.error("HeadImageDownloadTask", "getFilePath error");
        }
        return diskCacheFilePath;
    }

    public static void downloadHeadImage(UserImageRequest requestInfo, final DownloadCallback downloadCallback) {
        boolean original = requestInfo.isHd();
        // The request goes to getUrl(), while the file name hashes getUrl5(). HD requests get
        // "?size=1080", as in getSizedUrl.
        String url = requestInfo.getUrl();
        if (original) {
            url += "?size=1080";
        }
        File cacheFile = null;
        try {
            String filePath = getFilePath(requestInfo);
            cacheFile = new File(filePath);
            f task = new f();
            List<String> tmpList = new ArrayList<>();
            tmpList.add(url);
            task.b(tmpList);
            task.a(tmpList);
            task.a(filePath);
            task.d(0L);
            // Copy for the anonymous listener, because cacheFile is reassigned and so is not
            // effectively final.
            final File targetFile = cacheFile;
            task.a(new g() {
                @Override
                public void a(f task) {
                    HwsnsLogger.info("HeadImageDownloadTask", "onProgress: ");
                }

                @Override
                public void a(f task, DownloadException e) {
                    downloadCallback.onFail();
                    deleteOnFail(targetFile);
                }

                @Override
                public void b(f task) {
                    HwsnsLogger.info("HeadImageDownloadTask", "updateTaskBean: ");
                }

                // A completion with no result object, or with code 304, counts as failure and
                // removes the file; any other completion is reported as success.
                @Override
                public void c(f task) {
                    if (task == null || task.h() == null) {
                        HwsnsLogger.info("HeadImageDownloadTask", "onCompleted, task or task.getResponse() is null.");
                        downloadCallback.onFail();
                        deleteOnFail(targetFile);
                        return;
                    }
                    if (task.h().b() == 304) {
                        HwsnsLogger.info("HeadImageDownloadTask", "onCompleted, download image fail.");
                        downloadCallback.onFail();
                        deleteOnFail(targetFile);
                        return;
                    }
                    downloadCallback.onSuccess();
                }
            });

            // Without a downloader neither callback fires.
            if (downloader == null) {
                return;
            }

            try {
                HwsnsLogger.info("HeadImageDownloadTask", "downloadManager createTask: " + downloader.a(task));
            } catch (DownloadException e) {
                HwsnsLogger.error("HeadImageDownloadTask", "DownloadException: " + e.getClass().getSimpleName());
                // Error code 1103 neither reports failure nor deletes the file; every other code
                // does both.
                if (e.getErrorCode() != 1103) {
                    downloadCallback.onFail();
                    deleteOnFail(cacheFile);
                }
            }
        } catch (Throwable e) {
            // Any other throwable removes the file but calls no callback.
            FileUtil2.deleteFileSafe(cacheFile);
            HwsnsLogger.warn("HeadImageDownloadTask", "processBitmap failed");
        }
    }

    private static void deleteOnFail(File cacheFile) {
        HwsnsLogger.warn("HeadImageDownloadTask", "download image failed");
        FileUtil2.deleteFileSafe(cacheFile);
    }

    public interface DownloadCallback {
        void onSuccess();

        void onFail();
    }
}
