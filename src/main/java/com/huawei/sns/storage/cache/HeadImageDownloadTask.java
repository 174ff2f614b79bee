/*
 * Downloads a user's head image straight into its disk cache file through one shared download
 * manager and reports the outcome through DownloadCallback. getFilePath derives the target file
 * from the request's cache folder, the hashed getUrl5 value and the quality suffix.
 * downloadHeadImage queues the request with a listener, and its failure paths delete the partial
 * file via deleteOnFail. Some outcomes, such as a cancel, a missing download manager or an
 * unexpected exception, end without any callback.
 */
package com.huawei.sns.storage.cache;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.hms.framework.network.download.DownloadConfig;
import com.huawei.hms.framework.network.download.DownloadException;
import com.huawei.hms.framework.network.download.DownloadListener;
import com.huawei.hms.framework.network.download.DownloadManagerBuilder;
import com.huawei.hms.framework.network.download.DownloadRequest;
import com.huawei.hms.framework.network.download.TaskCreator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class HeadImageDownloadTask {
    /**
     * Built once when the class loads and shared by every download, under a random UUID name
     * chosen each time.
     */
    private static final TaskCreator downloader;

    static {
        DownloadManagerBuilder builder = new DownloadManagerBuilder();
        DownloadConfig config = new DownloadConfig();
        config.setTaskThreadNum(30);
        config.setSliceThreadNum(30);
        builder.setContext(AppContext2.getAppContext());
        builder.setName(UUID.randomUUID().toString());
        builder.setThreadCount(2);
        builder.setResumable(false);
        builder.setConfig(config);
        downloader = builder.build();
    }

    /**
     * Builds cacheDir + hash(getUrl5()), canonicalized, then adds the suffix; cacheDir is
     * concatenated directly, so it must end with a separator. For example, cacheDir /h/, hash ab
     * and suffix _sd.jpg give /h/ab_sd.jpg. Returns an empty string if canonicalizing fails.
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

    /**
     * The file name is derived from getUrl5, but the URL that is fetched comes from getUrl.
     */
    public static void downloadHeadImage(UserImageRequest requestInfo, final DownloadCallback downloadCallback) {
        boolean original = requestInfo.isHd();
        String url = requestInfo.getUrl();
        // HD requests append the size=1080 query, and setHd has already switched the suffix to
        // _hd.jpg, so HD and SD files for one URL do not overwrite each other.
        if (original) {
            url += "?size=1080";
        }
        File cacheFile = null;
        try {
            String filePath = getFilePath(requestInfo);
            cacheFile = new File(filePath);
            DownloadRequest task = new DownloadRequest();
            List<String> tmpList = new ArrayList<>();
            tmpList.add(url);
            // The same single URL is used as both the primary and the backup source.
            task.setBackupUrls(tmpList);
            task.setUrls(tmpList);
            task.setFileName(filePath);
            task.setFileSize(0L);
            // cacheFile is not effectively final, so the listener captures this copy instead.
            final File targetFile = cacheFile;
            task.setListener(new DownloadListener() {
                @Override
                public void onStart(DownloadRequest task) {
                    HwsnsLogger.info("HeadImageDownloadTask", "onProgress: ");
                }

                @Override
                public void onFailure(DownloadRequest task, DownloadException e) {
                    downloadCallback.onFail();
                    deleteOnFail(targetFile);
                }

                @Override
                public void onCancel(DownloadRequest task) {
                    HwsnsLogger.info("HeadImageDownloadTask", "updateTaskBean: ");
                }

                @Override
                public void onComplete(DownloadRequest task) {
                    // A completed task without a response is treated as a failure.
                    if (task == null || task.getResponse() == null) {
                        HwsnsLogger.info("HeadImageDownloadTask", "onCompleted, task or task.getResponse() is null.");
                        downloadCallback.onFail();
                        deleteOnFail(targetFile);
                        return;
                    }
                    // An HTTP 304 Not Modified response carries no new image body, so it is
                    // reported as a failure and the file is removed.
                    if (task.getResponse().getCode() == 304) {
                        HwsnsLogger.info("HeadImageDownloadTask", "onCompleted, download image fail.");
                        downloadCallback.onFail();
                        deleteOnFail(targetFile);
                        return;
                    }
                    downloadCallback.onSuccess();
                }
            });

            // Without a download manager the method returns silently and the callback is never
            // invoked.
            if (downloader == null) {
                return;
            }

            try {
                HwsnsLogger.info("HeadImageDownloadTask", "downloadManager createTask: " + downloader.createTask(task));
            } catch (DownloadException e) {
                HwsnsLogger.error("HeadImageDownloadTask", "DownloadException: " + e.getClass().getSimpleName());
                // Error code 1103 is only logged: onFail is not called and the file is kept. Any
                // other code fails the request.
                if (e.getErrorCode() != 1103) {
                    downloadCallback.onFail();
                    deleteOnFail(cacheFile);
                }
            }
        } catch (Throwable e) {
            FileUtil2.deleteFileSafe(cacheFile);
            HwsnsLogger.warn("HeadImageDownloadTask", "processBitmap failed");
        }
    }

    /**
     * Logs the failure and deletes the target file; each failure path that the listener or
     * createTask reports goes through here.
     */
    private static void deleteOnFail(File cacheFile) {
        HwsnsLogger.warn("HeadImageDownloadTask", "download image failed");
        FileUtil2.deleteFileSafe(cacheFile);
    }

    public interface DownloadCallback {
        void onSuccess();

        void onFail();
    }
}
