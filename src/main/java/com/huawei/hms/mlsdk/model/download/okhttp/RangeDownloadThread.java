/*
 * Worker that fetches one byte range of the model file and writes it in place into the target file
 * shared with the other workers. The 1-based thread id and the block size fix the range. Each
 * chunk written is reported at once to the owning OkHttpDownloader, which tracks the combined
 * total and announces success. Errors go through markFailed, so the first failing worker fails the
 * whole download. A failed write is retried up to three attempts in total.
 */
package com.huawei.hms.mlsdk.model.download.okhttp;

import com.huawei.hms.ml.common.utils.SmartLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * RangeDownloadThread
 *
 */
public class RangeDownloadThread extends Thread {
    private final OkHttpDownloader downloader;

    private final OkHttpClient client;

    private final int threadId;

    private final long blockSize;

    /**
     * Counts only the bytes of the current attempt. It is reset at each attempt so that a failed
     * attempt's bytes can be subtracted from the downloader's total.
     */
    private long downloadedBytes = 0;

    public RangeDownloadThread(OkHttpClient okHttpClient, OkHttpDownloader okHttpDownloader, int id, long blockSize) {
        this.client = okHttpClient;
        this.downloader = okHttpDownloader;
        this.threadId = id;
        this.blockSize = blockSize;

    }

    @Override
    public void run() {
        long startPos = getStartPosition();
        long endPos = getEndPosition();
        String url = this.downloader.getUrl();
        Response response;
        boolean downloadResult = false;
        int retry = 0;
        do {
            retry++;
            Request.Builder request = new Request.Builder();
            request.url(url);
            // Both bounds are inclusive; for example, thread 2 with block 4 asks for bytes=4-7.
            // HTTP header names are case-insensitive, so the upper-case name is still a Range
            // header.
            request.addHeader("RANGE", "bytes=" + startPos + "-" + endPos);
            request.get();
            Request build = request.build();
            Call call = client.newCall(build);
            try {
                response = call.execute();
                // Only 206 Partial Content is accepted, since a 200 would mean the server ignored
                // the range and sent the whole file. Any other status, or an IOException from the
                // request, fails at once without retry.
                if (response.code() != 206) {
                    reportError(new Exception("OkHttpDownloadThread failed"));
                    return;
                }
                downloadResult = downloadFromResponse(response);
                if (!downloadResult) {
                    // to clear downloaded-size in downloadFromResponse failed, then download resume, to monitor the
                    // download process more exact
                    downloader.addDownloadedBytes(0 - downloadedBytes);
                    SmartLog.w("MLSDK_MODEL_OkHttpDownloadThread",
                        "ThreadId: " + threadId + " download failed, retry " + retry + " times");
                } else {
                    break;
                }
            } catch (IOException e) {
                reportError(new Exception("OkHttpDownloadThread failed"));
                return;
            }
        } while (retry < 3);

        // Reached only when all three attempts returned false, after each attempt's bytes were
        // already subtracted.
        if (!downloadResult) {
            reportError(new Exception("OkHttpDownloadThread failed"));
        }
    }

    private long getStartPosition() {
        // Start offset is (id - 1) * block: thread 1 starts at 0, and thread 3 with block 4 starts
        // at 8.
        long startPos = this.blockSize * (this.threadId - 1);
        SmartLog.d("MLSDK_MODEL_OkHttpDownloadThread", "thread " + this.threadId + " start position:" + startPos);
        return startPos;
    }

    private long getEndPosition() {
        // Ends one byte before the next thread's start. For the last thread this can lie past the
        // end of the file.
        long endPos = this.blockSize * (this.threadId) - 1;
        SmartLog.d("MLSDK_MODEL_OkHttpDownloadThread", "thread " + this.threadId + " end position:" + endPos);
        return endPos;
    }

    private void reportError(Exception exception) {
        downloader.markFailed(exception);
    }

    /**
     * Writes the body starting at the range's start offset. Returns true when the stream ends, and
     * also when the loop stops because another worker has marked the download failed. Returns
     * false on a file-open or read error.
     */
    private boolean downloadFromResponse(Response response) {
        downloadedBytes = 0L;
        ResponseBody responseBody = response.body();
        RandomAccessFile currentPart;
        try {
            currentPart = new RandomAccessFile(downloader.getTargetFile(), "rw");
            long startPos = getStartPosition();
            // A newly opened RandomAccessFile already points at 0, so the first range needs no
            // seek.
            if (startPos != 0) {
                currentPart.seek(startPos);
            }
        } catch (IOException e) {
            SmartLog.e("MLSDK_MODEL_OkHttpDownloadThread", "downloadFileImpl create RandomAccessFile failed");
            // no need to clear downloadedSize, report downloadedSize 0
            return false;
        }

        InputStream is = responseBody.byteStream();
        byte[] buff = new byte[2048];
        int len;
        try {
            while (!downloader.isFailed()) {
                len = is.read(buff);
                // download complete
                if (len == -1) {
                    break;
                }
                currentPart.write(buff, 0, len);
                downloadedBytes += len;
                // Each chunk is reported immediately, so progress and completion are counted
                // across all workers under the downloader's lock.
                downloader.addDownloadedBytes(len);
            }
        } catch (IOException ex) {
            SmartLog.w("MLSDK_MODEL_OkHttpDownloadThread",
                "ThreadID: " + threadId + " download filed, already download: " + downloadedBytes);
            return false;
        } finally {
            try {
                currentPart.close();
                is.close();
                response.close();
            } catch (IOException iex) {
                SmartLog.e("MLSDK_MODEL_OkHttpDownloadThread", "downloadFileImpl close failed");
            }
        }
        SmartLog.d("MLSDK_MODEL_OkHttpDownloadThread",
            "Thread " + threadId + " download complete " + downloadedBytes + "" + blockSize);
        return true;
    }
}
