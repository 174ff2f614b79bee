/*
 * Downloads one byte range of a DownloadTask into the task's temporary file on a worker thread.
 * run() drives downloadOneSlice(), which builds a range request from the slice record, connects
 * through the DownloadConnector and checks the response. It copies the response headers and code
 * into the task's response info, then hands the body to readStream(), which buffers bytes and
 * writes them at the slice's file position. Retryable IO failures reconnect from the last written
 * byte. Every callback to the shared slice controller (after each write, on success, on failure,
 * and for size queries) runs under a lock on that controller, because other processors share it.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Process;

import com.huawei.hms.framework.common.IoUtils;
import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.framework.network.download.DownloadException;
import com.huawei.hms.framework.network.download.internal.utils.DownloadStatistics;
import com.huawei.hms.framework.network.download.internal.utils.HiAppLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One instance handles one TaskRecord and is run once as a Runnable; callers can poll isFinished()
 * and getSlice() afterwards.
 */
public class DownloadSliceProcessor implements Runnable {

    private static final String TAG = "DownloadSliceProcessor";
    /**
     * Opens the range request for each attempt, including each reconnect after a retryable IO
     * error.
     */
    DownloadConnector connector;
    /**
     * Reset to empty at the start of each attempt and set to the URL host only after a connect
     * succeeds, so errors thrown before that point report an empty host.
     */
    String hostStr = "";
    String httpVersion = "";
    private DownloadTask downloadTask;
    boolean isCancelled = false;
    /**
     * Bytes received across every stream and retry of this slice; it is only logged, together with
     * totalWrite, when run() ends.
     */
    long totalRead = 0;
    long totalWrite = 0;
    /**
     * Supplies the URL (tag), the start (duration) and the inclusive end (offset); lastSeen is
     * advanced by each flushed write and drives where a reconnect resumes.
     */
    private TaskRecord downloadSlice;
    private DownloadListener2 sliceController = null;
    /**
     * Volatile because isFinished() may be read from other threads; it becomes true only after the
     * slice passes the completion checks in run().
     */
    private volatile boolean finished = false;
    /**
     * Counts consecutive retryable IO failures; readStream sets it back to zero whenever bytes
     * arrive.
     */
    private int retryCount = 0;
    private DownloadStatistics statistics;
    private String url = "";
    /**
     * Set when the body has been read to its end or the target size, or when a 304 response is
     * accepted.
     */
    private boolean sliceFinished = false;

    /**
     * The statistics object comes from the task, so read-retry counts and response codes are
     * recorded on the task's statistics.
     */
    public DownloadSliceProcessor(DownloadTask downloadTask, TaskRecord downloadSlice, DownloadListener2 sliceController, DownloadConnector connector) {
        this.downloadTask = downloadTask;
        this.downloadSlice = downloadSlice;
        this.sliceController = sliceController;
        this.statistics = downloadTask.getStatistics();
        this.connector = connector;
    }

    /**
     * Used when the task size is unknown: the controller receives the end position implied by the
     * response and its return value becomes readStream's target size. For example, startPos 0 and
     * content length 5000 pass 5000.
     */
    private long querySliceOffset(long fileSize) {
        synchronized (this.sliceController) {
            return this.sliceController.computeDelay(fileSize);
        }
    }

    /**
     * A code of -1 stands for a missing response and maps to 1110; 416 gets a detailed message
     * with the requested range; anything other than 200, 206 or 304 throws using the HTTP code
     * itself. For example, a 302 throws DownloadException(302).
     */
    private void checkResponseCode(int responseCode, long rangeStart, long rangeEnd) throws DownloadException {
        HiAppLog.info("DownloadSliceProcessor", "downloadTask name: " + this.downloadTask.getFileName() + ", the httpResponseCode is:" + responseCode);
        if (responseCode == -1) {
            String nullMessage = " thread download failed,response null, hostStr=" + this.hostStr;
            throw new DownloadException(1110, nullMessage);
        } else {
            String message;
            if (responseCode == 416) {
                message = "server file is wrong : 416 response [package= " + this.downloadTask.getPackageName()
                    + ", storeSize=" + this.downloadTask.getFileSize()
                    + ", fullSize=" + this.downloadTask.getFileSize()
                    + ", rangeStart=" + rangeStart
                    + ", rangeEnd=" + rangeEnd
                    + ", hostStr=" + this.hostStr + "]";
                throw new DownloadException(responseCode, message);
            } else if (responseCode != 200 && responseCode != 206 && responseCode != 304) {
                message = "thread download failed:bad http response [responseCode=" + responseCode + ", hostStr=" + this.hostStr + "]";
                throw new DownloadException(responseCode, message);
            }
        }
    }

    /**
     * A null result, or an unfinished one with no exception, fails with 1100; an unfinished result
     * with an exception rethrows that exception, so an IOException here reaches the retry handling
     * in downloadOneSlice. A finished result passes.
     */
    private void checkConnectResult(DownloadConnector.ConnectResult connectResult) throws Exception {
        if (connectResult == null || !connectResult.isFinished() && connectResult.getException() == null) {
            HiAppLog.error("DownloadSliceProcessor", "try connect failed, cause result is null");
            throw new DownloadException(1100, "tryConnect result == null");
        } else if (!connectResult.isFinished()) {
            throw connectResult.getException();
        }
    }

    private void reportError(DownloadException exception) {
        synchronized (this.sliceController) {
            this.sliceController.onFailed(exception, this);
        }
    }

    /**
     * Chunk reads are 8192 bytes, or targetSize when that is smaller and positive. A targetSize of
     * zero or less means the stream is read until it ends.
     */
    private void readStream(BufferedInputStream inputStream, RandomAccessFile outputFile, String filePath, long targetSize) throws IOException, DownloadException {
        int readLength = 8192;
        if (targetSize > 0 && targetSize < readLength) {
            HiAppLog.info(TAG, "readStream use targetSize as buffer size:" + targetSize);
            readLength = (int) targetSize;
        }
        byte[] buffer = new byte[readLength];
        // 数据先缓存，缓存满或距上次写入超过一秒时再写入文件
        byte[] stackBuffer = new byte[1048576];
        int stackBufferSize = 0;
        long streamRead = 0;
        // Starting 500 ms in the past makes the first time-based flush happen about half a second
        // after reading begins instead of a full second.
        long lastStackTimeMs = System.currentTimeMillis() - 500;

        try {
            while (true) {
                int readBytes = inputStream.read(buffer, 0, readLength);
                if (readBytes <= 0) {
                    break;
                }
                // Any received data counts as progress, so a later timeout starts a new count of
                // up to two retries.
                this.retryCount = 0;
                this.totalRead += readBytes;
                streamRead += readBytes;
                // Checked on every chunk so a temporary file deleted mid-download aborts with
                // 1113.
                if (!(new File(filePath)).exists()) {
                    throw new DownloadException(1113, "file not exist");
                }

                // The flush runs before the copy below, so the 1 MiB buffer never overflows. For
                // example, 1,044,480 buffered bytes plus an 8192-byte chunk exceeds 1,048,576 and
                // triggers a write first.
                if (readBytes + stackBufferSize > 1048576
                    || System.currentTimeMillis() > lastStackTimeMs + 1000) {
                    if (stackBufferSize > 0) {
                        try {
                            this.writeBuffer(outputFile, stackBuffer, stackBufferSize);
                            lastStackTimeMs = System.currentTimeMillis();
                            // lastSeen grows only after bytes reach the file, so a reconnect
                            // requests exactly the bytes not yet stored.
                            this.downloadSlice.setLastSeen(this.downloadSlice.getLastSeen() + (long) stackBufferSize);
                            this.totalWrite += stackBufferSize;
                            stackBufferSize = 0;
                            this.notifySliceWritten();
                        } catch (IOException writeException) {
                            HiAppLog.error("DownloadSliceProcessor", "downloadTask name: " + this.downloadTask.getFileName() + "write file failed:", writeException);
                            throw new DownloadException(1108, writeException.getMessage());
                        }
                    }
                }

                System.arraycopy(buffer, 0, stackBuffer, stackBufferSize, readBytes);
                stackBufferSize += readBytes;
                // These run after every chunk; if either throws, the finally block still writes
                // the buffered bytes before the exception leaves.
                this.downloadTask.checkCanceled();
                this.downloadTask.checkPaused();
                if (targetSize <= 0) {
                    continue;
                }

                // Shrinks the last read so the bytes read from this stream never pass targetSize.
                // For example, with targetSize 20000 and 8192-byte reads starting from zero, after
                // 16384 bytes the next read is cut to 3616.
                if (streamRead < targetSize) {
                    if (streamRead + readLength > targetSize) {
                        readLength = (int) (targetSize - streamRead);
                        HiAppLog.info(TAG, "readStream will read over change readLength:" + readLength);
                    }
                } else {
                    HiAppLog.info(TAG, "readStream enought target size:" + targetSize);
                    break;
                }
            }

            // The final flush after a normal end resets the count so the finally block does not
            // write the same bytes twice.
            if (stackBufferSize > 0) {
                try {
                    writeBuffer(outputFile, stackBuffer, stackBufferSize);
                    this.downloadSlice.setLastSeen(this.downloadSlice.getLastSeen() + (long) stackBufferSize);
                    this.totalWrite += stackBufferSize;
                    stackBufferSize = 0;
                    this.notifySliceWritten();
                } catch (IOException e) {
                    HiAppLog.error("DownloadSliceProcessor", "downloadTask name: " + this.downloadTask.getFileName() + "write file failed:", e);
                    throw new DownloadException(1108, e.getMessage());
                }
            }

            // Reached only when the loop ended without an exception and the remainder was flushed.
            this.sliceFinished = true;
        } finally {
            // On an exception path, bytes already received are still written and counted so a
            // resume does not fetch them again; a write failure here is only logged so the
            // original exception keeps propagating.
            if (stackBufferSize > 0) {
                try {
                    writeBuffer(outputFile, stackBuffer, stackBufferSize);
                    this.downloadSlice.setLastSeen(this.downloadSlice.getLastSeen() + (long) stackBufferSize);
                    this.totalWrite += stackBufferSize;
                    this.notifySliceWritten();
                } catch (IOException e) {
                    HiAppLog.error("DownloadSliceProcessor", "downloadTask name: " + this.downloadTask.getFileName() + "write file failed:", e);
                }
            }
        }

    }

    /**
     * Returning normally tells downloadOneSlice to reconnect; throwing ends the slice. A timeout
     * allows two retries and maps to 110200 on the third; other errors are mapped first, and only
     * retryable codes get the same limit, while the rest break at once. For example, with
     * retryCount at 2, a timeout makes it 3 and throws 110200.
     */
    private void handleIOException(IOException e) throws DownloadException {
        int errorCode = 1102;

        String errorMessage = e.getMessage();
        boolean isNeedBreak = true;

        if (e instanceof SocketTimeoutException) {
            this.retryCount++;
            if (this.retryCount <= 2) {
                isNeedBreak = false;
            } else {
                errorCode = 110200;
                isNeedBreak = true;
            }
        } else {
            errorCode = this.mapErrorCode(e);
            if (this.isRetryableCode(errorCode)) {
                this.retryCount++;
                if (this.retryCount <= 2) {
                    isNeedBreak = false;
                } else {
                    isNeedBreak = true;
                }
            }
        }

        if (isNeedBreak) {
            HiAppLog.error("DownloadSliceProcessor", "downloadTask name: " + this.downloadTask.getFileName()
                + "DownloadSlice faile, retrycount="
                + this.retryCount + ", code="
                + errorCode);
            // An exception without a message is logged with its stack trace here, and the thrown
            // error then carries a fixed text.
            if (StringUtils.isEmpty(errorMessage)) {
                HiAppLog.error("DownloadSliceProcessor", "downloadTask name: " + this.downloadTask.getFileName() + " doWithIOException", e);
                errorMessage = "IO exception";
            }

            throw new DownloadException(errorCode, errorMessage);
        }
    }

    private void writeBuffer(RandomAccessFile outputFile, byte[] buffer, int length) throws IOException {
        outputFile.write(buffer, 0, length);
    }

    private boolean isRetryableCode(int retryCode) {
        return retryCode == 110203 || retryCode == 110204 || retryCode == 110205 || retryCode == 110201 || retryCode == 110210;
    }

    /**
     * A null exception yields the generic 1102; an empty message yields 1100. The lowercased
     * message is mapped first, and only if that gives the generic 1102 is the exception itself
     * consulted.
     */
    private int mapErrorCode(IOException e) {
        int errorCode = 1102;
        if (e != null) {
            String errorMessage = e.getMessage();
            if (StringUtils.isEmpty(errorMessage)) {
                return 1100;
            }

            errorMessage = errorMessage.toLowerCase(Locale.ROOT);
            int messageCode = ErrorCodeMapper.codeFromMessage(errorMessage);
            HiAppLog.info("DownloadSliceProcessor", "downloadTask name: " + this.downloadTask.getFileName() + ",the resultCode from errorMessage is:" + messageCode);
            if (messageCode != 1102) {
                return messageCode;
            }
            errorCode = ErrorCodeMapper.codeFromException(e, errorMessage);
        }

        HiAppLog.info("DownloadSliceProcessor", "downloadTask name: " + this.downloadTask.getFileName() + ",the last resultCode is:" + errorCode);
        return errorCode;
    }

    /**
     * The checks before any network work let a cancelled or paused task stop before connecting;
     * retryCount starts from zero for this slice.
     */
    private void downloadOneSlice() throws DownloadException {
        this.downloadTask.checkCanceled();
        this.downloadTask.checkPaused();
        HiAppLog.info("DownloadSliceProcessor", "downloadOneSlice begin, task:" + this.downloadTask.getFileName());

        this.retryCount = 0;
        this.url = this.downloadSlice.getTag();

        String host = null;
        try {
            // A malformed URL only leaves host null and is logged; the connect is still attempted
            // with the same URL.
            host = (new URL(this.url)).getHost();
        } catch (MalformedURLException e) {
            HiAppLog.error("DownloadSliceProcessor", "downloadTask name: " + this.downloadTask.getFileName() + "downloadOneRangeWithOkHttp");
        }

        InputStream in = null;
        RandomAccessFile file = null;
        BufferedInputStream inputStream = null;

        // 可重试的 IO 异常会重新连接并继续下载
        while (true) {
            com.huawei.hms.framework.network.restclient.hwhttp.Response res = null;
            try {
                this.hostStr = "";
                this.downloadTask.checkCanceled();
                this.downloadTask.checkPaused();

                // Resumes after the bytes already written. For example, duration 1,000,000 and
                // lastSeen 262,144 request 1,262,144 up to the inclusive offset.
                long startPos = this.downloadSlice.getDuration() + this.downloadSlice.getLastSeen();
                long endPos = this.downloadSlice.getOffset();
                HiAppLog.info("DownloadSliceProcessor", "downloadOneRange before connect, task:" + this.downloadTask.getFileName() + ", protocol=  range:" + startPos + "~" + endPos);

                RequestRecord rangeInfo = new RequestRecord();
                rangeInfo.key = this.url;
                rangeInfo.startTime = startPos;
                rangeInfo.endTime = endPos;
                rangeInfo.headers = this.downloadTask.getExtraHeaders();
                DownloadConnector.ConnectResult connectResult = this.connector.connect(this.downloadTask, rangeInfo);
                // Checked again after connect so a task cancelled or paused during the connect is
                // not continued.
                this.downloadTask.checkCanceled();
                this.downloadTask.checkPaused();
                this.checkConnectResult(connectResult);
                res = connectResult.getResponse();

                long responseLength = res.getBody().contentLength();
                HiAppLog.info("DownloadSliceProcessor", "response content-length:" + responseLength);
                long fileSize = this.downloadTask.getFileSize();
                String filePath;
                long newSize;
                // Only when the task's size is not yet known (zero or less) and the response
                // reports a length does the controller decide the target; otherwise the response's
                // content length limits the read.
                if (fileSize <= 0L && responseLength > 0L) {
                    newSize = querySliceOffset(startPos + responseLength);
                    HiAppLog.info("DownloadSliceProcessor", "downloadOneRange setFileSize from " + this.downloadTask.getFileSize() + " to " + (startPos + responseLength) + ",newSize:" + newSize);
                    responseLength = newSize;
                }

                int responseCode = res.getCode();
                hostStr = host;
                this.statistics.setErrorCode(res.getCode());

                okhttp3.Headers headers = res.getHeaders();
                // Response header names are lowercased before being merged into the task's shared
                // header map, replacing any earlier values under the same key.
                Map headersMap = this.downloadTask.getResponseInfo().getHeaders();

                Map<String, List<String>> newHeaders;
                if (headers != null) {
                    newHeaders = headers.toMultimap();
                    if (newHeaders != null && !newHeaders.isEmpty()) {
                        for (Map.Entry<String, List<String>> entry : newHeaders.entrySet()) {
                            headersMap.put(entry.getKey().toLowerCase(Locale.ROOT), entry.getValue());
                        }
                    }
                }

                // Stored on the task so canContinueDownload can later judge whether the response
                // was a success.
                this.downloadTask.getResponseInfo().setResponseCode(res.getCode());

                HiAppLog.info("DownloadSliceProcessor", "hostStr=" + this.hostStr + " httpVersion:" + this.httpVersion);
                this.checkResponseCode(responseCode, startPos, endPos);
                // A code accepted by checkResponseCode but not a success code (304) ends the slice
                // as finished without reading a body.
                if (!ErrorCodeMapper.isSuccessCode(responseCode)) {
                    sliceFinished = true;
                    return;
                }

                in = res.getBody().byteStream();
                // A missing body returns without marking the slice finished, so run() decides the
                // outcome from sliceFinished or the written byte count.
                if (in == null) {
                    HiAppLog.error("DownloadSliceProcessor", "get inputStream from response failed,  in == null");
                    return;
                }

                inputStream = new BufferedInputStream(in);

                try {
                    // Mode "rwd" writes file content synchronously to storage. The seek subtracts
                    // the task's range offset because the temporary file starts at that offset;
                    // for example, offset 500 and startPos 1500 give position 1000.
                    file = new RandomAccessFile(this.downloadTask.getTempFilePath(), "rwd");
                    file.seek(startPos - this.downloadTask.getRangeOffset());
                } catch (IOException e) {
                    HiAppLog.error("DownloadSliceProcessor", "downloadTask name: " + this.downloadTask.getFileName() + "get file failed", e);
                    throw new DownloadException(1107, e.getMessage());
                }
                // The path is passed so readStream can detect a deleted file on every chunk.
                filePath = this.downloadTask.getTempFilePath();

                this.readStream(inputStream, file, filePath, responseLength);
                return;
            } catch (IOException e) {
                HiAppLog.error("DownloadSliceProcessor", "downloadTask name: " + this.downloadTask.getFileName()
                    + "catch IO exception in downloadOneSlice: hostStr = " + this.hostStr
                    + ", Cause:", e);
                // If this returns, the finally block closes the stream and file, and the loop
                // reconnects from the updated lastSeen.
                this.handleIOException(e);
            } catch (DownloadException exception) {
                HiAppLog.error("DownloadSliceProcessor", "downloadTask name: " + this.downloadTask.getFileName() + "catch DownloadException in downloadOneSlice");
                throw exception;
            } catch (Exception throwable) {
                HiAppLog.error("DownloadSliceProcessor", "downloadTask name: " + this.downloadTask.getFileName() + "catch Exception in downloadOneSlice, error:", throwable);
                // Non-IO exceptions, including any rethrown from checkConnectResult, end the slice
                // with 1100.
                throw new DownloadException(1100, throwable.getMessage());
            } finally {
                // Runs after every attempt, so each reconnect starts with the previous response,
                // stream and file closed.
                IoUtils.closeSecure(file);
                IoUtils.closeSecure(in);
                IoUtils.closeSecure(inputStream);
                if (res != null) {
                    try {
                        res.close();
                    } catch (IOException e) {
                        HiAppLog.warn("DownloadSliceProcessor", "the response hasn't been closed!");
                    }
                }

                // Records the current retry count after every attempt, successful or not.
                this.statistics.setReadRetry(this.retryCount);
            }
        }

    }

    /**
     * 判断响应成功但切片数据尚未全部写入。
     *
     * @return 响应码表示成功且已写入长度小于切片长度时返回 true；否则返回 false。
     */
    private boolean canContinueDownload() {
        // 检查响应码是否表示成功
        boolean isNetworkGood = ErrorCodeMapper.isSuccessCode(this.downloadTask.getResponseInfo().getResponseCode());
        // 检查切片是否尚未完成
        boolean isSliceIncomplete = downloadSlice.getOffset() - downloadSlice.getDuration() + 1 > downloadSlice.getLastSeen();

        // For example, duration 0 and offset 999 give a length of 1000; with lastSeen 1000 the
        // slice counts as complete.
        return isNetworkGood && isSliceIncomplete;
    }

    /**
     * Called after every successful write so the controller sees progress as it is stored.
     */
    private void notifySliceWritten() {
        synchronized (this.sliceController) {
            this.sliceController.onComplete();
        }

    }

    /**
     * Called only from run() after the slice passes its completion checks.
     */
    private void notifySliceDone() {
        synchronized (this.sliceController) {
            this.sliceController.onStart();
        }

    }

    public TaskRecord getSlice() {
        return this.downloadSlice;
    }

    public boolean isFinished() {
        return this.finished;
    }

    /**
     * Priority 10 is Android's background thread priority. With a task size of zero, completion
     * depends on sliceFinished; otherwise on canContinueDownload. Any failure is reported to the
     * controller instead of escaping the thread.
     */
    @Override
    public void run() {
        Process.setThreadPriority(10);
        HiAppLog.info("DownloadSliceProcessor", "one download thread begin: " + this.downloadTask.getFileName() + " thread:" + Thread.currentThread().getId() + " start pos= " + this.downloadSlice.getDuration());

        try {
            this.downloadOneSlice();
            if (this.downloadTask.getFileSize() == 0L) {
                if (!this.sliceFinished) {
                    throw new DownloadException(1100, "download slice is not finish");
                }
            } else if (canContinueDownload()) {
                throw new DownloadException(1100, "download slice size is error");
            }

            // finished is set before the controller is told, so isFinished() is already true when
            // it reacts.
            this.finished = true;
            this.notifySliceDone();
        } catch (DownloadException downloadException) {
            HiAppLog.error("DownloadSliceProcessor", "DownloadException one download slice failed: task=" + this.downloadTask.getFileName() + ", error:", downloadException);
            this.finished = false;
            this.reportError(downloadException);
        } catch (Throwable throwable) {
            // Any other throwable is wrapped as 1100 so the controller always receives a
            // DownloadException.
            HiAppLog.error("DownloadSliceProcessor", "Throwable one download slice failed: task=" + this.downloadTask.getFileName() + ", error:", throwable);
            this.finished = false;
            this.reportError(new DownloadException(1100, throwable.getMessage()));
        } finally {
            // Logs the slice's end time as its id along with read and write totals, whatever the
            // outcome.
            HiAppLog.info("DownloadSliceProcessor", "one download thread end: task=" + this.downloadTask.getFileName() + ", sliceId= " + this.downloadSlice.getEndTime() + ", start = " + this.downloadSlice.getDuration() + " , totalRead = " + this.totalRead + ", totalWrite=" + this.totalWrite);
        }

    }
}
