/*
 * Uploads one UploadRecord's local file to the cloud drive as a blocking task and reports progress
 * and outcome through the record's UploadCallback. await takes a per-file lock, validates the
 * record in checkArgs and runs the local checks in preUpload. It then calls driveUpload up to
 * three times, sleeping 100 ms between failed attempts that are retried. Failures after the checks
 * end in reportResult, which removes the failed task from UploadManager, notifies the callback
 * unless the record is already finished, and sends two BI events. progressChanged is registered on
 * the uploader and throttles progress callbacks.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.SystemClock;
import android.text.TextUtils;

import com.huawei.appgallery.drive.docs.exception.CException;
import com.huawei.appgallery.drive.docs.model.cloud.UploadRecord;
import com.huawei.appgallery.drive.docs.utils.CloudFileHelper;
import com.huawei.appgallery.drive.docs.utils.DriveHolder;
import com.huawei.appgallery.drive.docs.utils.cloud.CloudUtil;
import com.huawei.cloud.base.http.FileContent;
import com.huawei.cloud.base.http.HttpResponseException;
import com.huawei.cloud.base.media.MediaHttpUploader;
import com.huawei.cloud.base.media.MediaHttpUploaderProgressListener;
import com.huawei.cloud.services.drive.Drive;
import com.huawei.secure.android.common.util.SafeString;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 上传的具体实现
 */
public class UploadTask implements BlockingTask, MediaHttpUploaderProgressListener {
    /**
     * Taken from the record in checkArgs and null until then; start checks it for null, and the
     * other methods run only after checkArgs has set it.
     */
    private UploadCallback callback;
    /**
     * Progress throttle state: the time and byte count of the last progress callback, plus the
     * byte step (10% of the file) that triggers a callback regardless of elapsed time.
     */
    private long lastProgressTime = 0L;
    private long lastProgressBytes = 0L;
    private long progressStepBytes = 0L;
    /**
     * Set on each driveUpload attempt; start uses it to tell whether an upload has begun.
     */
    private MediaHttpUploader uploader;
    private UploadRecord uploadItem;
    private File uploadFile;

    public UploadTask(UploadRecord item) {
        this.uploadItem = item;
    }

    /**
     * Converts a whole-number percentage into a byte count of total: percent is divided exactly by
     * 100, multiplied by total, then truncated by longValue. For example, percent 37 and total
     * 1000 give 0.37 × 1000 = 370.
     */
    private long calculatePercent(long percent, long total) {
        return new BigDecimal(total).multiply(new BigDecimal(percent).divide(new BigDecimal("100"))).longValue();
    }

    /**
     * Returns true only when the record, its listener and its file path are present and the record
     * has no file id yet. A record that already has a file id counts as done: onFinish(null) is
     * called and false is returned, so await stops without uploading. It sets callback from the
     * record before the path check.
     */
    private Boolean checkArgs(UploadRecord item) {
        Boolean result = false;
        if (item == null) {
            AppLog.error("UploadTask", "UploadRecord is null");
            return result;
        } else if (item.getResultListener() == null) {
            AppLog.error("UploadTask", "FileUploadCallback is NULL");
            return result;
        } else {
            this.callback = this.uploadItem.getResultListener();
            if (TextUtils.isEmpty(item.getFilePath())) {
                AppLog.error("UploadTask", "File cache path is NOT exit");
                return result;
            } else if (!TextUtils.isEmpty(item.getFileId())) {
                AppLog.warn("UploadTask", "file id not empty, already upload success.");
                this.callback.onFinish(null);
                return result;
            } else {
                return true;
            }
        }
    }

    /**
     * Takes the text after the last dot and returns ChecksumHelper.getMimeType for it, so
     * 'report.final.pdf' looks up 'pdf'. A name without a dot gives null, which buildMetadata and
     * buildFileContent pass on as the mime type.
     */
    private String getFileExtension(String fileName) {
        return fileName.contains(".") ? ChecksumHelper.getMimeType(SafeString.substring(fileName, fileName.lastIndexOf(".") + 1)) : null;
    }

    /**
     * Code 3001 is reported as 10113, the same code preUpload sends when hasEnoughSpace fails.
     * Any other code is reported as 3 with the exception's own code.
     */
    private void handleCException(CException cException) {
        if (cException.getCode() == 3001) {
            reportResult(10113, 10113, cException.getMessage());
        } else {
            reportResult(3, cException.getCode(), cException.toString());
        }
    }

    /**
     * Returns true when the loop in await must end. That happens when no attempts are left (i ≤
     * 0), the callback reports stopped, the status is 0 or 6, the record already has a file id, or
     * it is cancelled.
     */
    private boolean shouldRetry(int i) {
        UploadCallback uploadCallback = this.callback;
        boolean stopped = uploadCallback != null && uploadCallback.isStopped();
        boolean statusDone = this.uploadItem.getUploadStatus() == 0 || this.uploadItem.getUploadStatus() == 6;
        return i <= 0 || stopped || statusDone || (!TextUtils.isEmpty(this.uploadItem.getFileId()) || this.uploadItem.isCancelled());
    }

    /**
     * Checks run in a fixed order and the first failure wins: a missing file or empty name gives
     * 1002/102, a name over 80 characters gives 10112, an illegal or special character gives 203,
     * and too little space for the file length gives 10113. Each failure removes the task from
     * UploadManager with its current status and calls onError before returning false.
     */
    private boolean preUpload(File file) {
        String fileName = this.uploadItem.getFileName();
        if (!file.exists() || fileName.isEmpty()) {
            UploadManager manager = UploadManager.getInstance();
            UploadRecord item = this.uploadItem;
            manager.removeFailTask(item, item.getUploadStatus());
            this.callback.onError(1002, 102, null);
            return false;
        } else if (fileName.length() > 80) {
            UploadManager manager = UploadManager.getInstance();
            UploadRecord item = this.uploadItem;
            manager.removeFailTask(item, item.getUploadStatus());
            this.callback.onError(10112, 10112, null);
            return false;
        } else if (!CloudFileHelper.containsIllegalChar(fileName, true) && !CloudFileHelper.containsSpecialChar(fileName)) {
            if (CloudFileHelper.hasEnoughSpace(file.length())) {
                return true;
            }
            UploadManager manager = UploadManager.getInstance();
            UploadRecord item = this.uploadItem;
            manager.removeFailTask(item, item.getUploadStatus());
            this.callback.onError(10113, 10113, null);
            return false;
        } else {
            UploadManager manager = UploadManager.getInstance();
            UploadRecord item = this.uploadItem;
            manager.removeFailTask(item, item.getUploadStatus());
            this.callback.onError(203, 203, null);
            return false;
        }
    }

    /**
     * Builds the metadata and content, then creates and executes the drive create request with
     * this task as the progress listener. When no Drive instance is available, it reports
     * 1002/9008 and returns null, which await treats as final without retrying.
     */
    private com.huawei.cloud.services.drive.model.File driveUpload() throws Exception {
        AppLog.info("UploadTask", "driveUpload START");
        com.huawei.cloud.services.drive.model.File buildMetadata = buildMetadata();
        FileContent buildFileContent = buildFileContent();
        Drive drive = DriveHolder.getDrive();
        if (drive == null) {
            AppLog.error("UploadTask", "drive is NULL.");
            this.callback.onError(1002, 9008, null);
            return null;
        }
        Drive.Files.Create create = drive.files().create(buildMetadata, buildFileContent);
        // Limits the returned file resource to these fields; onFinish receives that object.
        create.setFields("id,fileName,editedTime,createdTime,parentFolder,mimeType,onLineViewLink,smallThumbnailDownloadLink,size,sha256");
        this.uploader = create.getMediaHttpUploader();
        this.uploader.setProgressListener(this);
        // files under 5 MB are sent in a single request
        this.uploader.setDirectUploadEnabled(this.uploadItem.getFileSize() < 5242880L);
        return create.execute();
    }

    private com.huawei.cloud.services.drive.model.File buildMetadata() {
        String fileName = this.uploadItem.getFileName();
        String fileExtension = getFileExtension(this.uploadItem.getFileName());
        String fileParent = this.uploadItem.getFileParent();
        // A blank parent folder falls back to "root".
        List<String> parentFolder = Collections.singletonList(TextUtils.isEmpty(fileParent) ? "root" : fileParent);
        com.huawei.cloud.services.drive.model.File file = new com.huawei.cloud.services.drive.model.File();
        file.setFileName(fileName).setMimeType(fileExtension).setParentFolder(parentFolder);
        return file;
    }

    private FileContent buildFileContent() {
        return new FileContent(getFileExtension(this.uploadItem.getFileName()), this.uploadFile);
    }

    @Override
    public void start() {
        AppLog.info("UploadTask", "onCancelTask: Cancel Task");
        if (this.uploader != null) {
            this.callback.onStop();
        } else if (this.callback != null) {
            AppLog.error("UploadTask", "onCancelTask: MediaUploader is NULL, can't cancel task");
            this.callback.onError(318, 318, null);
        }
    }

    /**
     * A cancelled record is first forced to status 0, and the task is removed from UploadManager
     * with that status. The callback's onError runs only while the record is unfinished (status
     * not 0 or 6, and no file id). Both BI maps get result = arg1, or errMsg when arg1 is 0: (3,
     * 0, …) reports "3" and (3, 404, …) reports "404". errorInfo is added only when obj is a
     * String.
     */
    public void reportResult(int errMsg, int arg1, Object obj) {
        if (this.uploadItem == null) {
            AppLog.warn("UploadTask", "mUploadItem is null ,return");
            return;
        }
        int uploadStatus = this.uploadItem.getUploadStatus();
        if (this.uploadItem.isCancelled()) {
            this.uploadItem.setUploadStatus(0);
            uploadStatus = 0;
        }
        AppLog.info("UploadTask", "upload status: " + uploadStatus);
        UploadManager.getInstance().removeFailTask(this.uploadItem, uploadStatus);
        boolean finished = uploadStatus == 0 || uploadStatus == 6 || !TextUtils.isEmpty(this.uploadItem.getFileId());
        if (!finished) {
            this.callback.onError(errMsg, arg1, obj);
        }
        AppLog.error("UploadTask", "errMsg:" + errMsg + ";arg1:" + arg1);
        String valueOf = arg1 != 0 ? String.valueOf(arg1) : String.valueOf(errMsg);
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("operType", "upload");
        linkedHashMap.put("fileType", MimeTypes.getExtension(this.uploadItem.getFileName()));
        linkedHashMap.put("result", valueOf);
        long currentTimeMillis = System.currentTimeMillis();
        LinkedHashMap<String, String> collectDomainInfo = BiReportUtil.collectDomainInfo();
        collectDomainInfo.put("clientModule", UploadTask.class.getSimpleName());
        collectDomainInfo.put("endTime", new Date(currentTimeMillis).toString());
        collectDomainInfo.put("interface", "UploadTask files.create");
        collectDomainInfo.put("result", valueOf);
        if (obj instanceof String) {
            String str = (String) obj;
            linkedHashMap.put("errorInfo", str);
            collectDomainInfo.put("errorInfo", str);
        }
        BiReportUtil.reportOperateEvent("661700007", linkedHashMap);
        BiReportUtil.reportOmEvent("671700000", collectDomainInfo);
    }

    @Override
    public void await() {
        AppLog.info("UploadTask", "runTask START");
        if (this.uploadItem == null) {
            AppLog.error("UploadTask", "runTask UploadRecord is null");
            return;
        }
        // The lock key is parent and path concatenated, so two tasks for the same file under the
        // same parent never upload at once; a task that misses the lock returns without retrying
        // here.
        String str = this.uploadItem.getFileParent() + this.uploadItem.getFilePath();
        KeyLockManager instance = KeyLockManager.getInstance();
        if (!instance.tryLock(str)) {
            AppLog.warn("UploadTask", this.uploadItem.getFileName() + " fails to obtain the lock and try again later.");
            return;
        }
        // done starts true, so an early return leaves nothing looping; each branch below decides
        // whether the do-while runs again.
        boolean done = true;
        try {
            if (!checkArgs(this.uploadItem).booleanValue()) {
                AppLog.error("UploadTask", "Check Args Failed");
                return;
            }
            this.uploadFile = new File(this.uploadItem.getFilePath());
            // The progress step is 10% of the file size in bytes, using integer division: 1000
            // bytes gives 100. Files under 10 bytes give 0, so every progress event passes the
            // step test.
            this.progressStepBytes = (this.uploadFile.length() * 10) / 100;
            if (!preUpload(this.uploadFile)) {
                AppLog.error("UploadTask", "preUpload() return");
                return;
            }
            this.callback.onPrepare();
            // Attempt budget: each exception decrements it, so at most three attempts run before
            // shouldRetry returns true at i = 0.
            int i = 3;
            do {
                try {
                    com.huawei.cloud.services.drive.model.File file = driveUpload();
                    // A null result means driveUpload has already reported the missing Drive. In a
                    // do-while, continue jumps to the condition, and done = true ends the loop.
                    if (file == null) {
                        done = true;
                        continue;
                    }
                    this.uploadItem.setFileId(file.getId());
                    AppLog.warn("UploadTask", this.uploadItem.getFileName() + " uploaded successfully.");
                    this.callback.onFinish(file);
                    // Once the new file id is non-empty, shouldRetry returns true and the loop
                    // ends after this success.
                    done = shouldRetry(i);
                    continue;
                } catch (CException e) {
                    i--;
                    AppLog.error("UploadTask", "Drive Upload CException " + e.getCode() + ": CException");
                    // When more attempts are allowed, the code falls through to the 100 ms sleep
                    // and tries again; otherwise the exception is reported once through
                    // handleCException.
                    done = shouldRetry(i);
                    if (done) {
                        handleCException(e);
                        continue;
                    }
                } catch (Exception e) {
                    i--;
                    AppLog.error("UploadTask", "Drive Upload Exception" + e.toString());
                    if (e instanceof HttpResponseException) {
                        AppLog.warn("UploadTask", "HttpResponseException, no need to retry");
                        // An HTTP error response zeroes the budget, so the error is reported at
                        // once instead of retried.
                        i = 0;
                    }
                    done = shouldRetry(i);
                    if (done) {
                        int httpErrorCode = CloudUtil.getHttpErrorCode(e);
                        // Drive error 22114039 is reported as 10113, the code preUpload uses when
                        // hasEnoughSpace fails. Any other code is reported as 3 together with that
                        // code. Either way, refreshSpaceIfFull then receives the code.
                        if (httpErrorCode == 22114039) {
                            reportResult(10113, 10113, e.toString());
                        } else {
                            reportResult(3, httpErrorCode, e.toString());
                        }
                        CloudUtil.refreshSpaceIfFull(httpErrorCode);
                        continue;
                    }
                }
                SystemClock.sleep(100);
            } while (!done);
        } finally {
            // Releases the lock on every exit after tryLock succeeded, including the early returns
            // after checkArgs and preUpload.
            instance.unlock(str);
        }
        AppLog.info("UploadTask", "runTask END");
    }

    @Override
    public void progressChanged(MediaHttpUploader mediaHttpUploader) throws IOException {
        if (mediaHttpUploader == null) {
            AppLog.error("UploadTask", "ProgressChanged Error:mediaUploader is NULL");
        } else if (this.uploadFile != null) {
            long calculatePercent = calculatePercent((long) (mediaHttpUploader.getProgress() * 100.0d), this.uploadFile.length());
            AppLog.debug("UploadTask", "currentProgress = " + mediaHttpUploader.getProgress());
            long currentTimeMillis = System.currentTimeMillis();
            boolean timeElapsed = currentTimeMillis - this.lastProgressTime > 1500L;
            boolean stepReached = calculatePercent - this.lastProgressBytes >= this.progressStepBytes;
            if (timeElapsed || stepReached) {
                this.lastProgressBytes = calculatePercent;
                this.lastProgressTime = currentTimeMillis;
                this.callback.onProgress(calculatePercent, this.uploadFile.length());
            }
        } else {
            AppLog.error("UploadTask", "ProgressChanged Error: mUploadFile is NULL");
        }
    }
}
