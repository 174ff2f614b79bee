/*
 * Downloads one model file from a URL into a target file, either as one streamed GET or split into
 * up to three byte ranges fetched by RangeDownloadThread workers that write into the same file.
 * download chooses the mode. The single mode streams in the caller's thread. The multi mode sends
 * a full GET to learn the size, presizes the file, then starts workers that report bytes back
 * through addDownloadedBytes and errors through markFailed. Progress, success and failure all
 * reach the caller through the listener, and comparing downloadedSize with totalSize decides
 * completion.
 */
package com.huawei.hms.mlsdk.model.download.okhttp;

import com.huawei.hms.ml.common.utils.SmartLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * single download manager
 *
 */
public class OkHttpDownloader {
    /**
     * Upper bound on the number of ranges. Small files can need fewer; see startRangeThreads.
     */
    private static final int MULTI_THREAD_NUM = 3;

    /**
     * Static, like lastPercent, so this progress-throttling state is shared by every downloader
     * instance and every thread rather than kept per download.
     */
    private static boolean progressLogged;

    private static int lastPercent;

    private String url;

    private String modelName;

    private File targetFile;

    private DownloadListener listener;

    private boolean downloading = false;

    private boolean failed = false;

    private long downloadedSize = 0;

    private long totalSize = 0;

    /**
     * constructor
     *
     * @param modelName model name
     * @param url       model url
     * @param dstFile   model target file
     * @param listener  DownloadListener
     */
    public OkHttpDownloader(String modelName, String url, File dstFile, DownloadListener listener) {
        this.modelName = modelName;
        this.url = url;
        this.targetFile = dstFile;
        this.listener = listener;
    }

    /**
     * A new percentage is reported only when the call before it saw no change. For example,
     * percents 5, 5, 6 report 6: the second 5 sets progressLogged, and the 6 then logs, notifies
     * and clears it. Percents 5, 6, 7 with no repeats report nothing.
     */
    private void updateProgress(long current, long total) {
        // The multiplication is done in long before dividing. For example, 1,536 of 4,096 bytes
        // gives 153,600 / 4,096 = 37 after truncation.
        int percent = (int) (current * 100 / total);
        if (percent != lastPercent) {
            if (progressLogged) {
                SmartLog.i("MLSDK_MODEL_OkHttpDownloader", "model(" + modelName + ") already download: " + percent + "%");
                if (listener != null) {
                    listener.onDownloadProgress(current, total);
                }
                progressLogged = false;
            }
        } else {
            progressLogged = true;
        }
        lastPercent = percent;
    }

    /**
     * Sends a plain GET only to learn the content length. The body is not read here; the worker
     * threads request the ranges afresh.
     */
    private void multiThreadDownload(OkHttpClient client) {
        Request.Builder request = new Request.Builder();
        request.url(url);
        request.get();
        Request build = request.build();
        Call call = client.newCall(build);
        // Use synchronous request to start download.
        Response response;
        // Set before the request so that isDownloading reports the task as busy during the size
        // probe.
        downloading = true;
        try {
            response = call.execute();
            if (response.code() != 200) {
                SmartLog.e("MLSDK_MODEL_OkHttpDownloader", "multiThreadDownload response: " + response.toString());
                notifyFailure(new Exception("multiThreadDownload failed"));
                return;
            }
        } catch (IOException e) {
            SmartLog.e("MLSDK_MODEL_OkHttpDownloader", "multiThreadDownload failed: " + e.getMessage());
            notifyFailure(new Exception("multiThreadDownload failed"));
            return;
        }

        try {
            ResponseBody responseBody = response.body();
            long length = responseBody.contentLength();
            // Zero or below, which includes OkHttp's -1 for an unknown length, leaves nothing to
            // split, so the download fails.
            if (length <= 0) {
                notifyFailure(new Exception("Unknown file size"));
                return;
            }
            RandomAccessFile localFile;
            localFile = new RandomAccessFile(targetFile, "rw");
            // totalSize is taken only when still unset. Presizing the file lets each range thread
            // seek to its own offset and write there.
            if (totalSize == 0) {
                totalSize = responseBody.contentLength();
                localFile.setLength(totalSize);
            }
            localFile.close();
            // Returns once the workers are started. Completion is signalled later from
            // addDownloadedBytes, on a worker thread.
            startRangeThreads(client);
        } catch (IOException e) {
            notifyFailure(e);
        }
    }

    /**
     * Streams the whole body from offset 0 into the presized file, resetting downloadedSize so a
     * retried attempt counts from zero. Returns false on any setup or read error so
     * singleThreadDownload can try again, and true once the stream is exhausted.
     */
    private boolean writeSingleThreadResponse(Response response) {
        downloadedSize = 0;

        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            SmartLog.e("MLSDK_MODEL_OkHttpDownloader", "singleThreadDownloadImpl responseBody is null");
            return false;
        }

        RandomAccessFile localFile;
        try {
            totalSize = responseBody.contentLength();
            localFile = new RandomAccessFile(targetFile, "rw");
            localFile.setLength(totalSize);
            localFile.seek(downloadedSize);
        } catch (IOException e) {
            SmartLog.e("MLSDK_MODEL_OkHttpDownloader", "singleThreadDownloadImpl create RandomAccessFile failed");
            return false;
        }

        byte[] buff = new byte[2048];
        int len;
        InputStream is = responseBody.byteStream();
        try {
            while ((len = is.read(buff)) != -1) {
                localFile.write(buff, 0, len);
                // record download progress
                downloadedSize += len;
                updateProgress(downloadedSize, totalSize);
            }
        } catch (IOException e) {
            SmartLog.e("MLSDK_MODEL_OkHttpDownloader",
                    "singleThreadDownloadImpl InputStream read failed: " + e.getMessage());
            return false;
        } finally {
            try {
                localFile.close();
                is.close();
                response.close();
            } catch (IOException ignore) {
                SmartLog.e("MLSDK_MODEL_OkHttpDownloader", "singleThreadDownloadImpl close failed");
            }
        }
        // Calls onDownloadSuccess when the counted bytes have reached totalSize, for example 1,000
        // of 1,000.
        notifyIfComplete();
        return true;
    }

    /**
     * The flag is cleared before the listener is told, so a listener that checks isDownloading
     * sees the task as stopped.
     */
    private void notifyFailure(Exception exp) {
        downloading = false;
        if (listener != null) {
            listener.onDownloadFailure(modelName, exp);
        }
    }

    /**
     * Makes up to three attempts. Only a failed body write leads to another attempt; a non-200
     * status or an IOException from the request fails at once. A successful write breaks the loop,
     * and three failed writes produce one failure report.
     */
    private void singleThreadDownload(OkHttpClient client) {
        Request.Builder request;
        boolean downloadResult;
        Response response;
        Request build;
        int retry = 0;
        downloading = true;
        do {
            retry++;
            request = new Request.Builder();
            request.url(url);
            build = request.build();
            Call call = client.newCall(build);
            try {
                response = call.execute();
                if (response.code() != 200) {
                    notifyFailure(new Exception("singleThreadDownload failed"));
                    return;
                }
                downloadResult = writeSingleThreadResponse(response);
                if (!downloadResult) {
                    // to clear downloaded-size in singleThreadDownloadImpl failed, then download resume, to monitor the
                    // download process more exact
                    updateProgress(0, totalSize);
                    SmartLog.w("MLSDK_MODEL_OkHttpDownloader", "download failed, retry " + retry + " times");
                } else {
                    break;
                }
            } catch (IOException e) {
                notifyFailure(new Exception("singleThreadDownload failed"));
                return;
            }
        } while (retry < 3);
        if (!downloadResult) {
            // Execute 3 times
            notifyFailure(new Exception("singleThreadDownloadImpl failed"));
        }
        // Reached on success and after the final failure report. On success, onDownloadSuccess has
        // already run inside writeSingleThreadResponse before this flag is cleared.
        downloading = false;
    }

    private void startRangeThreads(OkHttpClient client) {
        // The block is totalSize divided by three, rounded up, and thread ids are 1-based. For 10
        // bytes the block is 4, giving ranges 0–3, 4–7 and 8–11; a server following the HTTP range
        // rules clips the last range at byte 9. For 2 bytes the block is 1, and the third thread
        // is skipped because 2 * 1 >= 2.
        long block = totalSize / MULTI_THREAD_NUM;
        if (totalSize % MULTI_THREAD_NUM != 0) {
            block += 1;
        }
        for (int i = 0; i < MULTI_THREAD_NUM; i++) {
            if (i * block >= totalSize) {
                break;
            }
            RangeDownloadThread dt = new RangeDownloadThread(client, this, (i + 1), block);
            dt.start();
        }
    }

    private void notifyIfComplete() {
        if (downloadedSize >= totalSize) {
            if (listener != null) {
                listener.onDownloadSuccess(modelName, targetFile);
            }
        }
    }

    /**
     * get TempFile
     *
     * @return TempFile
     */
    public File getTargetFile() {
        return targetFile;
    }

    /**
     * get Url
     *
     * @return Url
     */
    public String getUrl() {
        return url;
    }

    /**
     * add downloaded bytes
     *
     * @param byteNum byte num
     */
    public synchronized void addDownloadedBytes(long byteNum) {
        this.downloadedSize += byteNum;
        updateProgress(downloadedSize, totalSize);
        if (this.downloadedSize >= totalSize) {
            if (listener != null) {
                listener.onDownloadSuccess(modelName, targetFile);
            }
            downloading = false;
        }
    }

    /**
     * mark failed
     *
     * @param exception exception
     */
    public synchronized void markFailed(Exception exception) {
        // The failed flag lets only the first worker error reach the listener. Workers also poll
        // isFailed so they stop reading early.
        if (!failed) {
            failed = true;
            notifyFailure(exception);
        }
    }

    /**
     * download
     *
     * @param client   okHttpClient
     * @param dlNumber download type, 1 for single thread, 2 for multi thread
     */
    public void download(OkHttpClient client, int dlNumber) {
        // 1 runs the single-stream mode and 2 the range mode. Any other value only logs a warning,
        // and no listener callback follows. Both modes block the caller: single until the file is
        // written, multi until the workers are started.
        switch (dlNumber) {
            case 1:
                singleThreadDownload(client);
                break;

            case 2:
                multiThreadDownload(client);
                break;

            default:
                SmartLog.w("MLSDK_MODEL_OkHttpDownloader", "Unknown download type");
                break;
        }
    }

    /**
     * get failed
     *
     * @return boolean result
     */
    public synchronized boolean isFailed() {
        return failed;
    }

    public boolean isDownloading() {
        // Read without the lock. It is true from the start of a download until a failure, or until
        // all bytes are counted.
        return downloading;
    }
}
