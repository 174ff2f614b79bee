package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.framework.network.download.DownloadException;
import com.huawei.hms.framework.network.download.DownloadRequest;
import com.huawei.hms.framework.network.download.internal.utils.DownloadStatistics;
import com.huawei.hms.framework.network.download.internal.utils.DownloadUtils;
import com.huawei.hms.framework.network.restclient.hwhttp.Response2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

/**
 * One download a manager runs: what to fetch, where to put it, how, and how far it got.
 */
public class DownloadTask {
    private long taskId = -1L;
    private String url;
    private String fileName;
    private String filePath;
    private long fileSize;
    private int status;
    private boolean interrupted;
    private Future<?> future;
    private DownloadRequest request;
    private boolean resumable;
    private int retryCount;
    private int threadCount;
    private int bufferSize;
    private int connectTimeout;
    private long submitTime;
    private String managerName;
    private final SliceConfig sliceConfig = new SliceConfig();
    private final Map<String, String> extraHeaders = new HashMap<>();
    private final List<TaskRecord> slices = new CopyOnWriteArrayList<>();
    private List<String> urls = new ArrayList<>();
    private List<String> backupUrls = new ArrayList<>();
    private final List<String> usedUrls = new ArrayList<>();
    private volatile DownloadException exception;
    private volatile int progress;
    private volatile long alreadyDownloadSize;
    private volatile int downloadRate;
    private String sha256;
    private boolean hashVerified;
    private long rangeOffset;
    private long backupFileSize;
    private String packageName;
    private long startTime;
    private long usedTime;
    /**
     * 0 when the task may run on, 1 when a pause is asked, 2 when a cancel is asked.
     */
    private volatile int stopRequest;
    private final DownloadStatistics statistics = new DownloadStatistics();
    private final CheckInfo checkInfo = new CheckInfo();
    private final ResponseInfo responseInfo = new ResponseInfo();
    private volatile String finishInfo;

    /**
     * How the file is cut into slices downloaded side by side.
     */
    public static class SliceConfig {
        private int threadCount;

        public int getThreadCount() {
            return threadCount;
        }

        public void setThreadCount(int threadCount) {
            this.threadCount = threadCount;
        }
    }

    /**
     * A value the downloaded file was already checked against; while there is none, the file is
     * checked by its size and hash.
     */
    public static class CheckInfo {
        private String checkValue;

        public String getCheckValue() {
            return checkValue;
        }
    }

    /**
     * The status and headers of the last response the task's slices got.
     */
    public static class ResponseInfo {
        private volatile int responseCode;
        private final Map<String, List<String>> headers = new ConcurrentHashMap<>();

        public int getResponseCode() {
            return responseCode;
        }

        public void setResponseCode(int responseCode) {
            this.responseCode = responseCode;
        }

        /**
         * The live map of response headers, keyed by lowercase name.
         */
        public Map<String, List<String>> getHeaders() {
            return headers;
        }
    }

    public DownloadStatistics getStatistics() {
        return statistics;
    }

    public CheckInfo getCheckInfo() {
        return checkInfo;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /**
     * What carried the last request once it finished, as its finish info names it; null before.
     */
    public String getProtocolImpl() {
        return finishInfo;
    }

    public void setFinishInfo(String finishInfo) {
        this.finishInfo = finishInfo;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * The path set, else the one the file name stands for under the download directory.
     */
    public String getFilePath() {
        return filePath != null ? filePath : DownloadUtils.getFilePath(fileName);
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isInterrupted() {
        return interrupted;
    }

    public void updateStatus(boolean interrupted, int status) {
        this.interrupted = interrupted;
        this.status = status;
    }

    public Future<?> getFuture() {
        return future;
    }

    public void setFuture(Future<?> future) {
        this.future = future;
    }

    public DownloadRequest getRequest() {
        return request;
    }

    public void setRequest(DownloadRequest request) {
        this.request = request;
    }

    public boolean isResumable() {
        return resumable;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public SliceConfig getSliceConfig() {
        return sliceConfig;
    }

    /**
     * The live map of headers sent with every request of this task.
     */
    public Map<String, String> getExtraHeaders() {
        return extraHeaders;
    }

    public String getDescription() {
        return "taskId:" + taskId + ", manager:" + managerName + ", fileName:" + fileName + ", fileSize:" + fileSize
            + ", status:" + status;
    }

    /**
     * The slices the file is downloaded in; slices may be added while others are read.
     */
    public List<TaskRecord> getSlices() {
        return slices;
    }

    /**
     * The URLs set on the task, else those of its request.
     */
    public List<String> getUrls() {
        return urls.isEmpty() && request != null ? request.getUrls() : urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    /**
     * The backup URLs set on the task, else those of its request.
     */
    public List<String> getBackupUrls() {
        return backupUrls.isEmpty() && request != null ? request.getBackupUrls() : backupUrls;
    }

    public void setBackupUrls(List<String> backupUrls) {
        this.backupUrls = backupUrls;
    }

    /**
     * The addresses tried in the current round.
     */
    public List<String> getUsedUrls() {
        return usedUrls;
    }

    /**
     * Starts a new round: the addresses and the exception of the last round are forgotten.
     */
    public void prepareRound() {
        usedUrls.clear();
        exception = null;
    }

    public DownloadException getException() {
        return exception;
    }

    public void setException(DownloadException exception) {
        this.exception = exception;
    }

    public boolean hasException() {
        return exception != null;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getAlreadyDownloadSize() {
        return alreadyDownloadSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.alreadyDownloadSize = downloadedSize;
    }

    public int getDownloadRate() {
        return downloadRate;
    }

    public void setDownloadRate(int downloadRate) {
        this.downloadRate = downloadRate;
    }

    /**
     * Where the bytes go until the download is complete and checked.
     */
    public String getTempFilePath() {
        String path = getFilePath();
        return path == null ? null : path + ".tmp";
    }

    public void deleteTempFile() {
        String path = getTempFilePath();
        if (path != null) {
            new File(path).delete();
        }
    }

    public String getSha256() {
        return sha256;
    }

    public void setHashVerified(boolean hashVerified) {
        this.hashVerified = hashVerified;
    }

    /**
     * Where in the remote file the download starts; ranges asked of the server are shifted by it.
     */
    public long getRangeOffset() {
        return rangeOffset;
    }

    public long getBackupFileSize() {
        return backupFileSize;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }

    public int getStopRequest() {
        return stopRequest;
    }

    public boolean hasStopRequest() {
        return stopRequest != 0;
    }

    public void checkCanceled() throws DownloadException {
        if (stopRequest == 2) {
            throw new DownloadException("task " + taskId + " canceled");
        }
    }

    public void checkPaused() throws DownloadException {
        if (stopRequest == 1) {
            throw new DownloadException("task " + taskId + " paused");
        }
    }

    /**
     * Writes the task's id, and the status of the last response once one came, back into its
     * request before the request is handed to a listener.
     */
    public void syncRequestInfo() {
        if (request != null) {
            request.setTaskId(taskId);
            if (responseInfo.getResponseCode() > 0) {
                request.setResponse(new Response2(responseInfo.getResponseCode(), null));
            }
        }
    }
}
