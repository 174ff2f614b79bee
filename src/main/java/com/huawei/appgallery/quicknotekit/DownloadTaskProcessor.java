/*
 * Runs one download task as a Runnable. It validates the task's URLs, then tries the primary and
 * then the backup URLs, one per round, until a round finishes. Each round loads stored slice
 * records or splits the file into one or two byte ranges, submits a DownloadSliceProcessor for
 * each unfinished range to the slice executor, and waits on a shared lock until the workers finish
 * or one reports an error. Workers report back through onStart, onComplete, onFailed and
 * computeDelay, which push throttled progress, record the first error, or split a single running
 * range once the size is known. Afterwards the temp file is verified and renamed, listener
 * callbacks are posted, and the finally block keeps or deletes state by final status and reports
 * statistics.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.framework.common.IoUtils;
import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.framework.common.hianalytics.HianalyticsHelper;
import com.huawei.hms.framework.network.download.DownloadException;
import com.huawei.hms.framework.network.download.internal.utils.DownloadStatistics;
import com.huawei.hms.framework.network.download.internal.utils.HiAppLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * Download processor
 */
public class DownloadTaskProcessor implements Runnable, DownloadListener2 {
    /**
     * Runs the per-slice workers; a rejected submission is turned into a slice failure in
     * submitSlice.
     */
    private ExecutorService sliceExecutor;
    private DownloadTask task;
    /**
     * Persists slice records and the task attachment so a later run can resume; when null, every
     * round starts from fresh slices and nothing is saved.
     */
    RecordDao sliceStore = null;
    /**
     * Registry keyed by task id; the entry is removed when the task ends with status 1, 3, 4 or 5.
     */
    private Map<?, ?> taskMap = null;
    /**
     * Workers submitted in the current round; cleared between rounds, so allSlicesDone only looks
     * at this round and onFailed ignores callbacks from older workers.
     */
    private List<DownloadSliceProcessor> sliceThreads = new ArrayList<>();
    private DownloadStatistics statistics;
    /**
     * Set only when a round's workers all finish and the file passes its checks or needs none; run
     * reads it to choose between the success and failure paths.
     */
    private boolean finished = false;
    /**
     * Most listener callbacks are posted here instead of being called inline, so the download
     * thread does not wait for them.
     */
    private ExecutorService callbackExecutor;
    /**
     * Monitor shared by waitForSliceThreads, wakeWaiters and computeDelay; workers wake the
     * waiting download thread through it.
     */
    private Object lock = new byte[0];
    /**
     * 1-based index into the combined URL list for the current round; statistics report roundCount
     * - 1 as the request retry count.
     */
    private int roundCount = 0;
    /**
     * Baseline used to choose the progress throttle interval; only ever set to 0 in this class.
     */
    private int lastCheckPercent = 0;
    /**
     * Percent, time and byte total at the last progress push; the next rate is the bytes since
     * lastNotifySize divided by the seconds since lastNotifyTime.
     */
    private int lastNotifyPercent = 0;
    private long lastNotifyTime = 0;
    private long lastNotifySize = 0;
    /**
     * URL of the current round; computeDelay tags the slices it creates with it.
     */
    String currentUrl = "";
    /**
     * Handed to every slice worker it creates.
     */
    DownloadConnector httpClient;

    /**
     * Only stores its arguments and reads the task's statistics object; no download work starts
     * until run.
     */
    public DownloadTaskProcessor(ExecutorService sliceExecutor, DownloadTask task, Map<?, ?> taskMap,
        ExecutorService callbackExecutor, DownloadConnector httpClient) {
        this.sliceExecutor = sliceExecutor;
        this.task = task;
        this.taskMap = taskMap;
        this.callbackExecutor = callbackExecutor;
        this.statistics = task.getStatistics();
        this.httpClient = httpClient;
    }

    /**
     * Final failure path used by run. It sets the given status, copies the task's recorded error,
     * or a generic 1100 error when none was recorded, into the statistics, and posts onFailure to
     * the callback executor.
     */
    private void notifyFailed(int status) {
        DownloadException exception = task.getException();
        if (exception == null) {
            exception = new DownloadException(1100, "UNKNOW ERROR");
        }
        task.setStatus(status);
        statistics.setErrorCode(exception.getErrorCode());
        statistics.setErrorMessage(exception.getErrorMessage());
        final com.huawei.hms.framework.network.download.DownloadListener listener = task.getRequest().getListener();
        if (listener != null) {
            task.syncRequestInfo();
            final DownloadException errore = exception;
            callbackExecutor.submit(new Callable<String>() {
                @Override
                public String call() {
                    listener.onFailure(task.getRequest(), errore);
                    return "Task name: " + task.getFileName() + " exception";
                }
            });
        }
    }

    /**
     * Handles a DownloadException escaping run. With a stop request pending, the status comes from
     * updateStatusAfterError; otherwise it is 5, which makes clearByStatus delete the temp file
     * and records. This exception, not the task's stored one, goes to statistics and onFailure.
     */
    private void handleDownloadError(final DownloadTask downloadTask, final DownloadException de) {
        final com.huawei.hms.framework.network.download.DownloadListener listener = downloadTask.getRequest().getListener();
        if (downloadTask.hasStopRequest()) {
            updateStatusAfterError();
        } else {
            downloadTask.setStatus(5);
        }
        statistics.setErrorCode(de.getErrorCode());
        statistics.setErrorMessage(de.getErrorMessage());
        if (listener != null) {
            downloadTask.syncRequestInfo();
            callbackExecutor.submit(new Callable<String>() {
                @Override
                public String call() {
                    listener.onFailure(downloadTask.getRequest(), de);
                    return "Task name: " + downloadTask.getFileName() + " exception";
                }
            });
        }
        HiAppLog.error("DownloadTaskProcessor", "quit download_runnable, result : failed, error_code:"
            + de.getErrorCode() + ",  name:" + downloadTask.getFileName(), de);
    }

    /**
     * Only logs. The status is left as it was, so clearByStatus in run's finally acts on the
     * task's last status (for instance 1 if the error came mid-round), and no listener callback is
     * posted.
     */
    private void handleFatalError(final DownloadTask downloadTask, Throwable e) {
        HiAppLog.error("DownloadTaskProcessor",
            (downloadTask == null ? "downloadTask is null]" : ("downloadTask name: " + downloadTask.getFileName()))
                + "quit downloadrunnalbe, cause fatal error:", e);
    }

    /**
     * One attempt against one URL: prepare slices, mark status 1, start workers, block until they
     * finish or one fails, persist progress, then decide success. Leaving finished false lets
     * runDownloadRounds move on to the next URL, with the reason in the task's exception when a
     * check failed or a worker reported one.
     */
    private void doDownloadOnce(String currentUrl) throws DownloadException {
        HiAppLog.info("DownloadTaskProcessor", "doDownloadOnce name: " + task.getFileName());
        loadSlices(currentUrl);
        task.setStatus(1);
        task.setStartTime(System.currentTimeMillis());
        startSliceThreads(task.getSlices());
        waitForSliceThreads();
        // Progress is saved before the checks, so a resumable retry or a later run can continue
        // from the bytes already written.
        saveSliceProgress();
        // When a check value is present and all slices are done, the round counts as finished
        // without checking the file.
        if (!StringUtils.isEmpty(task.getCheckInfo().getCheckValue()) && allSlicesDone()) {
            // Forced, so a last update goes out without waiting for the throttle interval,
            // provided the percent rose since the last push.
            updateProgress(true);
            this.finished = true;
            HiAppLog.info("DownloadTaskProcessor", "downloadTask name: " + task.getFileName()
                + " All Slice is Done,and noNeedCheckFile");
        } else if (allSlicesDone()) {
            HiAppLog.info("DownloadTaskProcessor", "downloadTask name: " + task.getFileName() + " all slice is done.");
            // Checks the length against the expected size and the SHA-256 hash. On a mismatch the
            // reason is stored on the task and the round counts as failed.
            if (checkDownloadedFile()) {
                HiAppLog.info("DownloadTaskProcessor",
                    "downloadTask name: " + task.getFileName() + " doDownloadOnece succeed!");
                updateProgress(true);
                this.finished = true;
            } else {
                HiAppLog.info("DownloadTaskProcessor",
                    "downloadTask name: " + task.getFileName() + " check downloadfile size and hash failed.");
            }
        } else {
            HiAppLog.info("DownloadTaskProcessor", "downloadTask name: " + task.getFileName() + " All Slice is not Done");
        }
        HiAppLog.info("DownloadTaskProcessor", "downloadTask name: " + task.getFileName() + " exit doDownloadOnece");
    }

    /**
     * Splits the file into two equal ranges, or into one when it is under 2 MiB (2,097,152 bytes);
     * the last range absorbs the remainder. For 5,000,001 bytes sliceLen is 2,500,000, giving
     * 0..2,499,999 and 2,500,000..5,000,000, with both ends then shifted by the task's range
     * offset. An unknown size of 0 gives one range 0..-1 before the shift. With recreate set, only
     * the first record is updated in the store, because computeDelay reuses the running first
     * slice; the rest are inserted.
     */
    private void createSlices(String addr, List<TaskRecord> sliceList, boolean recreate) {
        long fileSize = task.getFileSize();
        int sliceCnt = 2;
        if (fileSize < 2 * 1024 * 1024) {
            sliceCnt = 1;
        }
        long sliceLen = fileSize / sliceCnt;
        for (int i = 0; i < sliceCnt; i++) {
            long start = i * sliceLen;
            long end;
            if (i == sliceCnt - 1) {
                end = fileSize - 1;
            } else {
                end = start + sliceLen - 1;
            }
            addSliceInfo(i, start + task.getRangeOffset(), end + task.getRangeOffset(), addr, sliceList,
                (i == 0 && recreate));
        }
    }

    /**
     * Validates stored slices before reuse; clearing the list makes loadSlices create fresh ones.
     * A missing temp file means the written bytes are gone, so all slices are dropped and the
     * task's counters are reset. With size 0 the ranges cannot be compared, so they are kept as
     * stored.
     */
    private void checkSliceRanges(List<TaskRecord> sliceList) {
        if (sliceList == null || sliceList.isEmpty()) {
            return;
        }
        File file = new File(task.getTempFilePath());
        if (!file.exists()) {
            HiAppLog.warn("DownloadTaskProcessor", "checkDownloadSlices name: " +
                task.getFileName() + "tmpFile is not exists");
            sliceList.clear();
            resetTask();
            return;
        }
        if (task.getFileSize() == 0) {
            HiAppLog.warn("DownloadTaskProcessor", "checkDownloadSlices filezero can not check");
            return;
        }
        boolean sliceRangeValid = true;
        for (TaskRecord slice : sliceList) {
            // Stored start and end are compared raw against the file size, and one bad range
            // discards every slice: with size 1,000, a slice ending at 1,000 fails.
            if (slice.getDuration() >= task.getFileSize() || slice.getOffset() >= task.getFileSize()) {
                sliceRangeValid = false;
                break;
            }
        }
        if (!sliceRangeValid) {
            sliceList.clear();
            resetTask();
            HiAppLog.warn("DownloadTaskProcessor", "checkDownloadSlices name: " +
                task.getFileName() + "range is wrong ,reset");
        }
    }

    /**
     * Sums each slice's finished bytes and pushes throttled progress. On a push it sets rate,
     * percent and downloaded size on the task, saves the slices and posts a callback. Called from
     * onComplete and, forced, after a round succeeds.
     */
    private void updateProgress(boolean force) {
        long currentTime = System.currentTimeMillis();
        long fileSize = this.task.getFileSize();
        long durationSum = 0;
        for (TaskRecord slice : this.task.getSlices()) {
            durationSum += slice.getLastSeen();
            HiAppLog.error("DownloadTaskProcessor", "getslinceSize:" + slice.getLastSeen());
        }
        HiAppLog.error("DownloadTaskProcessor", "getslinceSize over");
        // Unknown size: the percent stays 0 and pushes are limited to one per 1,500 ms unless
        // forced.
        if (fileSize == 0) {
            if ((currentTime - this.lastNotifyTime >= 1500) || force) {
                // Rate in bytes per second since the last push: 300,000 new bytes over 1,500 ms
                // gives 200,000.
                double speed = ((durationSum - this.lastNotifySize) / ((currentTime - this.lastNotifyTime) / 1000.0));
                this.task.setDownloadRate((int) speed);
                this.task.setProgress(0);
                this.task.setDownloadedSize(durationSum);
                this.lastNotifyTime = currentTime;
                this.lastNotifySize = durationSum;
                saveSliceProgress();
                HiAppLog.info("DownloadTaskProcessor", "[TASK:" + this.task.getFileName() + "|" + this.task.getTaskId()
                    + " Progress]FileSize:" + fileSize + ", Finished:" + durationSum + ", Progress0%, Rate:"
                    + this.task.getDownloadRate() + " byte/sec");
                notifyProgress();
            }
            return;
        }
        // Floor of the finished share: 456,000 of 1,000,000 bytes gives 45.
        int currentProgress = (int) (((double) durationSum / fileSize) * 100);
        int interval = currentProgress - this.lastCheckPercent;
        // Since lastCheckPercent stays 0, the interval equals the current percent. The wait is
        // therefore 800 ms below 5% and 1,500 ms from 5% on.
        int timeout;
        if (interval < 5) {
            timeout = 800;
        } else {
            timeout = 1500;
        }
        // A push needs the percent to have risen since the last one, plus one of: the wait has
        // elapsed, the jump is 10 points or more, or force is set. From 40% to 45% it waits the
        // 1,500 ms; from 40% to 52% it goes out at once; at an unchanged percent nothing is sent,
        // even when forced.
        if ((currentProgress - this.lastNotifyPercent > 0)
            && (((currentTime - this.lastNotifyTime) >= timeout) || (currentProgress - this.lastNotifyPercent >= 10)
            || force)) {
            double speed = ((durationSum - this.lastNotifySize) / ((currentTime - this.lastNotifyTime) / 1000.0));
            this.task.setDownloadRate((int) speed);
            this.task.setProgress(currentProgress);
            this.task.setDownloadedSize(durationSum);
            this.lastNotifyTime = currentTime;
            this.lastNotifySize = durationSum;
            this.lastNotifyPercent = currentProgress;
            HiAppLog.info("DownloadTaskProcessor", "[TASK:" + this.task.getFileName() + "|" + this.task.getTaskId()
                + " Progress]FileSize:" + fileSize + ", Finished:" + durationSum + ", Progress" + currentProgress
                + "%, Rate:" + this.task.getDownloadRate() + " byte/sec");
            saveSliceProgress();
            notifyProgress();
        }
    }

    /**
     * Builds the task's slice list for a round. Stored records for this task are retagged with the
     * round's URL, so a resumed range downloads from the new address, and are then validated. When
     * none survive, stale records are deleted and fresh ranges are created and saved through
     * addSliceInfo.
     */
    private void loadSlices(String currentUrl) throws DownloadException {
        HiAppLog.info("DownloadTaskProcessor", "initDownloadSlices name: " + this.task.getFileName());
        this.task.checkCanceled();
        List<TaskRecord> sliceList = new ArrayList<>();
        if (this.sliceStore != null) {
            sliceList = this.sliceStore.queryRecords(this.task.getTaskId());
            for (TaskRecord slice : sliceList) {
                slice.setTag(currentUrl);
            }
            checkSliceRanges(sliceList);
        }
        if (sliceList.size() == 0) {
            HiAppLog.info("DownloadTaskProcessor", "initDownloadSlices new sliceinfo");
            if (this.sliceStore != null) {
                this.sliceStore.deleteRecord(this.task.getTaskId());
            }
            createSlices(currentUrl, sliceList, false);
        }
        // The task's list is refilled rather than reassigned; startSliceThreads, updateProgress,
        // saveSliceProgress and cancelSliceFutures all read it from the task.
        this.task.getSlices().clear();
        this.task.getSlices().addAll(sliceList);
        HiAppLog.info("DownloadTaskProcessor", "initDownloadSlices finish name: " +
            this.task.getFileName() + ", slice size=" + this.task.getSlices().size());
    }

    /**
     * Each URL must be non-empty, start with http (case-insensitive) and parse as java.net.URL;
     * the first bad one throws 1103. A null list passes. A scheme such as httpx: passes the prefix
     * test and is rejected by the parse, since java.net.URL has no handler for it.
     */
    private void checkUrls(List<String> urlList) throws DownloadException {
        if (urlList != null) {
            for (String url : urlList) {
                if (StringUtils.isEmpty(url)) {
                    HiAppLog.error("DownloadTaskProcessor", "downloadTask name: " + this.task.getFileName()
                        + "before download, check task failed:dispatchUrl is null");
                    throw new DownloadException(1103, "dispatchUrl is null");
                }
                if (!isHttpUrl(url)) {
                    HiAppLog.error("DownloadTaskProcessor", "downloadTask name: " + this.task.getFileName()
                        + "before Upload, check task failed:url is not http or https");
                    throw new DownloadException(1103, "url is not http or https");
                }
                try {
                    new URL(url);
                } catch (MalformedURLException e) {
                    HiAppLog.error("DownloadTaskProcessor", "downloadTask name: " + this.task.getFileName()
                        + "before download, check task failed:url is wrong ");
                    throw new DownloadException(1103, "url is wrong ");
                }
            }
        }
    }

    /**
     * Submits a worker for each slice that still has bytes to fetch. A slice is skipped only when
     * the size is known, its end is above 0, and start plus finished bytes exceeds the end: for
     * range 0..999 with 1,000 finished, 0 + 1,000 > 999. Skipped slices get no worker, so
     * allSlicesDone does not wait for them.
     */
    private void startSliceThreads(List<TaskRecord> sliceList) throws DownloadException {
        HiAppLog.info("DownloadTaskProcessor", "startSliceThread name: " + this.task.getFileName());
        this.task.checkCanceled();
        for (TaskRecord sliceItem : sliceList) {
            HiAppLog.info("DownloadTaskProcessor", "startSliceThread sliceItem:" + sliceItem.getDuration()
                + "|"
                + sliceItem.getOffset() + "|" + sliceItem.getLastSeen());
            boolean hasDownloaded = (this.task.getFileSize() > 0) && (sliceItem.getOffset() > 0);
            if (hasDownloaded && (sliceItem.getDuration() + sliceItem.getLastSeen() > sliceItem.getOffset())) {
                HiAppLog
                    .warn("DownloadTaskProcessor", "downloadTask name: " + this.task.getFileName()
                        + "one thread already download finished before, ingnore");
            } else {
                submitSlice(sliceItem);
            }
        }
        HiAppLog.info("DownloadTaskProcessor", "end startSliceThread");
    }

    /**
     * Null is rejected. The match is on the lowercase prefix only, so any https URL already
     * satisfies the first test.
     */
    private static boolean isHttpUrl(String url) {
        if (url == null) {
            return false;
        }
        return url.toLowerCase(Locale.ROOT).startsWith("http") || url.toLowerCase(Locale.ROOT).startsWith("https");
    }

    /**
     * Verifies the finished temp file. The hash flag is cleared first so a failed or skipped check
     * cannot leave an earlier true. A length mismatch (1105) is only checked when the size is
     * known; a hash mismatch gives 1104. Both return false and store the error on the task, which
     * runDownloadRounds and run later test for resumability. An IOException, including a missing
     * temp file, throws 1109 instead, and the file is closed in every case.
     */
    private boolean checkDownloadedFile() throws DownloadException {
        this.task.checkCanceled();
        HiAppLog.info("DownloadTaskProcessor", "begin checkDownloadedFile, task:" + this.task.getFileName());
        this.task.setHashVerified(false);
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(
                this.task.getTempFilePath(), "r");
            if (this.task.getFileSize() > 0 && (randomAccessFile.length() != this.task.getFileSize())) {
                String errorMsg = "checkDownloadedFile error: file length wrong " + " fileSize= "
                    + randomAccessFile.length() + describeSlices();
                HiAppLog.error("DownloadTaskProcessor", "downloadTask name: " + this.task.getFileName() + errorMsg);
                this.task.setException(new DownloadException(1105, errorMsg));
                return false;
            }
            if (!verifySha256()) {
                String errorMsg = "checkDownloadedFile error : file hash error. " + " , fullHash="
                    + (StringUtils.isEmpty(this.task.getSha256())
                        ? "null" : this.task.getSha256()) + describeSlices();
                HiAppLog
                    .error("DownloadTaskProcessor", "downloadTask name: " + this.task.getFileName() + errorMsg);
                this.task.setException(new DownloadException(1104, errorMsg));
                return false;
            }
            HiAppLog.info("DownloadTaskProcessor", "downloadTask name: " + this.task.getFileName()
                + "checkDownloadedFile succeed");
        } catch (IOException e) {
            HiAppLog.error("DownloadTaskProcessor", "downloadTask name: " + this.task.getFileName()
                + "checkDownloadedFile IOException:", e);
            throw new DownloadException(1109, e.getMessage());
        } finally {
            IoUtils.closeSecure(randomAccessFile);
        }
        return true;
    }

    /**
     * Pre-flight check run once before any round. The primary list must be non-empty and every
     * primary and backup URL valid; backups may be absent. A negative size throws 1103, while 0 is
     * accepted and takes the unknown-size paths in createSlices and updateProgress.
     */
    private void checkTaskParams() throws DownloadException {
        List<String> uList = this.task.getUrls();
        if (uList == null || uList.isEmpty()) {
            HiAppLog.error("DownloadTaskProcessor", "downloadTask name: " + this.task.getFileName()
                + "before download, check task failed:urlList is null");
            throw new DownloadException(1103, "urlList is null");
        }
        HiAppLog.info("DownloadTaskProcessor", "check checkUrls");
        checkUrls(uList);
        List<String> bakList = this.task.getBackupUrls();
        if (bakList != null) {
            HiAppLog.info("DownloadTaskProcessor", "check bakUrlList");
            checkUrls(bakList);
        }
        if (this.task.getFileSize() < 0) {
            String errorMsg = "[fileSize=" + this.task.getFileSize() + ", backupFileSize="
                + this.task.getBackupFileSize() + ", alreadyDownloadSize=" + this.task.getAlreadyDownloadSize()
                + ", roundCount=" + roundCount + "]";
            HiAppLog.error("DownloadTaskProcessor", "downloadTask name: " +
                this.task.getFileName() + "before download, check task failed:fileSize is wrong " + errorMsg);
            throw new DownloadException(1103, "fileSize is wrong " + errorMsg);
        }
    }

    /**
     * Compares the expected hex digest, ignoring case, with the temp file's computed SHA-256. With
     * no expected hash it returns true with a warning and leaves the verified flag false, so only
     * a real match sets the flag.
     */
    private boolean verifySha256() {
        String sha256 = this.task.getSha256();
        if (!StringUtils.isEmpty(sha256)) {
            if (!sha256.equalsIgnoreCase(com.huawei.hms.mlsdk.model.download.okhttp.Sha256Utils.getFileSha256(
                new File(task.getTempFilePath())))) {
                HiAppLog.error("DownloadTaskProcessor", "file sha256 check failed");
                return false;
            } else {
                HiAppLog.info("DownloadTaskProcessor", "file sha256 check succeed");
                task.setHashVerified(true);
            }
        } else {
            HiAppLog.warn("DownloadTaskProcessor", "checkDownloadedFile warning: file sha256 is null");
        }
        return true;
    }

    private void reportNetworkInfo() {
        this.statistics.setNetworkType(NetworkInfoProvider.getNetworkType());
        // Rounds beyond the first count as request retries: finishing in round 3 records 2.
        this.statistics.setRequestRetry(roundCount - 1);
        if (this.task == null) {
            return;
        }
        this.statistics.setFileSize(this.task.getAlreadyDownloadSize());
        long elapsed = System.currentTimeMillis() - this.task.getStartTime();
        // This is the time already used by earlier runs plus this run. For status 2 the used time
        // is then set to that total.
        this.statistics.setTotalTime(this.task.getUsedTime() + elapsed);
        if (2 == this.task.getStatus()) {
            this.task.setUsedTime(this.task.getUsedTime() + elapsed);
        }
        // Domain and IP come from the first entry of the used URL list, and resolving the IP is a
        // DNS lookup that can block. The finally stores whatever was obtained: an unresolved host
        // keeps its domain with an empty IP, and a malformed URL leaves both empty.
        String addr = this.task.getUsedUrls().isEmpty() ? "" : this.task.getUsedUrls().get(0);
        if (StringUtils.isEmpty(addr)) {
            return;
        }
        String domain = "";
        String ip = "";
        try {
            domain = new URL(addr).getHost();
            ip = InetAddress.getByName(domain).getHostAddress();
        } catch (MalformedURLException e) {
            HiAppLog.error("DownloadTaskProcessor", "downloadTask name: " + this.task.getFileName() + "MalformedURLException",
                e);
        } catch (UnknownHostException e1) {
            HiAppLog.error("DownloadTaskProcessor", "downloadTask name: " + this.task.getFileName() + "UnknownHostException",
                e1);
        } finally {
            this.statistics.setDomain(domain);
            this.statistics.setServerIp(ip);
        }
    }

    /**
     * Settles storage by final status. Status 2, set for resumable errors or stop request 1, keeps
     * the temp file and saves the task and slice records for a later resume. Status 1, 3 and 5
     * delete the temp file, the stored records and the registry entry. Status 4, where run has
     * already moved the temp file, removes only the records and the registry entry. Any other
     * status leaves everything as is.
     */
    private void clearByStatus() {
        if (this.task == null) {
            HiAppLog.info("DownloadTaskProcessor", "doClearBasedOnStatus: downloadTask is null");
            return;
        }
        int status = this.task.getStatus();
        HiAppLog.info("DownloadTaskProcessor", "doClearBasedOnStatus, task:" + this.task.getFileName() + "Status:" + status);
        switch (status) {
            case 2:
                if (sliceStore != null) {
                    saveTask();
                    saveSliceProgress();
                }
                break;
            case 1:
            case 3:
            case 5:
                this.task.deleteTempFile();
                if (sliceStore != null) {
                    sliceStore.deleteRecord(this.task.getTaskId());
                    sliceStore.removeRecords(this.task.getTaskId());
                }
                taskMap.remove(this.task.getTaskId());
                break;
            case 4:
                if (sliceStore != null) {
                    sliceStore.deleteRecord(this.task.getTaskId());
                    sliceStore.removeRecords(this.task.getTaskId());
                }
                taskMap.remove(this.task.getTaskId());
                break;
            default:
                break;
        }
    }

    /**
     * Tries each URL in turn, primary ones first, one round per URL, until a round sets finished;
     * three primary and one backup URL allow up to four rounds. Each URL is recorded as used and
     * tags the round's slices, and lastNotifyTime is reset so the first rate covers only this
     * round. Running out of URLs just ends the loop, leaving finished false for run to report.
     */
    private void runDownloadRounds() throws DownloadException {
        HiAppLog.info("DownloadTaskProcessor", "downloadTask name: " + this.task.getFileName()
            + " begin downloadrunnable");
        this.finished = false;
        this.task.prepareRound();
        List<String> urlList = collectUrls();
        // Kept because computeDelay can overwrite the size during a round; each retry starts again
        // from this value.
        long originFileSize = this.task.getFileSize();
        this.roundCount = 1;
        while (this.roundCount <= urlList.size()) {
            this.task.getUsedUrls().add(urlList.get(roundCount - 1));
            this.lastNotifyTime = System.currentTimeMillis();
            this.currentUrl = urlList.get(roundCount - 1);
            HiAppLog.info("DownloadTaskProcessor", "downloadTask name: " + this.task.getFileName()
                + ",originFileSize:" + originFileSize + ", roundCount=" + this.roundCount);
            doDownloadOnce(currentUrl);
            if (this.finished) {
                HiAppLog.info("DownloadTaskProcessor", "downloadTask name: " + this.task.getFileName()
                    + " download runnable is success");
                break;
            }
            this.task.checkCanceled();
            this.roundCount++;
            if (this.roundCount > urlList.size()) {
                HiAppLog.warn("DownloadTaskProcessor", "downloadTask name: " + this.task.getFileName()
                    + " failed for no more urls");
                break;
            } else {
                this.task.setFileSize(originFileSize);
                // Without a recorded error, the generic 1100 code is used. If the code is not
                // resumable, the temp file and stored records are discarded so loadSlices builds
                // fresh slices; if it is, they stay and the next URL continues the same ranges.
                int errorCode = task.getException() == null ? 1100 : task.getException().getErrorCode();
                if (!ErrorCodeMapper.isResumable(errorCode)) {
                    this.task.deleteTempFile();
                    if (this.sliceStore != null) {
                        this.sliceStore.deleteRecord(this.task.getTaskId());
                    }
                }
                // Old workers are dropped before the next round, so their late failure callbacks
                // fail the contains check in onFailed.
                this.sliceThreads.clear();
                this.task.prepareRound();
                if (this.sliceStore != null) {
                    this.sliceStore.updateAttachment(this.task);
                }
                this.lastNotifyPercent = 0;
                resetRoundState();
            }
        }
    }

    /**
     * Discards partial data when stored slices cannot be trusted, so loadSlices restarts from byte
     * zero.
     */
    private void resetTask() {
        this.task.deleteTempFile();
        this.task.setDownloadedSize(0L);
        this.task.setProgress(0);
    }

    /**
     * Diagnostic text appended to check-failure messages: package, expected size and, for each
     * current worker, its range, finished bytes and read and write counters.
     */
    private String describeSlices() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" package=").append(task.getPackageName()).append(", storesize=")
            .append(task.getFileSize()).append(", hasSliceData=");
        for (DownloadSliceProcessor threadInfo : sliceThreads) {
            stringBuilder.append(" [threadDownloadInfo start=").append(threadInfo.getSlice().getDuration())
                .append(", end=").append(threadInfo.getSlice().getOffset()).append(", finished=")
                .append(threadInfo.getSlice().getLastSeen()).append(", totalRead=")
                .append(threadInfo.totalRead).append(", totalWrite=").append(threadInfo.totalWrite)
                .append(", lengthCheckedBeforeDownload=")
                .append(threadInfo.isCancelled).append(", hostStr=")
                .append(threadInfo.hostStr).append("] ");
        }
        return stringBuilder.toString();
    }

    /**
     * Primary URLs then backups, with duplicates kept, so a URL in both lists is tried twice; a
     * null list adds nothing.
     */
    private List<String> collectUrls() {
        List<String> urlList = new ArrayList<>();
        if (this.task.getUrls() != null) {
            urlList.addAll(this.task.getUrls());
        }
        if (this.task.getBackupUrls() != null) {
            urlList.addAll(this.task.getBackupUrls());
        }
        return urlList;
    }

    /**
     * True when every current worker reports finished, and also for an empty worker list, for
     * example when every slice was skipped as already complete.
     */
    private boolean allSlicesDone() {
        for (DownloadSliceProcessor thread : sliceThreads) {
            if (!thread.isFinished()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Progress reaches the listener through onStart, posted asynchronously; the returned string
     * carries the percent at the moment the callback runs.
     */
    private void notifyProgress() {
        final com.huawei.hms.framework.network.download.DownloadListener listener = task.getRequest().getListener();
        if (listener != null) {
            task.syncRequestInfo();
            callbackExecutor.submit(new Callable<String>() {
                @Override
                public String call() {
                    listener.onStart(task.getRequest());
                    return "Task name: " + task.getFileName() + " progress: " + task.getProgress();
                }
            });
        }
    }

    /**
     * Starts the next round's throttle fresh, so its first rate is measured from now with zero
     * bytes.
     */
    private void resetRoundState() {
        this.lastCheckPercent = 0;
        this.lastNotifyPercent = 0;
        this.lastNotifyTime = System.currentTimeMillis();
        this.lastNotifySize = 0;
    }

    /**
     * Writes each slice record and sets the downloaded size to the sum of finished bytes. Without
     * a store it does nothing, leaving the size as updateProgress last set it.
     */
    private void saveSliceProgress() {
        if (this.sliceStore != null) {
            long durationSum = 0;
            for (TaskRecord slice : task.getSlices()) {
                durationSum += slice.getLastSeen();
                sliceStore.updateRecord(slice);
            }
            this.task.setDownloadedSize(durationSum);
        }
    }

    private void saveTask() {
        if (this.sliceStore != null) {
            this.sliceStore.updateAttachment(this.task);
        }
    }

    /**
     * Cancels every submitted worker with interruption; slices that hold no future are passed
     * over.
     */
    private void cancelSliceFutures() {
        for (TaskRecord slice : this.task.getSlices()) {
            Future<?> future = slice.getTask();
            if (future != null) {
                future.cancel(true);
            }
        }
    }

    /**
     * Returns at once when the request already carries both URL lists and headers. Otherwise, and
     * only if a listener exists, it calls the listener's onCancel inline on this thread. It then
     * copies any non-empty URL lists onto the task and merges the request headers into the task's
     * extra headers, where a request header replaces an existing one with the same key.
     */
    private void prepareRequestParams() {
        com.huawei.hms.framework.network.download.DownloadRequest req = task.getRequest();
        if (req.getUrls() != null && req.getBackupUrls() != null && req.getHeaders() != null) {
            return;
        }
        com.huawei.hms.framework.network.download.DownloadListener listener = this.task.getRequest().getListener();
        if (listener != null) {
            listener.onCancel(req);
            if (req.getUrls() != null && !req.getUrls().isEmpty()) {
                this.task.setUrls(req.getUrls());
            }
            if (req.getBackupUrls() != null && !req.getBackupUrls().isEmpty()) {
                this.task.setBackupUrls(req.getBackupUrls());
            }
            Map<String, String> attachMap = this.task.getExtraHeaders();
            Map<String, String> reqHeaders = req.getHeaders();
            if (reqHeaders != null && !reqHeaders.isEmpty()) {
                for (Map.Entry<String, String> entry : reqHeaders.entrySet()) {
                    attachMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * Sends one analytics event named download with SDK identity, endpoint, timing, size, error,
     * retry counts and protocol, anonymizing the error message first. Log-linking extras are
     * copied only when they contain trace_id; otherwise a random UUID becomes the trace id and the
     * other extras are left out.
     */
    private void reportStatistics() {
        LinkedHashMap<String, String> eventProperties = new LinkedHashMap<>();
        eventProperties.put("sdk_type", this.statistics.getSdkType());
        eventProperties.put("sdk_name", this.statistics.getSdkName());
        eventProperties.put("sdk_version", this.statistics.getSdkVersion());
        eventProperties.put("domain", this.statistics.getDomain());
        eventProperties.put("server_ip", this.statistics.getServerIp());
        eventProperties.put("total_time", String.valueOf(this.statistics.getTotalTime()));
        eventProperties.put("file_size", String.valueOf(this.statistics.getFileSize()));
        eventProperties.put("error_code", this.statistics.getErrorCode());
        eventProperties.put("error_message",
            StringUtils.anonymizeMessage(this.statistics.getErrorMessage()));
        eventProperties
            .put("restclien_version_code",
                String.valueOf(40018300));
        eventProperties.put("protocol", this.statistics.getProtocol());
        eventProperties.put("protocol_impl", this.task.getProtocolImpl());
        HiAppLog.info("DownloadTaskProcessor", "error_code: " + this.statistics.getErrorCode());
        eventProperties.put("network_type",
            String.valueOf(this.statistics.getNetworkType()));
        eventProperties.put("connect_retry",
            String.valueOf(this.statistics.getConnectRetry()));
        eventProperties.put("read_retry",
            String.valueOf(this.statistics.getReadRetry()));
        eventProperties.put("request_retry",
            String.valueOf(this.statistics.getRequestRetry()));
        eventProperties.put("task_num",
            String.valueOf(this.statistics.getTaskNum()));
        if (this.task != null) {
            Map<String, String> extras = this.task.getRequest().getLogLinking();
            if (extras.get("trace_id") == null) {
                eventProperties.put("trace_id", UUID.randomUUID().toString());
            } else {
                eventProperties.putAll(extras);
            }
        }
        HianalyticsHelper.getInstance().onEvent(eventProperties, "download");
    }

    /**
     * Blocks the download thread until all current workers finish or any error is recorded on the
     * task. The 400 ms timed wait makes the loop re-check even without a notify; onStart and
     * onFailed wake it early, while onComplete does not. An interrupt is logged and waiting
     * continues, and checkCanceled runs on each pass.
     */
    private void waitForSliceThreads() throws DownloadException {
        synchronized (lock) {
            while (!allSlicesDone() && !this.task.hasException()) {
                this.task.checkCanceled();
                try {
                    lock.wait(400);
                } catch (InterruptedException e) {
                    HiAppLog.info("DownloadTaskProcessor", "downloadTask name: "
                        + this.task.getFileName() + " waitAllDownloadThreadsDone interrupted");
                }
            }
        }
        HiAppLog.info("DownloadTaskProcessor", "downloadTask name: " +
            this.task.getFileName() + " waitAllDownloadThreadsDone finished");
    }

    /**
     * Wakes waitForSliceThreads; holding the lock is required for notifyAll.
     */
    private void wakeWaiters() {
        synchronized (this.lock) {
            this.lock.notifyAll();
        }
    }


    /**
     * Called with the size learned during a round. It records the size on the task and may split
     * the single running range, but only when the size is at least 2 MiB and exactly one worker
     * exists. The first new range is copied onto the existing first slice, and workers are started
     * for the rest and added to the task. It returns the first slice's new length: 5,000,001 bytes
     * with no range offset gives 0..2,499,999, so 2,500,000. Any early exit returns the whole
     * size.
     */
    @Override
    public long computeDelay(long fileSize) {
        synchronized (this.lock) {
            HiAppLog.info("DownloadTaskProcessor", "notifyChangeAndGetNewSize fileSize:" + fileSize);
            this.task.setFileSize(fileSize);
            if (fileSize < 2 * 1024 * 1024) {
                HiAppLog.info("DownloadTaskProcessor", "notifyChangeAndGetNewSize no need slice again!");
                return fileSize;
            }
            if (this.sliceThreads.size() != 1) {
                HiAppLog.warn("DownloadTaskProcessor", "notifyChangeAndGetNewSize sliceSize not valid");
                return fileSize;
            }
            List<TaskRecord> newSliceList = new ArrayList<>();
            createSlices(currentUrl, newSliceList, true);
            if (newSliceList.size() <= 1) {
                HiAppLog.warn("DownloadTaskProcessor", "notifyChangeAndGetNewSize no newslices in newSliceList");
                return fileSize;
            }
            try {
                if (this.task.getSlices() != null && this.task.getSlices().size() > 0) {
                    copySliceRange(newSliceList.get(0), this.task.getSlices().get(0));
                }
                List<TaskRecord> newSlices = newSliceList.subList(1, newSliceList.size());
                startSliceThreads(newSlices);
                this.task.getSlices().addAll(newSlices);
            } catch (DownloadException e) {
                HiAppLog.warn("DownloadTaskProcessor",
                    "notifyChangeAndGetNewSize startSliceThread exception(will fallback):" + e.getErrorMessage());
                return fileSize;
            }
            long firstSliceNewSize = newSliceList.get(0).getOffset() - newSliceList.get(0).getDuration() + 1;
            HiAppLog.info("DownloadTaskProcessor", "notifyChangeAndGetNewSize firstSliceNewSize:" +
                firstSliceNewSize);
            return firstSliceNewSize;
        }
    }

    /**
     * Wakes waitForSliceThreads so it re-checks completion and errors without waiting out the 400
     * ms.
     */
    @Override
    public void onStart() {
        wakeWaiters();
    }

    /**
     * Creates one slice record with the given index and range, tagged with the URL it downloads
     * from. With recreate, the stored record is updated in place because computeDelay reuses slice
     * 0; otherwise a new record is saved. Without a store, the slice lives only in the list.
     */
    void addSliceInfo(long id, long start, long end, String tag, List<TaskRecord> sliceList, boolean recreate) {
        TaskRecord item = new TaskRecord(this.task.getTaskId(), id, start, end);
        HiAppLog.info("DownloadTaskProcessor",
            "addDownloadSliceProcess sliceinfo: " + this.task.getTaskId() + " " + start + "~" + end + ",justUpdate:"
                + recreate);
        // thread tag the url
        item.setTag(tag);
        item.setStartTime(this.task.getTaskId());
        item.setName(this.task.getFileName());
        sliceList.add(item);
        if (sliceStore != null) {
            if (recreate) {
                sliceStore.updateRecord(item);
            } else {
                sliceStore.saveRecord(item);
            }
        }
    }

    /**
     * The worker joins sliceThreads before submission, so a rejected one is still accepted by
     * onFailed, which records error 1100 and wakes the waiter. The future is kept on the slice for
     * cancelSliceFutures.
     */
    void submitSlice(TaskRecord slice) {
        HiAppLog.info("DownloadTaskProcessor", "addSliceTask");
        DownloadSliceProcessor sliceTask = new DownloadSliceProcessor(this.task, slice, this, this.httpClient);
        sliceThreads.add(sliceTask);
        try {
            slice.setTask(sliceExecutor.submit(sliceTask));
        } catch (RejectedExecutionException e) {
            HiAppLog.warn("DownloadTaskProcessor", "This Task has taskExecutor RejectedExecutionException!");
            onFailed(new DownloadException(1100, "slice task rejected"), sliceTask);
        }
        HiAppLog.info("DownloadTaskProcessor", "summit task:"
            + this.task.getFileName() + " slice thread, start=" + slice.getDuration() + " end=" + slice.getOffset()
            + " finished=" + slice.getLastSeen());
    }

    /**
     * Moves the end and start of baseSlice onto slice; finished bytes and tag stay as they were.
     */
    void copySliceRange(TaskRecord baseSlice, TaskRecord slice) {
        slice.setOffset(baseSlice.getOffset());
        slice.setDuration(baseSlice.getDuration());
    }

    /**
     * Must be called before run for slices and progress to be persisted and resumed.
     */
    public void setSliceStore(RecordDao recordDao) {
        this.sliceStore = recordDao;
    }

    /**
     * Records the first error from a current worker; callbacks from workers of an earlier round,
     * or after an error is already set, are ignored. For code 1101 the error is stored, but
     * workers keep running and no wake-up is sent; the waiter still stops at its next 400 ms check
     * because an exception now exists. Any other code cancels all workers and wakes the waiter at
     * once.
     */
    @Override
    public void onFailed(DownloadException e, DownloadSliceProcessor worker) {
        if (!this.sliceThreads.contains(worker)) {
            HiAppLog.info("DownloadTaskProcessor", "the download has remove from the list.");
            return;
        }
        if (this.task.hasException()) {
            HiAppLog.info("DownloadTaskProcessor",
                "the download has set exception,and return this time directly");
            return;
        }
        this.task.setException(e);
        if (e.getErrorCode() == 1101) {
            return;
        }
        cancelSliceFutures();
        wakeWaiters();
    }

    /**
     * Unforced update, so it only pushes when the throttle allows.
     */
    @Override
    public void onComplete() {
        updateProgress(false);
    }

    /**
     * Maps the pending stop request to a status: 1 gives 2, which clearByStatus keeps for resume;
     * 2 gives 3, which is cleaned up; anything else gives 5.
     */
    protected void updateStatusAfterError() {
        int currentStatus = this.task.getStopRequest();
        switch (currentStatus) {
            case 1: {
                this.task.setStatus(2);
                break;
            }
            case 2: {
                this.task.setStatus(3);
                break;
            }
            default: {
                this.task.setStatus(5);
                break;
            }
        }
    }

    /**
     * Drives the whole task: complete the request data, validate, run the rounds, then report
     * success or failure. The finally block always runs cleanup and reporting, including after an
     * early return.
     */
    @Override
    public void run() {
        try {
            if (this.task == null) {
                HiAppLog.error("DownloadTaskProcessor", "task is null, download terminate");
                return;
            }
            HiAppLog.info("DownloadTaskProcessor", "task id:" + this.task.getTaskId() + " begin to download");
            // Request data are completed before checkTaskParams validates the URLs.
            prepareRequestParams();
            this.task.checkCanceled();
            checkTaskParams();
            runDownloadRounds();
            if (this.finished) {
                HiAppLog.info("DownloadTaskProcessor", "downloadTask name: " +
                    this.task.getFileName() + "quit downloadrunnalbe, result : succeed");
                // Status 4 is set before the rename. A rename failure replaces it with 5 through
                // notifyFailed, so clearByStatus deletes the temp file and records.
                this.task.setStatus(4);
                File file = new File(
                    this.task.getTempFilePath());
                // When the temp file is absent, the rename is skipped and completion is still
                // reported.
                if (file.exists()) {
                    File downloadFile = new File(
                        this.task.getFilePath());
                    boolean ret = file.renameTo(downloadFile);
                    if (!ret) {
                        HiAppLog.error("DownloadTaskProcessor", "rename file failed!");
                        this.task.setException(new DownloadException(1112, "rename file failed!"));
                        this.notifyFailed(5);
                        return;
                    } else if (this.task.getFileSize() <= 0) {
                        this.task.setFileSize(downloadFile.length());
                        this.task.setProgress(100);
                    }
                }
                final com.huawei.hms.framework.network.download.DownloadListener listener = this.task.getRequest().getListener();
                if (listener != null) {
                    this.task.syncRequestInfo();
                    callbackExecutor.submit(new Callable<String>() {
                        @Override
                        public String call() {
                            listener.onComplete(task.getRequest());
                            return "Task name: " + task.getFileName() + " completed";
                        }
                    });
                }
            } else {
                this.task.checkCanceled();
                HiAppLog.error("DownloadTaskProcessor", "quit downloadrunnalbe, result : failed , name:"
                    + this.task.getFileName() + ", error:", this.task.getException());
                // Status 2 is chosen only when the stored error code is resumable, so
                // clearByStatus keeps the temp file and records for a later run.
                int status = 5;
                if (this.task.getException() != null
                    && ErrorCodeMapper.isResumable(this.task.getException().getErrorCode())) {
                    status = 2;
                }
                notifyFailed(status);
            }
        } catch (DownloadException e) {
            handleDownloadError(task, e);
        } catch (Throwable e) {
            // Any other throwable is only logged, so cleanup follows whatever status the task last
            // had.
            handleFatalError(task, e);
        } finally {
            // Cleanup runs first, then network info, which fills domain, IP and timing before
            // reportStatistics sends them.
            clearByStatus();
            reportNetworkInfo();
            reportStatistics();
            if (this.task != null) {
                HiAppLog.info("DownloadTaskProcessor", "task id:" + this.task.getTaskId() + " download finished");
            }
        }
    }
}
