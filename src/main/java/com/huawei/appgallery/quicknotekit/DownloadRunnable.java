/*
 * Downloads one Drive file for a download task into a resumable temp file, then moves it to its
 * save path. await marks the task running (status 1), records it, works out the save path and
 * calls startDownload, which makes up to three attempts. Each attempt reads the file's size and
 * SHA-256 once, appends to a temp file in the core directory under a per-path lock, checks the
 * hash and moves the file into place. Progress from the Drive downloader reaches the callback
 * through progressChanged, throttled, and the task status (2 done, 3 cancelled) ends the loop.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appgallery.drive.docs.exception.CException;
import com.huawei.appgallery.drive.docs.utils.CloudFileHelper;
import com.huawei.appgallery.drive.docs.utils.DocumentFileHelper;
import com.huawei.appgallery.drive.docs.utils.DriveHolder;
import com.huawei.cloud.base.media.MediaHttpDownloader;
import com.huawei.cloud.base.media.MediaHttpDownloaderProgressListener;
import com.huawei.cloud.services.drive.Drive;
import com.huawei.cloud.services.drive.model.File;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.UUID;

/**
 * 下载任务
 */
public class DownloadRunnable implements BlockingTask, MediaHttpDownloaderProgressListener {
    private static final String TAG = "DownloadTask";
    /**
     * Progress is pushed after more than 1500 ms, or more than 10 percentage points, since the
     * last push.
     */
    private static final long UPDATE_INTERVAL = 1500L;
    private static final long UPDATE_PERCENT = 10L;

    /**
     * Throttle state for progressChanged; both start at 0, so the first report with progress above
     * 10 or after 1.5 s goes through.
     */
    private long lastProgressTime = 0L;
    private long lastProgress = 0L;
    /**
     * 0 means the size is not known yet, and fetchFileInfo asks the server again on the next
     * attempt.
     */
    private long fileSize = 0L;

    private com.huawei.appgallery.drive.docs.model.cloud.DownloadTask task;

    /**
     * Expected hash from the server; when empty the temp file is named with a random key and the
     * hash check is skipped.
     */
    private String sha256;
    private FileOutputStream fileOutputStream;
    private FileDownloadCallback downloadCallback;
    private MediaHttpDownloader mediaDownloader;

    public DownloadRunnable(com.huawei.appgallery.drive.docs.model.cloud.DownloadTask task) {
        this.task = task;
    }

    @Override
    public void start() {
        // Only logs whether a downloader has been created yet; it does not touch the transfer.
        DriveDocsLogger.info(TAG, "onCancelTask: Cancel Task");
        if (mediaDownloader != null) {
            DriveDocsKitLogger.LOG.info(TAG, "MediaDownloader is not NULL");
        } else {
            DriveDocsLogger.error(TAG, "onCancelTask: MediaDownloader is NULL, can't cancel task");
        }
    }

    @Override
    public void await() {
        DriveDocsLogger.info(TAG, "runTask---begin");
        downloadCallback = task.getCallback();
        DriveDocsLogger.debug(TAG, "item save path is " + task.savePath);
        // A task cancelled before it starts keeps its old status and is not recorded.
        if (downloadCallback != null && downloadCallback.isCanceled()) {
            return;
        }
        task.setItemStatus(1);
        DownloadManager.getInstance().updateRecord(task);
        task.savePath = DrivePathUtil.buildSiblingPath(task.localPath, task.saveName);
        startDownload();
    }

    public void startDownload() {
        com.huawei.cloud.services.drive.Drive drive = DriveHolder.getDrive();
        if (drive == null) {
            DriveDocsLogger.error(TAG, "drive is NULL.");
            return;
        }
        // Made once, outside the loop, so every attempt without a known hash reuses the same temp
        // file and can resume from its bytes.
        String tempHash = UUID.randomUUID().toString();
        int retry = 3;

        if (downloadCallback != null) {
            downloadCallback.updateProgress(0);
        }
        do {
            fetchFileInfo(drive);
            // Temp file is coreDir/fileId_hash, e.g. "abc_<sha256>", so a later task for the same
            // content resumes from what an earlier one left.
            String finalKey = TextUtils.isEmpty(sha256) ? tempHash : sha256;
            String targetPath = StoragePathManager.getInstance().getCoreDir() + "/" + task.fileId + "_" + finalKey;
            java.io.File targetFile = DocumentFileHelper.newFileByPath(targetPath);
            KeyLockManager lockManager = KeyLockManager.getInstance();
            // Bytes already on disk from an earlier attempt are where the ranged request resumes.
            long startPos = fileLength(targetFile);

            // Waits for exclusive use of the temp path so two tasks never append to the same
            // file. An interrupted wait ends the download without touching the status.
            while (!lockManager.tryLock(targetPath)) {
                lockManager.waitUntilUnlocked(targetPath);
                if (Thread.currentThread().isInterrupted()) {
                    DriveDocsLogger.info(TAG, "download stop");
                    return;
                }
            }
            try {
                String fileId = task.fileId;
                Drive.Files.Get requestGet = drive.files().get(fileId);
                mediaDownloader = requestGet.getMediaHttpDownloader();
                // Files below 5242880 bytes (5 MiB) are fetched in one direct request.
                mediaDownloader.setDirectDownloadEnabled(fileSize < 5242880L);
                setResumeRange(targetFile, startPos);

                // Opened in append mode after setResumeRange, so a temp file that setResumeRange
                // deleted is created anew and written from byte 0.
                fileOutputStream = new FileOutputStream(targetFile, true);
                requestGet.executeContentAndDownloadTo(fileOutputStream);

                verifySha256(targetFile);
                checkFileMoved(targetPath, targetFile);
                // Where the downloaded file now lies: the screens open it from here.
                task.filePath = task.savePath;

                // A cancel that arrived during the transfer leaves the file in place but reports
                // nothing.
                if (downloadCallback == null || !downloadCallback.isCanceled()) {
                    DriveDocsLogger.info(TAG, "download success");
                    task.setItemStatus(2);
                    DownloadManager.getInstance().onDownloadSuccess(task);
                    if (downloadCallback != null) {
                        downloadCallback.notifyFinished();
                    }
                    // Status is now 2, so the loop condition ends the loop.
                    continue;
                }
                DriveDocsLogger.info(TAG, "download stop");
                return;
            } catch (CException e) {
                // Errors are reported only when shouldRetry says to stop; earlier failures just
                // start another attempt with one fewer try.
                retry--;
                DriveDocsLogger.error(TAG, "download CException: CException");
                if (shouldRetry(retry)) {
                    handleDownloadError(downloadCallback, e);
                }
            } catch (Exception e) {
                retry--;
                DriveDocsLogger.error(TAG, "download error: Exception " + e.toString());

                if (shouldRetry(retry)) {
                    int status = prepareErrorStatus();
                    DriveDocsLogger.info(TAG, "download status: " + status);
                    DownloadManager.getInstance().removeFailTask(task, status);
                    if (downloadCallback != null) {
                        downloadCallback.sendMessage(5, 0, task);
                        downloadCallback.sendMessage(900, 0, task);
                        reportDownloadResult(String.valueOf(5), e.toString());
                    }
                }

            } finally {
                // Runs on every exit, including the cancel return, so the lock on the temp path is
                // always released and the stream closed.
                lockManager.unlock(targetPath);
                closeOutputStream();
            }
        } while (!shouldRetry(retry));
    }

    @Override
    public void progressChanged(MediaHttpDownloader downloader) {
        if (downloader == null) {
            DriveDocsLogger.error(TAG, "progressChanged error:downloader is null");
        } else if (downloadCallback == null || downloadCallback.isCanceled()) {
            DriveDocsLogger.error(TAG, "progressChanged error: downloadCallback is null or is stop");
        } else {
            // getProgress is a fraction, so 0.375 becomes 37.
            int currentProgress = (int) (downloader.getProgress() * 100.0D);
            DriveDocsLogger.debug(TAG, "currentProgress = " + currentProgress);
            long currentTime = System.currentTimeMillis();
            long timeDiff = currentTime - lastProgressTime;
            boolean timeExceeded = timeDiff > UPDATE_INTERVAL;
            boolean progressExceeded = currentProgress - lastProgress > UPDATE_PERCENT;

            // E.g. last push at 20%: 25% after 1 s is dropped, 31% is pushed because 11 > 10.
            if (timeExceeded || progressExceeded) {
                lastProgress = (long) currentProgress;
                lastProgressTime = currentTime;
                downloadCallback.updateProgress(currentProgress);
            }
        }
    }

    private long fileLength(java.io.File file) {
        if (!file.exists()) {
            return 0L;
        } else {
            long fileLength = file.length();
            return fileLength;
        }
    }

    private void closeOutputStream() {
        try {
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        } catch (IOException e) {
            DriveDocsLogger.error(TAG, "fileOutputStream close IOException error: ");
        }
    }

    /**
     * A cancelled task becomes 3; any other status except 3 becomes 5, and 3 stays 3.
     */
    private int prepareErrorStatus() {
        int status = task.getItemStatus();
        if (task.isCancelled()) {
            status = 3;
            task.setItemStatus(3);
        } else if (status != 3) {
            status = 5;
            task.setItemStatus(5);
        }
        return status;
    }

    /**
     * Sends two events: a user-operation event with the file's type and id, and an operations
     * event with domain info and the end time.
     */
    private void reportDownloadResult(String statusCode, String logMsg) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("operType", "download");
        params.put("fileType", MimeTypes.getExtension(task.itemName));
        params.put("fileId", task.fileId);
        params.put("result", statusCode);
        params.put("errorInfo", logMsg);
        BiReportUtil.reportOperateEvent("661700007", params);

        long endTime = System.currentTimeMillis();
        LinkedHashMap<String, String> omParams = BiReportUtil.collectDomainInfo();
        omParams.put("clientModule", DownloadRunnable.class.getSimpleName());
        omParams.put("endTime", new Date(endTime).toString());
        omParams.put("interface", "DownloadTask files.get");
        omParams.put("result", statusCode);
        omParams.put("errorInfo", logMsg);
        BiReportUtil.reportOmEvent("671700000", omParams);
    }

    private void fetchFileInfo(Drive drive) {
        // Runs once per task after a size is known; a failed lookup leaves fileSize 0 and sha256
        // null, so the next attempt asks again.
        if (fileSize != 0) {
            return;
        }
        try {
            Drive.Files.Get get = drive.files().get(task.fileId);
            get.setFields("id,size,sha256,md5");
            File file = get.execute();
            fileSize = file.getSize();
            sha256 = file.getSha256();
        } catch (Exception e) {
            DriveDocsLogger.error(TAG, "preDownload exception: Exception");
        }
    }

    private void verifySha256(java.io.File file) throws CException {
        String hash = FileDigest.compute(file).getSha256();
        // On a mismatch the temp file is deleted, so the next attempt downloads from byte 0
        // instead of appending to bad data.
        if (!TextUtils.isEmpty(sha256) && !sha256.equals(hash)) {
            boolean deleted = file.delete();
            DriveDocsLogger.info(TAG, "delete file isSuccess = " + deleted);
            throw new CException(1011, "different sha256");
        }
        DriveDocsLogger.info(TAG, "hash is same.");
    }

    private void setResumeRange(java.io.File file, long startPos) {
        if (mediaDownloader == null) return;
        
        // A temp file holding at least fileSize bytes is deleted and the whole file requested:
        // with 1000 bytes on disk and fileSize 1000, the range is 0..999.
        if (startPos >= fileSize && fileSize != 0) {
            mediaDownloader.setContentRange(0L, fileSize - 1L).setProgressListener(this);
            boolean deleted = file.delete();
            DriveDocsLogger.debug(TAG, "file delete = " + deleted);
        } else {
            // Otherwise the download resumes: 400 bytes on disk and fileSize 1000 gives the range
            // 400..999.
            mediaDownloader.setContentRange(startPos, fileSize - 1L).setProgressListener(this);
        }
    }

    private void checkFileMoved(String tempPath, java.io.File file) throws CException {
        CloudFileHelper.prepareTargetFile(task, DrivePathUtil.buildCloudPath(task.localPath));
        // If the temp file cannot be moved to the save path it is deleted and the attempt fails
        // with code 4001.
        if (!DocumentFileHelper.moveDocumentFile(
                DocumentFileHelper.newFileByPath(task.savePath), file)) {
            boolean deleted = file.delete();
            if (!deleted) {
                DriveDocsLogger.debug(TAG, "delete file fail");
            }
            throw new CException(4001,
                    "removeFile error file = " + tempPath);
        }
    }

    // True when the download loop should stop: no attempts left, canceled, or already finished.
    private boolean shouldRetry(int retry) {
        // Status 2 counts as a stop too, which is how a successful attempt leaves the loop.
        boolean isCancelled = downloadCallback != null && downloadCallback.isCanceled();
        boolean isTaskCancelled = task.getItemStatus() == 3 ||
                task.getItemStatus() == 2 ||
                task.isCancelled();
        return retry <= 0 || isCancelled || isTaskCancelled;
    }

    private void handleDownloadError(FileDownloadCallback downloadCallback, CException cException) {
        if (downloadCallback == null) return;

        // No message is sent for a cancelled task (status 3) or a paused callback.
        if (task.getItemStatus() != 3 && !downloadCallback.isPaused()) {
            // handleNetworkDisabled is called for every error, whatever its code; status 4 is used
            // only when it returns true and the code is 1002.
            boolean isThreadRemoved = downloadCallback.handleNetworkDisabled()
                    && cException.getCode() == 1002;
            int status;
            if (isThreadRemoved) {
                status = 4;
                task.setItemStatus(4);
            } else {
                // Code 3207 with status 103 or 9005 passes that status on, e.g. 103; any other
                // error becomes 5.
                status = cException.getCode() == 3207
                        && (cException.getStatus() == 103
                        || cException.getStatus() == 9005)
                        ? cException.getStatus()
                        : 5;
                // The 4 case skips removeFailTask, so that task stays in the manager.
                DownloadManager.getInstance().removeFailTask(task, status);
            }

            if (task.getItemStatus() != 3) {
                downloadCallback.sendMessage(status, 0, task);
                reportDownloadResult(String.valueOf(cException.getStatus()), cException.getMessage());
            }
        }
    }
}
