/*
 * Drives a complaint upload. upload tells the callback the task started, logs in through
 * ServerCallbackDispatcher, and on success runs the work on TaskExecutor2. For complaint types 1
 * to 4, local pictures are saved and the complaint directory is zipped before anything is sent.
 * Progress 10 is then reported, cancellation is checked, and a ComplainRequest built from the
 * builder is handed to the snskit upload task. Each error is reported once through
 * ComplainCallback.onError with a numeric code, and every callback use is null-guarded.
 */
package com.huawei.sns.logic.complain;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ServerCallbackDispatcher;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.sns.logic.chat.manager.ChatMediaCache;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.server.TokenHelper;
import com.huawei.sns.storage.cache.ImageDirectoryManager;
import com.huawei.sns.util.protocol.snskit.ComplainCallback;
import com.huawei.sns.util.protocol.snskit.bean.RequestBean;

public class ComplainUploadTask {
    private Context context;
    private ComplainRequestBuilder complainInfo;
    /**
     * Receives start, progress, error, cancel and the cancel flag. It is also passed to
     * ComplainZipper and to the upload task as their listener.
     */
    private ComplainCallback snsAgent;

    public ComplainUploadTask(Context context2, ComplainCallback snsAgent2, ComplainRequestBuilder complainInfo2) {
        this.context = context2;
        this.snsAgent = snsAgent2;
        this.complainInfo = complainInfo2;
    }

    /**
     * Prefers rc and falls back to rtc only when rc is 0. For example, rc=0 and rtc=5 report
     * onError(5), while rc=7 reports 7.
     */
    private void handleLoginFailure(int rc, int rtc) {
        HwsnsLogger.warn("ComplainUpload", "complain upload failed. login error, rc=" + rc + ", rtc=" + rtc);
        int code = rc;
        if (code == 0) {
            code = rtc;
        }
        if (this.snsAgent != null) {
            this.snsAgent.onError(code);
        }
    }

    /**
     * The upload uses the zip path from ImageDirectoryManager and sets the request URL from
     * TokenHelper.getToken(). It starts from a progress base of 10 and shares the executor's
     * cancel flag.
     */
    private void startUpload(Cancellable flag) {
        com.huawei.sns.util.protocol.snskit.ComplainUploadTask upload = new com.huawei.sns.util.protocol.snskit.ComplainUploadTask();
        upload.setTask(flag);
        upload.setProgressBase(10);
        String filePath = ImageDirectoryManager.getInstance().getComplainZipPath();
        RequestBean bean = this.complainInfo.buildRequest();
        bean.setFilePath(filePath);
        bean.setUrl(TokenHelper.getToken());
        upload.setHttpParam(bean);
        upload.setListener(this.snsAgent);
        upload.upload();
    }

    /**
     * Only types 1 to 4 save pictures and build the zip archive. Other types go straight to
     * upload.
     */
    private boolean isComplainType(int type) {
        if (type == 1 || type == 2 || type == 3 || type == 4) {
            return true;
        }
        return false;
    }

    private int compressFiles() {
        return new ComplainZipper(this.snsAgent).compressComplainFiles();
    }

    /**
     * Treats 0 and 1 as results that let the upload go on. ComplainZipper returns 1 when the
     * complaint directory is empty.
     */
    private boolean isRecoverableResult(int compressResult) {
        if (compressResult == 0 || compressResult == 1) {
            return true;
        }
        return false;
    }

    private void runUploadTask() {
        TaskFuture<Boolean> task = TaskExecutor2.getInstance().execute(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable flag) {
                // Without a builder there is nothing to send, so error 6 is reported and the task
                // ends.
                if (ComplainUploadTask.this.complainInfo == null) {
                    if (ComplainUploadTask.this.snsAgent != null) {
                        ComplainUploadTask.this.snsAgent.onError(6);
                    }
                    return true;
                }
                if (ComplainUploadTask.this.isComplainType(ComplainUploadTask.this.complainInfo.getType())) {
                    // A result of -3 from saving the local pictures stops the task with error 2.
                    if (ChatMediaCache.getInstance().saveLocalPics(ComplainUploadTask.this.context, ComplainUploadTask.this.complainInfo.getPicIds()) == -3) {
                        if (ComplainUploadTask.this.snsAgent != null) {
                            ComplainUploadTask.this.snsAgent.onError(2);
                        }
                        return true;
                    }
                    // Any zip result other than 0 or 1 is reported unchanged as the error code.
                    int compressResult = ComplainUploadTask.this.compressFiles();
                    if (!ComplainUploadTask.this.isRecoverableResult(compressResult)) {
                        if (ComplainUploadTask.this.snsAgent != null) {
                            ComplainUploadTask.this.snsAgent.onError(compressResult);
                        }
                        return true;
                    }
                }
                if (ComplainUploadTask.this.snsAgent != null) {
                    ComplainUploadTask.this.snsAgent.onProgress(10);
                }
                // Cancellation is checked only here, after the zip and before the upload starts.
                if (flag.isCancelled()) {
                    if (ComplainUploadTask.this.snsAgent != null) {
                        ComplainUploadTask.this.snsAgent.onCancelled();
                    }
                    return true;
                }
                ComplainUploadTask.this.startUpload(flag);
                return true;
            }
        });
        // Hands the TaskFuture to the callback so the caller can cancel. This happens after
        // execute returns, so the task may already be running.
        if (this.snsAgent != null) {
            this.snsAgent.onCancelFlagReady(task);
        }
    }

    /**
     * onTaskStart fires before login. A login failure is routed to handleLoginFailure instead of the
     * task.
     */
    public void upload() {
        if (this.snsAgent != null) {
            this.snsAgent.onTaskStart();
        }
        ServerCallbackDispatcher.connectServer(new LoginCallback() {
            @Override
            public void onSuccess() {
                runUploadTask();
            }

            @Override
            public void onError(int rc, int subRc) {
                handleLoginFailure(rc, subRc);
            }
        });
    }
}
